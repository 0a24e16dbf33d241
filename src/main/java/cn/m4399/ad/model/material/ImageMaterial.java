/*
 * Holds an image ad whose url comes from the "img" object in the ad JSON. fillContent checks the
 * url, then loads it through the shared Volley ImageLoader with an ImageLoadListener. That
 * listener fills mBitmap and mIsPrepared. transform and getImage read the bitmap, so they expect a
 * fill to have succeeded first.
 */
package cn.m4399.ad.model.material;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.abs.AbsNativeAd;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.core.AdRenderContext;
import cn.m4399.ad.core.AdViewInflater;
import cn.m4399.support.AppContext;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;

import org.json.JSONObject;

public class ImageMaterial extends AdMaterial {

    private String mUrl;
    Bitmap mBitmap;
    boolean mIsPrepared;

    public ImageMaterial(JSONObject json) {
        super(json);

        // If "img" is missing, mUrl stays null, and fillContent later fails with code 18 without
        // making a request.
        JSONObject img = json.optJSONObject("img");
        if (img != null) {
            mUrl = img.optString("url");
        }
    }

    private boolean checkArgs() {
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public void fillContent(ResultCallback<AdMaterial> listener) {
        if (!checkArgs()) {
            listener.onResult(new Result<AdMaterial>(
                18, false, R.string.m4399ad_error_fill_img_content, this));
            return;
        }
        AppContext.getImageLoader().get(mUrl, new ImageLoadListener(this, listener));
    }

    @Override
    public MobileAds.Native.MaterialType getDescriptor() {
        return MobileAds.Native.MaterialType.Image;
    }

    @Override
    public View inflate(View.OnClickListener clickEvent, AdViewInflater inflater,
            AdRenderContext context, AdArchetype archetype) {
        return inflater.inflateImage(clickEvent, this, context, archetype.getAdCloseMode());
    }

    @Override
    public boolean isPrepared() {
        return mIsPrepared;
    }

    @Override
    public AbsNativeAd.NativeMaterial transform() {
        // The bitmap is read here without a check, so this must run only after fillContent has
        // delivered success.
        return new MobileAds.Native.Image(mUrl, mBitmap.getWidth(), mBitmap.getHeight(), mBitmap);
    }

    public Bitmap getImage() {
        return mBitmap;
    }
}
