/*
 * Adapts a full-screen video ad SDK to the interstitial platform interface, as a plug-in tagged
 * with the key in NAME. preload() checks its inputs, records a report event, sets statusCode to 1
 * and posts a load task to the UI thread. When a KuaiShouAdRequestListener instance gets the SDK
 * result, it keeps the first ad and tells the listener the cache is ready, or reports failure.
 * show() builds a landscape play config and posts a show task. KuaiShouAdInteractionListener turns
 * playback events into reports and listener calls, and statusCode is the one state shared by every
 * path.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;

import java.util.List;

import unnamed.KuaiShouInterstitialLoadTask;
import unnamed.KuaiShouInterstitialShowTask;

@IChannel(key= KuaiShouIntestitial.NAME,type= "Interstitial")
public class KuaiShouIntestitial extends BaseInsertPlatform {
    /**
     * Sent as the DSP version in every report built by reportEvent.
     */
    public static final String VERSION = "2.6.8";
    public static final String NAME = "Kuaishou";
    private static final String TAG = "ValretixAds_KuaiShouIntestitial";
    private Context mContext;
    public InterstitialAdEventListener mListener;
    public KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Values set in this class: 0 before any preload, 1 once a load is posted, 2 when an ad
     * arrives, 3 when playback starts, 4 on any failure; getStatusCode returns it as is.
     */
    public int statusCode = 0;
    private String mAppkey = "";
    private String mBlockId = "";
    /**
     * Written by both preload and show and read by reportEvent and every listener callback, so the
     * latest call decides which block id later events carry.
     */
    public String mOurBlockId = "";


    @Override
    public void preload(final Activity activity , String appId, String blockId,
                        String thirdPartyBlockId, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload "+NAME+" : [appKey="+appId+",blockId="+blockId+",ourBlockId="+ourBlockId+"]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The listener and block id are stored first because every check receives them; || stops
        // at the first failing check, in the order ourBlockId, appId, blockId, activity.
        boolean isParamsAbnormality = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (isParamsAbnormality) {
            return;
        }
        mListener = listener;
        // Keeps the application context rather than the activity itself.
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        mAppkey = appId;

        // The event is reported before the load is posted, so it is recorded even when the load
        // later fails.
        reportEvent("03");
        statusCode = 1;
        // The task runs on the activity's UI thread, so preload returns before any load result
        // exists.
        activity.runOnUiThread(new KuaiShouInterstitialLoadTask(this,activity,appId,blockId));

    }

    @Override
    public void show(final Activity activity, String thirdPartyBlockId, String ourBlockId) {
        LogUtil.i(TAG, "Kuaishou show: "+ourBlockId+" thirdparty id is "+thirdPartyBlockId);
        // An empty id sets status 4 and fails with SHOW_ERROR under that empty id, and no show
        // task is posted; show checks neither statusCode nor mFullScreenVideoAd.
        if (StringUtil.isEmpty(ourBlockId)){
            String msg = LogMsgConstants.getParameterEmptyLogger("OurBlockId");
            LogUtil.e(TAG,"Show error : " + msg);
            statusCode = 4;
            if(mListener!=null){
                mListener.onAdFailed(ourBlockId,ValretixAdsError.SHOW_ERROR,msg);
            }
            return;
        }

        mOurBlockId = ourBlockId;

        // Requests landscape playback.
        final VideoPlayConfig playConfig = new VideoPlayConfig.Builder()
                .showLandscape(true)//是否横屏
                .build();

        activity.runOnUiThread(new KuaiShouInterstitialShowTask(this,ourBlockId,thirdPartyBlockId,activity,playConfig));

    }


    /**
     * Receives the load result; each path ends with statusCode at 2 or 4 and one listener call
     * when a listener is set.
     */
    public class KuaiShouAdRequestListener implements IAdRequestManager.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            LogUtil.d(TAG, "onError:" + code + "   " + msg);
            statusCode = 4;
            if(mListener!=null){
                mListener.onAdFailed(mOurBlockId,ValretixAdsError.INTERNAL_ERROR
                        ,"code:"+code+"   message:"+msg);
            }


        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
            // A null or empty list counts as failure; otherwise only the first ad is kept, and the
            // event is reported before onCacheReady fires.
            if (adList != null && adList.size() > 0) {
                statusCode = 2;
                reportEvent("04");
                mFullScreenVideoAd = adList.get(0);
                if(mListener!=null){
                    mListener.onCacheReady(mOurBlockId);
                }

            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                statusCode = 4;
                if(mListener!=null){
                    mListener.onAdFailed(mOurBlockId,ValretixAdsError.INTERNAL_ERROR
                                            ,"request success, but have not any ad can be use");
                }
            }

        }
    }


    /**
     * The ids given to the constructor are used only in log lines; reports and listener calls use
     * the outer mOurBlockId.
     */
    public class KuaiShouAdInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private String ourBlockId;
        private String thirdBlockId;
        public KuaiShouAdInteractionListener(String ourBlockId, String thirdBlockId) {
            this.ourBlockId = ourBlockId;
            this.thirdBlockId = thirdBlockId;
        }

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }

        }


        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }


        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: "+i+" "+i1);
            // Both error codes are joined with a space, so codes 1 and 2 give the message "1 2".
            statusCode = 4;
            if(mListener != null) {
                mListener.onAdFailed(mOurBlockId,ValretixAdsError.SHOW_ERROR
                        ,i+" "+String.valueOf(i1));
            }
        }


        /**
         * Only logs; the end of playback leaves statusCode unchanged.
         */
        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }


        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // Status 3 is set before the report and the onAdShow call.
            statusCode = 3;
            reportEvent("05");
            if(mListener != null) {
                mListener.onAdShow(mOurBlockId,NAME);
            }
        }

        @Override
        public void onSkippedVideo() {
            // A skip is reported but reaches no listener method and leaves statusCode unchanged.
            LogUtil.i(TAG, "onSkippedVideo" + " thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            reportEvent("16");

        }
    }
    @Override
    public int getStatusCode(String report_block_id) {
        return statusCode;
    }

    @Override
    public boolean isSupported() {
        // True on API level 16 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * The DSP id is NAME when platformPriceLevel is 0 or less, otherwise NAME with the level
     * appended, so level 3 gives "Kuaishou3"; the block id is read from mOurBlockId at call time.
     */
    public final void reportEvent(String eventCode){
        String version;

            version = platformPriceLevel <= 0 ? NAME: NAME + platformPriceLevel;

        String dspVersion = VERSION;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setDspId(version)
                .setDspVersion(dspVersion)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public boolean isSDKIncluded() {
        // Always reports the SDK as present.
        return true;
    }
}
