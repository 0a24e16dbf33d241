/*
 * Inflates the rewarded video layout and binds its close, action, shared action and sound controls
 * to one click listener given by the caller. Only video material gets a view here.
 */
package cn.m4399.ad.core.view;

import android.view.View;
import android.widget.Button;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.core.AdRenderContext;
import cn.m4399.ad.core.AdViewInflater;
import cn.m4399.ad.core.config.AdViewConfig;
import cn.m4399.ad.model.material.ImageMaterial;
import cn.m4399.ad.model.material.VideoMaterial;
import cn.m4399.support.InflaterHolder;

/**
 * Makes the view of a rewarded video ad and wires its controls to the player.
 */
public class VideoAdBinder implements AdViewInflater {

    /** A video ad has no image view. */
    @Override
    public View inflateImage(View.OnClickListener clickListener, ImageMaterial material,
                             AdRenderContext context, AdArchetype.CloseMode closeMode) {
        return null;
    }

    @Override
    public View inflateVideo(View.OnClickListener clickListener, VideoMaterial material,
                             AdRenderContext context, AdArchetype.CloseMode closeMode) {
        View view = InflaterHolder.getInflater().inflate(R.layout.m4399ad_fragment_rewarded_video, null, false);
        // The cast throws ClassCastException unless the render context is an AdViewConfig.
        bind(view, clickListener, material, (AdViewConfig) context, closeMode);
        return view;
    }

    /**
     * Public so an already inflated view can be bound again; each control must exist in the
     * layout, or findViewById returns null and the calls below throw.
     */
    public void bind(View view, View.OnClickListener clickListener, VideoMaterial material,
                     AdViewConfig config, AdArchetype.CloseMode closeMode) {
        View close = view.findViewById(R.id.m4399ad_id_view_close_ad);
        // Visibility comes from the material alone; the closeMode argument does not change it.
        close.setVisibility(material.isClosable() ? View.VISIBLE : View.GONE);
        // All four views share this listener, so it has to tell them apart by their ids.
        close.setOnClickListener(clickListener);

        Button action = view.findViewById(R.id.m4399ad_id_btn_ad_action);
        action.setText(material.getAdAction().getActionText());
        action.setOnClickListener(clickListener);

        view.findViewById(R.id.m4399ad_id_ad_action_container_shared).setOnClickListener(clickListener);
        view.findViewById(R.id.m4399ad_id_fl_sound_control_container).setOnClickListener(clickListener);
    }
}
