/*
 * Wraps a loaded video material as a rewarded ad that plays full screen in its own activity. Its
 * Prototype describes the unit, with close mode AfterCountdown and type "video", and incubate
 * turns a loaded material into an instance. Showing puts the listener and the material in the
 * AdManager singleton and then starts the activity.
 */
package cn.m4399.ad.advert.abs;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.control.ui.VideoLandActivityAlias;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.material.AdMaterial;
import cn.m4399.ad.model.material.VideoMaterial;

/**
 * A rewarded video ad: shown full screen, the reward comes when the video has played.
 */
public abstract class AbsRewardedVideoAd extends Advert {
    private final Prototype prototype;
    private VideoMaterial material;

    protected AbsRewardedVideoAd(Prototype prototype, VideoMaterial material) {
        this.prototype = prototype;
        this.material = material;
    }

    public VideoMaterial getMaterial() {
        return material;
    }

    @Override
    public void show(Activity activity, AdListener listener) {
        AdManager.getInstance().setAdListener(listener);
        // Both are stored before startActivity so they are already in AdManager when the activity
        // starts; instant is false because the material was loaded before show.
        AdManager.getInstance().setMaterialBundle(new AdManager.MaterialBundle(material, prototype, false));
        activity.startActivity(new Intent(activity, VideoLandActivityAlias.class));
    }

    @Override
    public void dismiss() {
        // Only this object's reference is dropped; a bundle already set by show keeps its own
        // reference to the material.
        material = null;
    }

    public static class Prototype extends AdArchetype {
        public Prototype withUnitId(String unitId) {
            this.adUnitId = unitId;
            return this;
        }

        public Prototype withRequest(AdRequest request) {
            this.request = request;
            return this;
        }

        public Prototype withPreloadable(boolean preloadable) {
            this.preloadable = preloadable;
            return this;
        }

        @Override
        public CloseMode getAdCloseMode() {
            return CloseMode.AfterCountdown;
        }

        @Override
        protected String getAdType() {
            return "video";
        }

        @Override
        public Advert incubate(AdMaterial material) {
            // The cast throws ClassCastException for a material that is not video, and the empty
            // anonymous subclass is needed because the class is abstract.
            return new AbsRewardedVideoAd(this, (VideoMaterial) material) {
            };
        }
    }
}
