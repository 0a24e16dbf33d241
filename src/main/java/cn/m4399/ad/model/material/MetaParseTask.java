/*
 * Runs the video metadata probe from VideoMetaTask for one VideoMaterial. It writes the duration
 * and size into the material and reports the outcome to the fill callback. A result of exactly
 * three values counts as success, and anything else reports code 3.
 */
package cn.m4399.ad.model.material;

import cn.m4399.ad.R;
import cn.m4399.support.Logger;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;
import cn.m4399.support.videoplay.VideoMetaTask;

final class MetaParseTask extends VideoMetaTask {
    /**
     * Copied from listener in onPreExecute and cleared after use, so each task delivers one
     * result.
     */
    ResultCallback<AdMaterial> activeListener;
    final ResultCallback listener;
    final VideoMaterial material;

    MetaParseTask(ResultCallback listener, VideoMaterial material) {
        this.listener = listener;
        this.material = material;
    }

    @Override
    protected void onPreExecute() {
        activeListener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The parent task must return an Integer array or null. Any other type would throw here on
        // the main thread.
        applyMetadata((Integer[]) result);
    }

    /**
     * For example, {15000, 1280, 720} sets a duration of 15000, a width of 1280 and a height of
     * 720, then reports success. A null or two-element array leaves the fields as they were.
     */
    protected void applyMetadata(Integer[] metadata) {
        if (metadata != null && metadata.length == 3) {
            // {duration, width, height}
            material.mDuration = metadata[0];
            material.mVideoWidth = metadata[1];
            material.mVideoHeight = metadata[2];
            Logger.info("Video Material parsed success: %s", material);

            activeListener.onResult(new Result<AdMaterial>(0, true, "success", material));
        } else {
            activeListener.onResult(new Result<AdMaterial>(
                3, false, R.string.m4399ad_error_parse_video_meta, material));
        }
        activeListener = null;
    }
}
