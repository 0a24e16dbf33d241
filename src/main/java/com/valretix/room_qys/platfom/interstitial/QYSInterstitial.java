/*
 * Loads and shows interstitial ads for one ad network. preload saves the listener and block id and
 * checks its inputs. On success it reports a load event, sets status 1 and starts a load task on
 * the UI thread. show always runs a show task on the UI thread and leaves any readiness check to
 * that task. Both tasks receive this instance and work through its public fields, such as the ad
 * and the status code.
 */
package com.valretix.room_qys.platfom.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.quys.libs.open.QYInterstitialAd;

import unnamed.QysInterstitialLoadTask;
import unnamed.QysInterstitialShowTask;

@IChannel(key = "QYS",type = "Interstitial")
public class QYSInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_QYSInterstitial";
    public QYInterstitialAd ad;
    public InterstitialAdEventListener mListener;
    public int statusCode = 0;
    private String mAppkey = "";
    private String mBlockId = "";
    public String mOurBlockId = "";

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extraOne, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload toutiao : [appKey="  + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The || chain stops at the first check that returns true, so later arguments are not
        // checked; any failure ends in a single onAdFailed call with a third-party error.
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)
        ) {
            mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Invalid arguments.");
        } else {
            reportEvent("03");
            statusCode = 1;
            activity.runOnUiThread(new QysInterstitialLoadTask(this,activity,appKey,blockId));
        }
    }

    @Override
    public void show(Activity activity, String appKey, String blockId) {
        LogUtil.i(TAG, "QYS show: " + blockId);
        activity.runOnUiThread(new QysInterstitialShowTask(this));
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    public final void reportEvent(String eventType){
        // A positive price level is appended to the id, so level 3 gives "QYS3"; zero or less
        // gives plain "QYS".
        String dspId = platformPriceLevel<=0?"QYS":"QYS"+platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder();
        builder.setEventType(eventType).setDspId(dspId).setDspVersion("3.1.5").setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public int getStatusCode(String blockId) {
        // Returns the same status whatever block id is passed.
        return statusCode;
    }
}
