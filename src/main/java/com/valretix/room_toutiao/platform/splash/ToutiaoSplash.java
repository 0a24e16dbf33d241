/*
 * Adapts a splash ad from the imported ad SDK to the host's splash platform contract. preload
 * checks its arguments, reports event "03", then on the main looper initializes the SDK and starts
 * loadAd. SplashLoadListener turns the load result into status 2 with onAdsReady, or into status 4
 * with onAdsFailure. show works only after a successful load: it attaches
 * SplashInteractionListener, adds the SDK's view to the container and reports "14", after which
 * the interaction callbacks report show, click, skip and finish to the host listener. mStatusCode
 * is the shared state that show checks and getStatusCode returns.
 */
package com.valretix.room_toutiao.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
@IChannel(key = "Toutiao", type = "Splash")
public class ToutiaoSplash extends BaseSplashPlatform {

    public static final String TAG = "ValretixAds_" + ToutiaoSplash.class.getSimpleName();

    /**
     * Load timeout in milliseconds passed to loadSplashAd; when it runs out the SDK calls
     * SplashLoadListener.onTimeout.
     */
    private static final int AD_TIME_OUT = 4000;
    private static final int AD_SHOW_TIME_OUT = 5000;
    private static final long TIME_COUNT_DOWN_INTERVAL = 500;
    /**
     * Duration in milliseconds of the countdown that startCountDownTimer creates, ticking every
     * TIME_COUNT_DOWN_INTERVAL; it runs only when a skip view is set.
     */
    private static final long TIME_AD_SHOWING = 4900;

    /**
     * Load state read by show and getStatusCode: 0 before preload, 1 while loading, 2 when an ad
     * is ready, 3 after it is skipped or finished, 4 after any failure.
     */
    public int mStatusCode = 0;
    public String mOurBlockId;
    /**
     * 穿山甲相关
     */
    public TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative;
    /**
     * Loaded ad kept from onSplashAdLoad until show uses it; onDestroy clears it.
     */
    private TTSplashAd mTTSplashAd;
    public SplashInteractionListener mInteractionListener;
    private WorkCountDownTimer mCountDownTimer;

    public SplashAdListener mSplashAdListener;
    private WeakReference<Activity> mActivity;
    /**
     * Main-looper handler that defers SDK setup to the main thread; onAdSkip and onAdTimeOver also
     * remove mWaitingTask from it.
     */
    private Handler mShowingHandler = new Handler(Looper.getMainLooper());
    private Runnable mWaitingTask;


    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String appId, String blockId, String ourBlockId, final SplashAdListener splashAdListener) {
        LogUtil.i(TAG, "ToutiaoSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        mSplashAdListener = splashAdListener;
        if (TextUtils.isEmpty(appKey)) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "appKey is empty");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "blockId is empty");
            return;
        }

        if (activity == null) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "activity is null");
            return;
        }

        if (TextUtils.isEmpty(ourBlockId)) {
            LogUtil.e(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "The param ourBlockId is error.");
            return;
        }

        // State is set only after every check passes, so the "03" report already carries
        // ourBlockId as its block id.
        mActivity = new WeakReference<>(activity);
        mOurBlockId = ourBlockId;
        mStatusCode = 1;
        reportEvent("03");

        // Posting to the main looper means loadAd runs after preload returns, even when preload
        // itself is called on the main thread.
        mShowingHandler.post(new Runnable() {
            @Override
            public void run() {
                ToutiaoManagerHolder.init(activity, appKey);
                mTTAdManager = TTAdSdk.getAdManager();
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity.getApplicationContext());
                mTTAdNative = mTTAdManager.createAdNative(activity.getApplicationContext());
                loadAd(blockId, ourBlockId);
            }
        });
    }

    @Override
    public void reportCloseSplashAd() {
        reportEvent("07");
    }

    /**
     * Sends one splash report with a fixed platform id and version; the block id is mOurBlockId,
     * which is still null if no preload has passed its checks.
     */
    private void reportEvent(String eventType) {

        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
                .setDspId("Toutiao").setDspVersion("3.0.0.4").setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }

    /**
     * Sets status 4 before notifying, so a later show sees a non-ready state and dismisses with
     * reason 2.
     */
    private void callbackFailed(SplashAdListener splashAdListener, String ourBlockId, int code, String message) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            splashAdListener.onAdsFailure(ourBlockId, code, message);
        }
    }

    /**
     * 穿山甲开屏广告加载监听器
     */
    class SplashLoadListener implements TTAdNative.SplashAdListener {

        @Override
        @MainThread
        public void onError(int code, String message) {
            // Code 40018 is additionally logged under a separate tag as a package-name mismatch;
            // every load error reaches the host as 10001 with the SDK's message.
            if (code == 40018) {
                Log.e("tag_valretix","The package names do not match: " + message);
            }
            LogUtil.d(TAG, "#onError Failed to load splash ad: errorCode=" + code + ", errorMessage=" + message);
            mStatusCode = 4;
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, message);
        }

        @MainThread
        @Override
        public void onTimeout() {
            LogUtil.w(TAG, "#onTimeout Failed to load splash ad: timeout.");
            mStatusCode = 4;
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, "Failed to load splash ad: timeout.");
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad counts as a failure, so status 2 is only ever set together with a non-null
            // mTTSplashAd.
            if (ttSplashAd == null) {
                mStatusCode = 4;
                LogUtil.w(TAG, "error : onSplashAdLoad() : ttSplashAd is null");
                callbackFailed(mSplashAdListener, mOurBlockId, 10001, "ttSplashAd is null");
                return;
            } else {
                LogUtil.d(TAG, "Splash ad load success.");
            }
            reportEvent("04");
            mStatusCode = 2;
            mTTSplashAd = ttSplashAd;

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }
    }

    /**
     * Builds a 1080x1920 slot for the code id and requests a splash with AD_TIME_OUT. An exception
     * thrown while building or requesting is reported as code -1; later outcomes arrive through
     * SplashLoadListener.
     */
    public final void loadAd(String codeid, String ourBlockId) {
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            mTTAdNative.loadSplashAd(adSlot, new SplashLoadListener(), AD_TIME_OUT);
        } catch (Throwable e) {
            callbackFailed(mSplashAdListener, ourBlockId, -1, "Unknown error: " + e.getMessage());
        }

    }

    /**
     * 穿山甲开屏广告互动监听器
     */
    public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, int i) {
            LogUtil.d(TAG, "onAdClicked");
            reportEvent("06");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        /**
         * Starts the app-side countdown, which needs a skip view, before reporting "05" and
         * notifying the host that the ad is present.
         */
        @Override
        public void onAdShow(View view, int i) {
            LogUtil.d(TAG, "onAdShow");
            startCountDownTimer();
            reportEvent("05");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        /**
         * Stops the countdown and cancels any pending waiting task before dismissing, so neither
         * fires afterwards; a skip dismisses with reason 1.
         */
        @Override
        public void onAdSkip() {
            LogUtil.d(TAG, "onAdSkip");

            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }

            //用户跳过(单击跳过按钮)广告
            mStatusCode = 3;

            reportEvent("16");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 1);
            }
        }

        /**
         * Same teardown as onAdSkip, but reports "07" and dismisses with reason 0. Show failures
         * use reason 2.
         */
        @Override
        public void onAdTimeOver() {
            LogUtil.d(TAG, "onAdTimeOver");

            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }

            //用户等待开屏广告完整展示完成
            mStatusCode = 3;

            reportEvent("07");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }
    }

    /**
     * 穿山甲开屏广告下载监听器
     */
    class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Keeps the downloading line to a single log entry per listener, although onDownloadActive
         * is called repeatedly.
         */
        boolean downloadActiveLogged = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!downloadActiveLogged) {
                LogUtil.d(TAG, "TTSplash: Downloading...");
                downloadActiveLogged = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download paused...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download failed...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download finished...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.d(TAG, "TTSplash: Download complete, installed...");
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The block id argument is ignored; the instance keeps one status for its single
        // mOurBlockId.
        return mStatusCode;
    }


    @Override
    public void show(final ViewGroup container, String videoId, String ourBlockId) {
        LogUtil.i(TAG, "[Status=" + mStatusCode + "] TouTiaoSplash show: " + ourBlockId);
        // Only status 2 proceeds. Any other state, including a second show after dismissal (status
        // 3), marks failure and dismisses with reason 2.
        if (mStatusCode == 2) {

            try {
                mInteractionListener = new SplashInteractionListener();
                mTTSplashAd.setSplashInteractionListener(mInteractionListener);

                if (mTTSplashAd.getInteractionType() == 4) {
                    //如果是下载类型的广告，可以注册下载状态回调监听器
                    mTTSplashAd.setDownloadListener(new SplashDownloadListener());

                }

                if (mSkipView != null) {
                    //隐藏穿山甲自带的跳过按钮
                    mTTSplashAd.setNotAllowSdkCountdown();
                }

                View view = mTTSplashAd.getSplashView();
                container.addView(view);

                reportEvent("14");
            } catch (Throwable e) {
                LogUtil.w(TAG, "Unknown error: " + e.getMessage());
                mStatusCode = 4;
                if (mSplashAdListener != null) {
                    mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
                }
            }
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    /**
     * Does nothing without a skip view; otherwise a new timer replaces the previous one on every
     * onAdShow.
     */
    private void startCountDownTimer() {
        if (mSkipView == null) {
            return;
        }
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING, TIME_COUNT_DOWN_INTERVAL, new WorkCountDownTimer.ICountDownCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

            }
        });
        mCountDownTimer.start();
    }

    /**
     * Does nothing if no timer was ever created, which is the case when no skip view was set.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Only drops references. If show is called afterwards with status still 2, it hits the null ad
     * inside its try block and ends in dismissal reason 2.
     */
    @Override
    public void onDestroy() {
        if (null != mTTAdNative) {
            mTTAdNative = null;
        }
        if (mTTSplashAd != null) {
            mTTSplashAd = null;
        }
    }

    /**
     * Besides storing the view in the base class, posts to the main looper to turn off the SDK
     * countdown on an ad that is already loaded. If no ad is loaded yet, show does the same later
     * because mSkipView is set.
     */
    @Override
    public void setSkipView(View skipView) {
        super.setSkipView(skipView);
        if (skipView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mTTSplashAd != null) {
                        mTTSplashAd.setNotAllowSdkCountdown();
                    }
                }
            });
        }
    }

}
