/*
 * Full-screen activity that displays the cached interstitial image for the block named in its
 * intent, taking the ad from AdxAdInterstitialSDK and relaying its show, click and close to that
 * SDK. The show is reported on the first resume. The close is reported at most once, through
 * onAdDismissed, which both the close button and the back key use. A main-thread handler runs a
 * delayed task that is given the hidden close button, and the handler is emptied on destroy.
 */
package com.valretix.adx;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.LogUtil;

import java.io.InputStream;

import unnamed.ImageVisibleRunnable;
import unnamed.InterstitialJumpListener;

/**
 * Shows the cached image of an ADX interstitial (extra "extra_block_id") over the game, with a
 * close button that appears a moment later. A click opens the ad's target; the ad closes with its
 * button, the back key, or when the landing page it opened is closed.
 */
public class AdxInterstitialActivity extends Activity {

    public static final String EXTRA_BLOCK_ID = "extra_block_id";
    /**
     * Delay in milliseconds, here 1000, before the task that gets the close button runs.
     */
    private static final long CLOSE_DELAY_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdData.AdInfo mAdInfo;
    private boolean mShown;
    private boolean mClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdData adData = AdxAdInterstitialSDK.getInstance().getAdData(getIntent().getStringExtra(EXTRA_BLOCK_ID));
        String imagePath = AdxAdInterstitialSDK.imagePath(adData);
        mAdInfo = adData == null ? null : adData.findAdData();
        // With no cached image there is nothing to show, so the activity ends before any view or
        // delayed task exists.
        if (imagePath == null) {
            LogUtil.e("ValretixAds_AdxInterstitialActivity", "No interstitial ad for this block.");
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        // A translucent black backdrop (alpha 0x99) lets the game show through behind the ad.
        root.setBackgroundColor(0x99000000);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // decodeFile yields null for an unreadable file, which leaves the view blank but still
        // clickable.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click and its report are left to the SDK; the jump listener is handed this
                // activity so the jump's outcome can reach it.
                AdxAdInterstitialSDK.getInstance().onAdClick(AdxInterstitialActivity.this, mAdInfo,
                        new InterstitialJumpListener(AdxInterstitialActivity.this));
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView closeView = new ImageView(this);
        // A missing close asset only logs a warning; the close view is still added, but without a
        // picture.
        try (InputStream in = getAssets().open("adx_close.png")) {
            closeView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            LogUtil.w("ValretixAds_AdxInterstitialActivity", "No close image: " + e);
        }
        closeView.setVisibility(View.INVISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdDismissed();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        mHandler.postDelayed(new ImageVisibleRunnable(this, closeView), CLOSE_DELAY_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mShown keeps the show report to one, although onResume runs again after every return
        // from a landing page or from the background.
        if (!mShown && mAdInfo != null) {
            mShown = true;
            AdxAdInterstitialSDK.getInstance().onAdShow(mAdInfo);
        }
    }

    @Override
    public void onBackPressed() {
        onAdDismissed();
    }

    /** Closes the ad, reporting it once. */
    public void onAdDismissed() {
        // mClosed prevents a second close report when both the button and the back key fire;
        // finish runs either way.
        if (!mClosed && mAdInfo != null) {
            mClosed = true;
            AdxAdInterstitialSDK.getInstance().onAdClose(mAdInfo);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending close-button task so it cannot run against the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
