/*
 * Adapts the Sigmob splash SDK to the BaseSplashPlatform contract. preload checks the credentials,
 * stores the listener and our block id, sets the status to loading, reports event 03 and posts an
 * init task to the main looper. show then posts a load task that carries a WindSplashAdRequest.
 * The nested WindSplashCallback turns SDK events into report events and SplashAdListener calls.
 * All paths share the listener, our block id and mStatusCode: it becomes 1 when preload passes, 4
 * on any failure and 3 when the splash closes. preload has to run before show so the listener and
 * block id are in place.
 */
package com.valretix.room_sigmob.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.lang.ref.WeakReference;

import unnamed.SigMobSplashHideTask;
import unnamed.SigMobSplashInitTask;
import unnamed.SigMobSplashLoadTask;

/**
 * Sigmob开屏广告
 */
@IChannel(key = "Sigmob", type = "Splash")
public class SigMobSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_SigMobSplash";
    public SplashAdListener mSplashAdListener;
    public int mStatusCode = 0;
    public WindSplashAD mWindSplashAD;
    public String mOurBlockId;
    /**
     * Held weakly so this platform does not keep the activity alive after it finishes.
     */
    public WeakReference<Activity> mActivity;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
     * preload or show.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SigMobSplash() {
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // No SDK method is called here; the field is only cleared.
        if (null != mWindSplashAD) {
            mWindSplashAD = null;
        }
    }

    public final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("Sigmob")
                .setDspVersion("2.18.3");
        // The block id goes on the report only when present, so an empty mOurBlockId gives a
        // report with no block id set.
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportSplash(builder);
    }

    @Override
    public int getStatusCode(String blockId) {
        // The blockId argument is ignored, because each instance tracks a single status.
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String blockId,
                        SplashAdListener splashAdListener) {
        LogUtil.i(TAG, "SigMob: load ad [appKey=" + appKey + ", AppSecret=" + (TextUtils.isEmpty(appSecret) ? "" : "***") + ", thirdBlockId=" + thirdBlockId + "]");
        // The listener and block id are stored before the checks so that failure callbacks can
        // reach the listener with our block id. A null blockId is stored as an empty string.
        mSplashAdListener = splashAdListener;
        mActivity = new WeakReference<>(activity);
        mOurBlockId = blockId != null ? blockId : "";
        // The checks run in this order and stop at the first miss. For example, if appKey and
        // appSecret are both empty, only the appKey error is reported.
        if (null == activity) {
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackFailed(msg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, msg);
            callbackFailed(msg);
            return;
        }
        if (TextUtils.isEmpty(thirdBlockId)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, msg);
            callbackFailed(msg);
            return;
        }
        if (TextUtils.isEmpty(appSecret)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, msg);
            callbackFailed(msg);
            return;
        }
        // Status 1 and event 03 are set only after every argument has passed.
        mStatusCode = 1;
        reportEvent("03");
        // Init is deferred to the main thread, so preload returns before the SDK has started.
        mMainHandler.post(new SigMobSplashInitTask(this, activity, appSecret, appKey));
    }

    @Override
    public void show(ViewGroup adContainer, String appKey, String thirdBlockId) {
        LogUtil.i(TAG, "SigMob: show ad [ " + appKey + " ]");
        WindSplashAdRequest wsar = new WindSplashAdRequest(thirdPartyBlockId, "User123", null);
        wsar.setDisableAutoHideAd(false);
        wsar.setFetchDelay(5);
        // The try covers only building and posting the task; an error raised later, when the task
        // runs, is not caught here.
        try {
            mMainHandler.post(new SigMobSplashLoadTask(this, adContainer, wsar));
        } catch (Throwable e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                // This failure dismisses with reason 2, while a normal close in WindSplashCallback
                // passes 0.
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    private void callbackFailed(String errorMsg) {
        mStatusCode = 4;
        if (null != mSplashAdListener) {
            // Every preload check failure reports code 10002, with a message naming the empty
            // parameter.
            mSplashAdListener.onAdsFailure(mOurBlockId, 10002, errorMsg);
        }
    }

    @Override
    public void reportCloseSplashAd() {
        // Sends the same 07 event that onSplashClosed reports.
        reportEvent("07");
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        // A null view still reaches the base class, but no hide task is posted.
        if (view != null){
            new Handler(Looper.getMainLooper()).post(new SigMobSplashHideTask(SigMobSplash.this,view));
        }
    }

    /**
     * Click leaves the status as it is, a present failure sets 4 and close sets 3.
     */
    public class WindSplashCallback implements WindSplashADListener {
        @Override
        public void onSplashAdSuccessPresentScreen() {
            reportEvent("05");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        @Override
        public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                // Forwards the SDK's own error code and text rather than 10002, and sends no
                // report event for this failure.
                mSplashAdListener.onAdsFailure(mOurBlockId, windAdError.getErrorCode(), windAdError.toString());
            }
        }

        @Override
        public void onSplashAdClicked() {
            reportEvent("06");
            //mStatusCode is not affected
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        @Override
        public void onSplashClosed() {
            mStatusCode = 3;
            reportEvent("07");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }
    }

}
