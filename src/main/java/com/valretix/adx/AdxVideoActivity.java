/*
 * Plays the cached rewarded video for the block named in its intent and afterwards shows its
 * cached HTML end page. The views are built in code in onCreate. The player's prepared, completion
 * and error listeners, the progress runnable, the web view client and the dialog listeners are
 * separate classes handed this activity. They drive it through the public fields and by sending
 * what-codes to mHandler, which performs the play, finish, progress and end-page steps on the main
 * thread. The SDK hears the first start, each click and, from onDestroy, the close, while the
 * reward passes through onVideoReward.
 */
package com.valretix.adx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.common.utils.LogUtil;

import unnamed.DownloadClickListener;
import unnamed.ReplayWebViewClient;
import unnamed.ResumePlayClickListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoProgressRunnable;

/**
 * Plays the cached video of an ADX rewarded video ad (extra "extra_block_id") with its progress
 * bar and an action button; at the end the reward is given and the cached HTML end page is shown
 * with a close button (a ".zip" end page is not shown: the activity closes). Handler messages: 2
 * play, 3 finish, 6 progress, 7 end page.
 */
public class AdxVideoActivity extends Activity {

    private static final String TAG = "ValretixAds_AdxVideoActivity";

    public VideoView mVideoView;
    public ProgressBar mProgressBar;
    public WebView mWvLandingPage;
    public AdData mAdData;
    public AdData.AdInfo mAdInfo;
    public String mHtmlTemplateUrl;
    /**
     * This play state is shared with the helper listeners and with the polling thread that
     * updatePlayProgress starts, hence volatile. stopPlaying starts true and is set true again by
     * onVideoOver and onDestroy.
     */
    public volatile boolean stopPlaying = true;
    public volatile boolean mPlayingPaused;
    public volatile int mMaxDuration;
    public volatile int mCurrentPosition;
    private Button mCloseButton;
    /**
     * Only touched on the main thread, in message 2.
     */
    private boolean mStarted;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mVideoView.start();
                    // Message 2 can start play again after a pause, and mStarted keeps the start
                    // report to the first one.
                    if (!mStarted) {
                        mStarted = true;
                        AdxAdVideoSDK.getInstance().onVideoStart(mAdInfo);
                    }
                    break;
                case 3:
                    finish();
                    break;
                case 6:
                    // Reads mCurrentPosition as written by the polling thread; only the main
                    // thread touches the bar.
                    mProgressBar.setProgress(mCurrentPosition);
                    break;
                case 7:
                    mWvLandingPage.setVisibility(View.VISIBLE);
                    mWvLandingPage.loadUrl("file://" + ValretixAdsConfig.AD_HTML_ROOT_PATH + fileName(mHtmlTemplateUrl));
                    mCloseButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null unless the block is the one AdxAdVideoSDK loaded last.
        mAdData = AdxAdVideoSDK.getInstance().getAdData(getIntent().getStringExtra("extra_block_id"));
        mAdInfo = mAdData == null ? null : mAdData.findAdData();
        // With no ad the activity finishes at once, and onDestroy then skips stopPlayback and the
        // close report because mAdInfo is null.
        if (mAdInfo == null) {
            LogUtil.e(TAG, "No video ad for this block.");
            finish();
            return;
        }
        mHtmlTemplateUrl = mAdInfo.getExtraInfo().getHtmlUrl();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        mVideoView.setOnPreparedListener(new VideoPreparedListener(this));
        mVideoView.setOnCompletionListener(new VideoCompletionListener(this));
        mVideoView.setOnErrorListener(new VideoErrorListener(this));
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button actionButton = new Button(this);
        String actionText = mAdInfo.getExtraInfo().getActionText();
        // An empty action text falls back to a fixed label.
        actionButton.setText(TextUtils.isEmpty(actionText) ? "\u67e5\u770b\u8be6\u60c5" : actionText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick();
            }
        });
        root.addView(actionButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mWvLandingPage = new WebView(this);
        mWvLandingPage.getSettings().setJavaScriptEnabled(true);
        mWvLandingPage.setWebViewClient(new ReplayWebViewClient(this));
        // Hidden until message 7 shows the end page over the video.
        mWvLandingPage.setVisibility(View.GONE);
        root.addView(mWvLandingPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mCloseButton = new Button(this);
        mCloseButton.setText("\u00d7");
        mCloseButton.setVisibility(View.GONE);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(mCloseButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // Uses the same last-segment naming as the end page, matching where downloadVideo cached
        // the video; VideoPreparedListener hears when the file is ready.
        mVideoView.setVideoPath(ValretixAdsConfig.AD_HTML_ROOT_PATH + fileName(mAdInfo.getExtraInfo().getVideoUrl()));
    }

    private static String fileName(String url) {
        // lastIndexOf returns -1 when there is no '/', so the whole string is kept: "a/b.mp4"
        // gives "b.mp4", and "b.mp4" also gives "b.mp4".
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public Context getContext() {
        return this;
    }

    /** Polls the play's position off the main thread until the play stops. */
    public void updatePlayProgress() {
        new Thread(new VideoProgressRunnable(this)).start();
    }

    public void onVideoReward(AdData.AdInfo adInfo) {
        AdxAdVideoSDK.getInstance().onVideoReward(adInfo);
    }

    public void onVideoOver(AdData.AdInfo adInfo) {
        // Stops the poller and fills the bar to the end, since the last polled position may fall
        // short of mMaxDuration.
        stopPlaying = true;
        mProgressBar.setProgress(mMaxDuration);
    }

    /** An app is downloaded once the user agrees (the video waits meanwhile); other targets open. */
    private void onVideoClick() {
        AdxAdVideoSDK.getInstance().onVideoClick(mAdInfo);
        // Jump type 2 pauses the video and asks first; the dialog cannot be cancelled, so one of
        // its two buttons must handle the pause.
        if (mAdInfo.getBasicInfo().getJumpType() == 2) {
            mPlayingPaused = true;
            mVideoView.pause();
            new AlertDialog.Builder(this).setTitle(mAdInfo.getBasicInfo().getAdName())
                    .setMessage("\u662f\u5426\u4e0b\u8f7d\u8be5\u5e94\u7528\uff1f")
                    .setPositiveButton("\u4e0b\u8f7d", new DownloadClickListener(this))
                    .setNegativeButton("\u53d6\u6d88", new ResumePlayClickListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            // With a null listener, this jump's outcome is not reported back to the activity.
            JumpHelper.getInstance().jump(this, mAdData, mAdData.getBlockId(), null);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poller thread in every case, even when onCreate finished early.
        stopPlaying = true;
        if (mAdInfo != null) {
            mVideoView.stopPlayback();
            // The close report is sent from onDestroy, so every exit (close button, message 3 or
            // the back key) reaches onVideoFinished once per activity.
            AdxAdVideoSDK.getInstance().onVideoClose(mAdInfo);
        }
        super.onDestroy();
    }
}
