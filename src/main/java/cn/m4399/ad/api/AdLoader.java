package cn.m4399.ad.api;

import cn.m4399.ad.model.material.MaterialLoader;

/**
 * Loads ads of one prototype and reports each to its listener.
 */
public class AdLoader {
    public interface Listener {
        void onAdLoaded(Advert advert);

        void onAdLoadFailed(String error);
    }

    private final MaterialLoader materialLoader = new MaterialLoader();
    private AdPrototype prototype;
    private Listener listener;

    public AdLoader withPrototype(AdPrototype prototype) {
        this.prototype = prototype;
        return this;
    }

    public AdLoader withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Nothing to build: returns the same loader.
     */
    public AdLoader build() {
        return this;
    }

    public void load() {
        // Prototype and listener must be set before this call; they are passed as they stand at
        // the call.
        materialLoader.loadAdWithCooldown(prototype, listener, false);
    }

    /** Drops the result of a load still running. */
    public void stop() {
        materialLoader.reset();
    }
}
