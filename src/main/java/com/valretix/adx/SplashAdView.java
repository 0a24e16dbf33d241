package com.valretix.adx;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.listener.SplashAdListener;

import java.util.Locale;

import unnamed.SplashBrowserReceiver;
import unnamed.SplashClickListener;
import unnamed.SplashCountDownTimer;
import unnamed.SplashJumpListener;

/**
 * An ADX splash: the ad's image with a skip button counting down the seconds left. Once on the
 * screen it tells the listener it is shown; a click on the image opens the ad's target, the skip
 * button or the end of the countdown ends it (while the in-app browser is open the end waits for
 * its close, and a countdown that ends while the window is hidden ends nothing).
 */
public class SplashAdView extends FrameLayout {

    /**
     * The skip text starts at 5000 / 1000 = 5.
     */
    public static final long SHOW_TIME_MS = 5000;

    public final TextView mSkipButton;
    public final SplashAdListener mSplashAdListener;
    /**
     * Set once the ad has ended, and later skips then do nothing.
     */
    public volatile boolean isFinish;
    public volatile boolean isPause;
    /**
     * True while the in-app browser opened by a click is up.
     */
    public volatile boolean isDIYBrowser;

    private final String mBlockId;
    private final AdData mAdData;
    private final SplashCountDownTimer mTimer;
    private final SplashBrowserReceiver mBrowserReceiver = new SplashBrowserReceiver(this);
    private long mShowTime;

    public SplashAdView(Context context, String blockId, AdData adData, Bitmap image, SplashAdListener listener) {
        super(context);
        mBlockId = blockId;
        mAdData = adData;
        mSplashAdListener = listener;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new SplashClickListener(this));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSkipButton = new TextView(context);
        mSkipButton.setTextColor(Color.WHITE);
        mSkipButton.setBackgroundColor(0x99000000);
        mSkipButton.setPadding(24, 12, 24, 12);
        mSkipButton.setText(String.format(Locale.getDefault(), "\u8df3\u8fc7\u5e7f\u544a %d", SHOW_TIME_MS / 1000));
        mSkipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkip();
            }
        });
        addView(mSkipButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        // Ticks every 1000 ms over SHOW_TIME_MS.
        mTimer = new SplashCountDownTimer(this, SHOW_TIME_MS, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // elapsedRealtime does not jump with wall-clock changes, so the skip time measures real
        // time on screen.
        mShowTime = SystemClock.elapsedRealtime();
        // Registered on attach and unregistered on detach. LocalBroadcastManager ignores the
        // second unregister that follows onSkip.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBrowserReceiver,
                new IntentFilter(JumpHelper.ACTION_JUMP_CHANGE));
        // Called on every attach, so re-adding the view tells the listener again.
        mSplashAdListener.onAdsPresent(mBlockId);
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimer.cancel();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBrowserReceiver);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both count as paused.
        isPause = visibility != VISIBLE;
    }

    public void onAdClick() {
        mSplashAdListener.onAdsClick(mBlockId);
        AdData.AdInfo adInfo = mAdData.findAdData();
        // an APK target asks in a dialog; the others open the in-app browser
        isDIYBrowser = adInfo != null && adInfo.getBasicInfo().getJumpType() != 2;
        JumpHelper.getInstance().jump(getContext(), mAdData, mBlockId, new SplashJumpListener(this));
    }

    private void onSkip() {
        if (isFinish) {
            return;
        }
        isFinish = true;
        mTimer.cancel();
        // skipped, the ad no longer waits for a landing page to close
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBrowserReceiver);
        // Time on screen, e.g. skipped 2 s after attach gives 2000.
        mSplashAdListener.onAdSkip(SystemClock.elapsedRealtime() - mShowTime);
        mSplashAdListener.onAdsDismissed(mBlockId, 1);
    }
}
