/*
 * Adapts the Baidu splash SDK to the platform's splash interface, registered under channel key
 * Baidu with type Splash. preload checks the keys, keeps the activity weakly, reports ready and
 * initializes the SDK on the main thread. show later posts a load task on the main-looper handler
 * and creates the inner listener. The inner listener turns SDK callbacks into report events and
 * caller callbacks, while mStatus, read by getStatusCode, records the latest stage. onDestroy
 * clears pending handler work, the countdown timer and the SDK ad.
 */
package com.valretix.room_baidu.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

import unnamed.SplashCountDownListener;
import unnamed.SplashInitTask;
import unnamed.SplashLoadTask;
import unnamed.SplashSkipSetupTask;

@IChannel(key = "Baidu", type = "Splash")
public class BaiduSplash extends BaseSplashPlatform {

    /**
     * log TAG
     */
    public static final String TAG = "ValretixAds_" + BaiduSplash.class.getSimpleName();
    /**
     * Total span handed to the countdown timer, in milliseconds, stepped by the 500 ms interval
     * below.
     */
    private static final long TIME_AD_SHOWING = 4800L;
    /**
     * 4.8s 的起始倒计时，每0.5s去修改一下倒计时
     */
    private static final long TIME_COUNT_DOWN_INTERVAL = 500L;

    /**
     * Public so the tasks built with this instance can reach it; it is created in show, after the
     * load task is posted.
     */
    public BaiduSplashAdListener mBaiduSplashListener;
    /**
     * Held weakly so this object does not keep the activity alive; it stays null until preload
     * passes both parameter checks.
     */
    public WeakReference<Activity> mActivity = null;
    public SplashAdListener mSplashAdListener;
    /**
     * Released and set to null in onDestroy.
     */
    public SplashAd mSplashAd;

    private Handler mHandler;
    private WorkCountDownTimer mCountDownTimer;
    private String mOurBlockId;

    /**
     * Stage reported by getStatusCode: 0 before preload, 2 once preload checks pass, 3 after
     * dismissal, 4 after any failure callback.
     */
    private int mStatus = 0;

    /**
     * Bound to the main looper so posted tasks run on the UI thread whatever thread the caller is
     * on.
     */
    public BaiduSplash() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void reportCloseSplashAd() {
        // Closing reports the same event code, 07, as onAdDismissed.
        reportEvent("07");
    }

    @Override
    public void setSkipView(View skipView) {
        super.setSkipView(skipView);
        if (skipView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // A fresh main-looper handler is used even on the main thread, so the skip-view setup
            // runs after this call returns; a null view is only passed to the superclass.
            handler.post(new SplashSkipSetupTask(this, skipView));
        }
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String blockId,
                        String ourBlockId, SplashAdListener splashAdListener) {
        LogUtil.i(TAG, "BaiduSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        mSplashAdListener = splashAdListener;
        mOurBlockId = ourBlockId;
        // appKey is checked before blockId; the first empty one fails with 10002, sets mStatus to
        // 4 and returns before the activity is kept or the SDK initialized.
        if (isEmpty(appKey, "appKey")) {
            return;
        }

        if (isEmpty(blockId, "blockId")) {
            return;
        }

        // Status 2 and onAdsReady are reported right after the checks, before SDK init runs.
        mStatus = 2;
        mActivity = new WeakReference<>(activity);

        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsReady(mOurBlockId);
        }

        // onDestroy nulls the handler, so it is recreated here before use.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // Init runs directly when already on the main thread, otherwise through a posted task
        // carrying the same activity and key.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BaiDuSDKController.getInstance().init(activity, appKey);
        } else {
            mHandler.post(new SplashInitTask(this, activity, appKey));
        }
    }

    /**
     * 判断传入参数是否为空，如果为空则抛出回调
     *
     * @param checked   需要判断的字符串
     * @param paramName 参数名
     */
    private boolean isEmpty(String checked, String paramName) {
        if (TextUtils.isEmpty(checked)) {
            String message = LogMsgConstants.getParameterEmptyLogger(paramName);
            LogUtil.w(TAG, message);
            // preload has already stored mOurBlockId, so this failure carries the caller's block
            // id.
            callbackFailed(mSplashAdListener, mOurBlockId, 10002, message);
            return true;
        } else {
            return false;
        }
    }

    public final void reportEvent(String type) {
        // Level 0 or below gives the dsp id Baidu, while level 3 gives Baidu3.
        String uniqueName = (platformPriceLevel <= 0 ? "Baidu" : "Baidu" + platformPriceLevel);
        ReportHelper.Builder reportBuilder = new ReportHelper.Builder().
                setEventType(type).
                setDspId(uniqueName).
                setDspVersion("5.85").
                setBlockId(mOurBlockId);
        // Routed through reportSplash, with the dsp version fixed at 5.85.
        ReportHelper.getInstance().reportSplash(reportBuilder);
    }

    private void callbackFailed(SplashAdListener listener, String blockId, int errorCode, String errorMsg) {
        // Status 4 is set before the listener check, so it holds even when no listener was given.
        mStatus = 4;
        if (listener != null) {
            listener.onAdsFailure(blockId, errorCode, errorMsg);
        }
    }

    @Override
    public void show(ViewGroup adContainer, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "show:" + ourBlockId);
        mOurBlockId = ourBlockId;

        // The activity is held weakly and may have been collected since preload. This path reports
        // 20001 and sets mStatus to 4.
        if (mActivity == null || mActivity.get() == null) {
            LogUtil.d(TAG, "the activity is null");
            callbackFailed(mSplashAdListener, mOurBlockId, 20001, "the activity");
            return;
        }

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The load task runs later on the main looper, even when show is called on the main
        // thread.
        mHandler.post(new SplashLoadTask(this, adContainer, blockId));
        mBaiduSplashListener = new BaiduSplashAdListener();
    }

    private void startCountDownTimer() {
        // 判断一下，如果不显示倒计时按钮，那么就不起作用
        if (mSkipView == null) {
            return;
        }
        // 开频闪相关的任务
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING, TIME_COUNT_DOWN_INTERVAL,
                new SplashCountDownListener(this));
        mCountDownTimer.start();
    }

    private void stopCountDownTimer() {
        // Only a started timer is quit; the reference is kept.
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }


    @Override
    public int getStatusCode(String blockId) {
        // The block id is ignored; each instance holds a single status.
        return mStatus;
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(null);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops every pending task, including queued init or load tasks; the null makes
            // preload and show build a new handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        stopCountDownTimer();

        if (mSplashAd != null) {
            // The SDK ad is released once; the null makes a repeated onDestroy skip it.
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    /**
     * BaiduSplashAdListener
     */
    public class BaiduSplashAdListener implements com.baidu.mobads.SplashAdListener {
        private BaiduSplashAdListener() {
        }

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
            // Presentation sends three events in the order 04, 14, 05 before the caller is told.
            reportEvent("04");
            reportEvent("14");
            reportEvent("05");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed : ");

            reportEvent("07");

            // Status 3 is set after the close report and before the timer stops and the caller is
            // notified.
            mStatus = 3;

            stopCountDownTimer();

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }

        @Override
        public void onAdFailed(String message) {
            LogUtil.w(TAG, "onAdFailed : " + message);
            stopCountDownTimer();
            // SDK failures map to 10001, apart from 10002 for empty parameters and 20001 for a
            // lost activity.
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, message);
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            reportEvent("06");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }
    }
}
