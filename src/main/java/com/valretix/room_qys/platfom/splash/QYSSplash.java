/*
 * Loads and shows splash ads for one ad network. preload checks the key, block id, activity and
 * our block id. It then reports a load event, sets status 1, keeps the activity weakly and runs an
 * init task on the UI thread. show builds the ad in the given container once the status is 2 and
 * otherwise ends the splash with a dismissal. The init task and the ad listener receive this
 * instance and update its public fields.
 */
package com.valretix.room_qys.platfom.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.quys.libs.open.QYSplashAd;

import java.lang.ref.WeakReference;

import unnamed.QysSplashInitTask;
import unnamed.QysSplashListener;

@IChannel(key = "QYS",type = "Splash")
public class QYSSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_QYSSplash";
    private QYSplashAd splashAd;
    public SplashAdListener mSplashAdListener;
    /**
     * Held weakly so this adapter does not keep the activity alive; show reads it back with get().
     */
    public WeakReference<Activity> mActivity;
    public String mOurBlockId;
    public int mStatusCode = 0;

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getStatusCode(String mAppKey) {
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, final String key, String secret, final String blockId, String ourBlockId, SplashAdListener listener) {
        LogUtil.i(TAG, "qys preload: [ourBlockId=" + ourBlockId + " ,thirdpartyBlockId=" + blockId + "]");
        mSplashAdListener = listener;
        // Each failed check ends the call through callbackFailed, which sets status 4.
        if (TextUtils.isEmpty(key)) {
            callbackFailed(mSplashAdListener,ourBlockId, 10002,"appKey is empty");
            return;
        }
        if(TextUtils.isEmpty(blockId)) {
            callbackFailed(mSplashAdListener,ourBlockId, 10002,"appKey is empty");
            return;
        }
        if(activity == null) {
            callbackFailed(mSplashAdListener,ourBlockId, 10002,"activity is null");
            return;
        }
        // An empty ourBlockId fails only after the other checks pass, and mOurBlockId then keeps
        // its earlier value.
        if (TextUtils.isEmpty(ourBlockId)) {
            LogUtil.e(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener,ourBlockId, 10002,"The param ourBlockId is error.");
        } else {
            mOurBlockId = ourBlockId;
            reportEvent("03");
            mStatusCode = 1;
            // Calling get() right after wrapping returns the same activity, which is non-null at
            // this point.
            mActivity = new WeakReference<>(activity);
            mActivity.get().runOnUiThread(new QysSplashInitTask(this,key,listener));
        }
    }

    /**
     * Sets status 4 before notifying, so a listener that reads the status sees the failure.
     */
    public final void callbackFailed(SplashAdListener listener, String ourBlockId, int code, String msg){
        mStatusCode = 4;
        if (null != mSplashAdListener) {
            listener.onAdsFailure(ourBlockId, code, msg);
        }
    }

    @Override
    public void show(ViewGroup viewGroup, String id, String appKey) {
        LogUtil.d(TAG, "show: id="+id);
        // id must hold two comma-separated parts, so "a,b" gives ids[0] "a" and ids[1] "b"; with
        // no comma, reading ids[1] throws ArrayIndexOutOfBoundsException when the status is 2.
        String[] ids = id.split(",");
        if (mStatusCode == 2) {
            Log.d("xxxx", "show: "+id);
            splashAd = new QYSplashAd(mActivity.get(), viewGroup, ids[0], ids[1], new QysSplashListener(this));
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            // When the ad is not ready, the status becomes 4 and the listener gets a dismissal
            // with code 2 rather than a failure callback.
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    @Override
    public void onDestroy(){ }

    public final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder();
        builder.setEventType(eventType).setDspId("QYS").setDspVersion("3.1.5").setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }
}
