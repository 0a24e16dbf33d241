/*
 * Holds a video ad read from the ad JSON. The constructor takes the url, duration, reward and
 * closeable flag from the "video" object, and it can start a cache prefetch. fillContent runs a
 * MetaParseTask on the AsyncTask thread pool, which fills the duration, width and height before
 * reporting. isPrepared needs both a positive duration and a cached file, so it depends on
 * VideoCache as well as on the fill.
 */
package cn.m4399.ad.model.material;

import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.abs.AbsNativeAd;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.core.AdRenderContext;
import cn.m4399.ad.core.AdViewInflater;
import cn.m4399.support.ResultCallback;

import org.json.JSONObject;

public class VideoMaterial extends AdMaterial {

    private static final long serialVersionUID = 7161562724696235052L;

    /**
     * A JSON flag counts as true only when it equals this value. Missing keys default to it, so
     * closeable and impress details are on by default.
     */
    private static final int FLAG_CLOSABLE = 1;

    int mDuration;
    private String mVideoUrl;
    int mVideoHeight;
    int mVideoWidth;
    private double mReward;
    private boolean mCloseable;
    private boolean mImpressDetails;

    public VideoMaterial(JSONObject json) {
        super(json);

        // Read from the top-level object, not from "video". A missing key gives 1, and any other
        // value, such as 0 or 2, gives false.
        mImpressDetails = json.optInt("impressDetail", 1) == FLAG_CLOSABLE;

        JSONObject video = json.optJSONObject("video");
        // If there is no "video" object, the url stays null, mReward is 0 and mCloseable is false,
        // and fillContent then probes a null url.
        if (video != null) {
            mVideoUrl = video.optString("url");
            // The prefetch starts as soon as the material is parsed, which is before fillContent,
            // so isPrepared can turn true sooner.
            if (AdManager.getInstance().isPreloadEnabled()) {
                VideoCache.prefetch(mVideoUrl);
            }
            // A JSON duration can already make mDuration positive. A successful parse overwrites
            // it.
            mDuration = video.optInt("duration");
            mReward = video.optDouble("exchange", 0);
            mCloseable = video.optInt("closeable", FLAG_CLOSABLE) == FLAG_CLOSABLE;
        }
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so several videos can be probed in parallel instead of one
     * after another on the default serial executor.
     */
    private static void parseMedia(String media, ResultCallback<AdMaterial> listener, VideoMaterial material) {
        new MetaParseTask(listener,
                material).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, media);
    }

    @Override
    public void fillContent(ResultCallback<AdMaterial> listener) {
        parseMedia(mVideoUrl, listener, this);
    }

    @Override
    public MobileAds.Native.MaterialType getDescriptor() {
        return MobileAds.Native.MaterialType.Video;
    }

    @Override
    public View inflate(View.OnClickListener clickEvent, AdViewInflater inflater,
            AdRenderContext context, AdArchetype archetype) {
        return inflater.inflateVideo(clickEvent, this, context, archetype.getAdCloseMode());
    }

    @Override
    public boolean isPrepared() {
        // Both conditions must hold. A parsed duration with the video not yet cached still counts
        // as not prepared.
        return mDuration > 0 && VideoCache.isCached(mVideoUrl);
    }

    @Override
    public AbsNativeAd.NativeMaterial transform() {
        return new MobileAds.Native.Video(mVideoUrl, mVideoWidth, mVideoHeight, mDuration);
    }

    public double getReward() {
        return mReward;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public boolean isClosable() {
        return mCloseable;
    }

    public boolean isImpressDetails() {
        return mImpressDetails;
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoMaterial{" +
                "mDuration=" + mDuration +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mVideoHeight=" + mVideoHeight +
                ", mVideoWidth=" + mVideoWidth +
                ", mReward=" + mReward +
                ", mAdAction=" + getAdAction() +
                '}';
    }
}
