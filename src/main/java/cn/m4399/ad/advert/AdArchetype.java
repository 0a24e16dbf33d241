package cn.m4399.ad.advert;

import cn.m4399.ad.api.AdPrototype;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.material.AdMaterial;

import java.util.HashMap;
import java.util.Map;

/**
 * The prototype of one kind of ad: its unit, how it may be closed, and how a loaded material
 * becomes an ad.
 */
public abstract class AdArchetype implements AdPrototype {
    /** How soon a shown ad may be closed. */
    public enum CloseMode {
        Immediately, AfterCountdown;

        /**
         * Only Immediately lets the ad be closed at once; AfterCountdown does not.
         */
        public boolean immediateClosable() {
            return this == Immediately;
        }
    }

    protected String adUnitId;
    protected AdRequest request;
    /**
     * Preloading is on unless withPreloadable or a subclass turns it off.
     */
    protected boolean preloadable = true;

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean preloadable() {
        return preloadable;
    }

    public abstract CloseMode getAdCloseMode();

    /** The kind of ad, as the ad server names it. */
    protected abstract String getAdType();

    /** The parameters of the ad request for this prototype. */
    public Map<String, String> transform() {
        // A new map on each call. unitId is null until it is set, and mediaKey is null until the
        // SDK has a media with a key.
        Map<String, String> params = new HashMap<>();
        params.put("unitId", adUnitId);
        params.put("type", getAdType());
        params.put("mediaKey", AdManager.getInstance().getMediaKey());
        return params;
    }

    /**
     * The material must be of the kind this prototype expects.
     */
    public abstract Advert incubate(AdMaterial material);
}
