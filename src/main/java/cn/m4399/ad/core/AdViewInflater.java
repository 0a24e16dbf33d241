/*
 * Builds the view for an image or a video material; the caller supplies the click listener for its
 * controls, the render context and how soon the ad may be closed.
 */
package cn.m4399.ad.core;

import android.view.View;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.model.material.ImageMaterial;
import cn.m4399.ad.model.material.VideoMaterial;

/**
 * Makes the view of an ad from its material.
 */
public interface AdViewInflater {
    View inflateImage(View.OnClickListener clickListener, ImageMaterial material,
                      AdRenderContext context, AdArchetype.CloseMode closeMode);

    View inflateVideo(View.OnClickListener clickListener, VideoMaterial material,
                      AdRenderContext context, AdArchetype.CloseMode closeMode);
}
