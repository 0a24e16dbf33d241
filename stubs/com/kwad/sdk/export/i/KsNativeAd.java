// Stand-in for the Kuaishou ad SDK's native ad (com.kwad.sdk.export.i.KsNativeAd): a numbered plain ad whose view is a coloured box, with no images.
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.StandInAdView;
import com.kwad.sdk.nativead.KsImage;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    /** Video material, which getVideoView shows. */
    private static final int MATERIAL_TYPE_VIDEO = 1;

    private final int number;
    private View videoView;

    KsNativeAd(int number) {
        this.number = number;
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_VIDEO;
    }

    public String getActionDescription() {
        return "Kuaishou ad " + number;
    }

    public String getAdDescription() {
        return "Kuaishou ad " + number;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context, boolean autoPlay) {
        if (videoView == null) {
            videoView = new StandInAdView(context, getAdDescription());
        }
        return videoView;
    }

    /** Reports the exposure; a tap on a click view is a click. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> StandInAdView.onMain(() -> listener.onAdClicked(v, this)));
        }
        StandInAdView.onMain(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
