package com.valretix.platform.core;

/** An adapter that releases its ads when its activity is destroyed. */
public interface IUIDestroy {

    /**
     * BaseBannerPlatform gives an empty default; adapters holding a view override it.
     */
    void onDestroy();
}
