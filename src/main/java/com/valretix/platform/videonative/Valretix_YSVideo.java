/*
 * Loads the SDK's own native ad for rewarded playback inside a downloaded HTML template. preload
 * reads the template URL and the time value from the JSON in appSecret, then starts the native ad
 * load. It also makes sure the template archive is on disk, and each of these two steps reports to
 * its own listener, which holds this adapter. show packs the loaded ad, the template path and the
 * time, score and action fields into a NativeCustomBean and hands it to VideoNativeManager. The
 * activity that manager starts reports back through a VideoEventForwarder built around this
 * adapter.
 */
package com.valretix.platform.videonative;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.common.utils.IdsUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import unnamed.VideoCacheReadyListener;
import unnamed.VideoDownloadListener;
import unnamed.VideoEventForwarder;

/**
 * ValreTix's own native ad (ADX) played as a rewarded video in the HTML template: appSecret is
 * JSON with the template's "htmlUrl" and "time"; the ad is loaded once both the ad and the
 * template are cached, and plays in VideoNativeActivity.
 */
@IChannel(key = Valretix_YSVideo.NAME, type = "Video")
public class Valretix_YSVideo extends BaseVideoPlatform {

    public static final String NAME = "Valretix_YS";

    public int mStatusCode = 0;
    public boolean ad = false;
    public boolean html = false;
    public String mHtmlUrl = "";
    public String mOurBlockId = "";
    public VideoEventListener mVideoEventListener;
    public AdxAdNativeSDK mAdxAdNativeSDK;
    public NativeAdBeanPro mNativeAdBeanPro;
    public NativeAdBean mNativeAdBean;
    public String mScore = "";
    public String mAction = "";
    private String mTime = "";
    private String mHtmlPath = "";

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                        VideoEventListener listener) {
        mVideoEventListener = listener;
        try {
            // Throws JSONException when appSecret is not a JSON object or lacks "time" or
            // "htmlUrl", so both keys are required; that failure is reported as CONFIG_ERROR and
            // leaves the status unchanged.
            JSONObject obj = new JSONObject(appSecret);
            mTime = obj.getString("time");
            mHtmlUrl = obj.getString("htmlUrl");
        } catch (JSONException e) {
            callbackLoadFailed(listener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, "Failed to parse the appSecret.");
            return;
        }
        // The block id and the template URL must both be non-empty before any load starts.
        if (TextUtils.isEmpty(thirdPartyBlockId) || TextUtils.isEmpty(mHtmlUrl)) {
            callbackLoadFailed(listener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, "blockId or htmlUrl is empty.");
            return;
        }
        mStatusCode = 1;
        // Event 03 marks the start of the load; because only show sets mOurBlockId, a preload that
        // comes before any show reports the field's initial value.
        report("03");
        mAdxAdNativeSDK = new AdxAdNativeSDK(thirdPartyBlockId, new VideoCacheReadyListener(this, thirdPartyBlockId));
        mAdxAdNativeSDK.loadAd();
        // mHtmlPath is the name derived from the URL under the HTML root and is what show passes
        // on, while zipPath uses the URL's full file name as the download target.
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        String zipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        VideoDownloadListener downloadListener = new VideoDownloadListener(this);
        // An archive already on disk skips the download and runs the completion handling at once,
        // on this thread.
        if (new File(zipPath).exists()) {
            downloadListener.onDownloadCompleted();
        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, zipPath, downloadListener);
        }
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        // Precondition: mNativeAdBean is non-null by this point; its ourBlockId is overwritten so
        // the ad carries the block id of this show.
        mOurBlockId = ourBlockId;
        mNativeAdBean.ourBlockId = ourBlockId;
        // Event 14 goes out after mOurBlockId is updated, so it is tagged with this show's block
        // id.
        report("14");
        VideoNativeManager.getInstance().showAd(activity, new NativeCustomBean(ourBlockId, mNativeAdBean, mHtmlPath,
                mTime, mScore, mAction), new VideoEventForwarder(this));
    }

    private void report(String eventType) {
        // The DSP id includes the price level when it is positive: level 3 gives "Valretix_YS3",
        // and level 0 gives plain "Valretix_YS".
        ReportHelper.getInstance().reportVideo(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME).setDspVersion("5.1.6.0")
                .setBlockId(mOurBlockId));
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }
}
