/*
 * Adapts the GDT SDK's full-screen splash ad to the aggregation layer's BaseSplashPlatform
 * contract. preload checks its arguments and the container inherited from the base class,
 * initialises the SDK through GDTManager, stores the ids and activity in public fields, sets
 * mStatusCode to 1 and posts GDTSplashPreloadTask to the main thread. show posts GDTSplashShowTask
 * only when mStatusCode is 2 and otherwise reports a dismissal. Every failure found here goes
 * through callbackFailed, which sets mStatusCode to 4 before notifying the listener. The task and
 * listener objects each receive this instance and share its public fields.
 */
package com.valretix.room_gdt.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import unnamed.GDTSplashAdListener;
import unnamed.GDTSplashPreloadTask;
import unnamed.GDTSplashShowTask;
import unnamed.ViewInvisibleTask;

/**
 * 聚合SDK--开屏广告--对接聚合公共层接口的GDT开屏第三方广告平台类
 */
@SuppressWarnings("ALL")
@IChannel(key = GDTSplash.NAME, type = "Splash")
public class GDTSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_GDTSplash";
    public static final String NAME = "GDT";
    private static final String VERSION = "4.211.1081";
    /**
     * 默认延迟时间
     */
    private static final int DELAY_TIMEOUT = 0;
    /**
     * 当前activity
     */
    public Activity mActivity;
    /**
     * 当前广告位的状态码
     */
    public int mStatusCode = 0;
    /**
     * 广点通开屏广告
     */
    public SplashAD mGDTSplashAD;
    private String mAppKey = "";
    /**
     * Set only after preload's checks pass, so a preload that fails leaves the previous value in
     * place.
     */
    public String mThirdBlockId = "";
    /**
     * 聚合公共层后台创建的唯一ID
     */
    public String mOurBlockId = "";
    /**
     * 回调聚合层的开屏广告监听器
     */
    public SplashAdListener mSplashAdListener;
    /**
     * 主线程Handler
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());


    /**
     * QQ开屏类使用这个Listener
     */
    public SplashADListener adListener = new GDTSplashAdListener(this);


    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public int getStatusCode(String blockId) {
        // The blockId argument is ignored; the same status is returned for any id.
        return this.mStatusCode;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void reportCloseSplashAd() {
        // Goes through reportEvent, so the close event carries the current mOurBlockId and DSP
        // name.
        reportEvent("07");
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        // Hiding the skip view is posted to the main looper because views may only be changed on
        // the UI thread; the base class still receives the view first.
        mUIHandler.post(new ViewInvisibleTask(this, view));
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, SplashAdListener listener) {
        // The listener is stored before validation so that the failure callbacks from
        // isParamsLegal and the container check can reach it.
        this.mSplashAdListener = listener;
        // Normalised so the field never holds null, even when preload stops at a failed check.
        this.mOurBlockId = (ourBlockId != null ? ourBlockId : "");
        LogUtil.i(TAG, "GDTSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId + "]");
        if (!isParamsLegal(activity, appKey, thirdBlockId, ourBlockId)) {
            return;
        }

        // mAdContainer is inherited from BaseSplashPlatform; when it is null, preload fails with
        // the same code 10002 used for bad parameters.
        if (mAdContainer == null) {
            String msg = "Ad container is null. [The current activity may be destroyed.]";
            callbackFailed(ourBlockId, 10002, msg);
            return;
        }

        GDTManager.init(activity.getApplicationContext(),appKey);
        this.mActivity = activity;
        this.mAppKey = appKey;
        this.mThirdBlockId = thirdBlockId;
        this.mOurBlockId = (ourBlockId != null ? ourBlockId : "");
        // Marks the load as started before the task is posted; show refuses to proceed until the
        // status becomes 2.
        mStatusCode = 1;
        reportEvent("03");
        // The SDK load itself runs later in GDTSplashPreloadTask on the main thread, after this
        // method has returned.
        mUIHandler.post(new GDTSplashPreloadTask(this));
    }

    /**
     * 接口参数是否合法：不合法则会回调广告位缓存失败
     *
     * @param activity
     * @param appKey
     * @param thirdBlockId
     * @param ourBlockId
     * @return
     */
    private boolean isParamsLegal(Activity activity, String appKey, String thirdBlockId, String ourBlockId) {
        // Checks run in this order and stop at the first failure, which is reported with code
        // 10002; a null or empty ourBlockId is still passed to callbackFailed unchanged.
        if (activity == null) {
            String errorMsg = "Activity is null";
            callbackFailed(ourBlockId, 10002, errorMsg);
            return false;
        }
        if (TextUtils.isEmpty(appKey)) {
            String errorMsg = "appKey is null";
            callbackFailed(ourBlockId, 10002, errorMsg);
            return false;
        }
        if (TextUtils.isEmpty(thirdBlockId)) {
            String errorMsg = "thirdBlockId is null";
            callbackFailed(ourBlockId, 10002, errorMsg);
            return false;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            String errorMsg = "The param ourBlockId is error.";
            LogUtil.w(TAG, "The param ourBlockId is empty.");
            callbackFailed(ourBlockId, 10002, errorMsg);
            return false;
        }
        return true;
    }


    /**
     * 缓存失败时的回调
     *
     * @param ourBlockId 我们后台广告位ID
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     */
    public final void callbackFailed(String ourBlockId, int errorCode, String errorMsg) {
        // Status 4 is set even when no listener is attached, so getStatusCode reports the failure
        // either way.
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(ourBlockId, errorCode, errorMsg);
        }
    }

    public final void reportEvent(String eventType) {
        // Example: with platformPriceLevel 3 the DSP id is "GDT3"; with a level of 0 or below it
        // is plain "GDT".
        String dspName = platformPriceLevel > 0 ? (NAME + platformPriceLevel) : NAME;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspName)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }


    @Override
    public void show(ViewGroup viewGroup, String thirdBlockId, String ourBlockId) {
        // Only status 2 lets the ad be shown; the viewGroup argument is not used here, and
        // ourBlockId is handed on to the show task.
        if (mStatusCode == 2) {
            Log.d(TAG, "show: ");
            mUIHandler.post(new GDTSplashShowTask(this, ourBlockId));
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            // Any other status is treated as a failed show: the status becomes 4 and the listener
            // gets a dismissal with the stored mOurBlockId, not the argument, and the value 2.
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }


}
