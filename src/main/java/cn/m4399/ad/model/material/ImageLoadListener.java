/*
 * Bridges a Volley image request to an ImageMaterial's fill callback. On a bitmap it stores the
 * image, reports success and marks the material prepared. On an error it reports a failure with
 * code 17.
 */
package cn.m4399.ad.model.material;

import cn.m4399.ad.R;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
    final ImageMaterial material;
    final ResultCallback listener;

    ImageLoadListener(ImageMaterial material, ResultCallback listener) {
        this.material = material;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult(new Result<AdMaterial>(
                17, false, R.string.m4399ad_error_fill_img_content, material));
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse first with a null bitmap while the request is still running.
        // That call is ignored, and the later call with the bitmap completes the fill.
        if (response.getBitmap() != null) {
            material.mBitmap = response.getBitmap();
            listener.onResult(new Result<AdMaterial>(0, true, "success", material));

            // Set after the callback runs, so isPrepared() is still false inside the listener's
            // onResult.
            material.mIsPrepared = true;
        }
    }
}
