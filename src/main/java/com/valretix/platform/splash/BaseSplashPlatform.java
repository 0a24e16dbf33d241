package com.valretix.platform.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.IPlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

/**
 * A network's splash adapter: the factory fills the third-party block id, the caller hands it the
 * skip view and the container, then preload loads the ad (status 2 when ready) and show puts it in
 * the container.
 */
public abstract class BaseSplashPlatform implements IPlatform, IUIDisplay, IUIDestroy {

    /**
     * The caller sets this before show, and it is null until then.
     */
    public ViewGroup mAdContainer;
    /**
     * The caller sets this through setSkipView and it is null until then.
     */
    public View mSkipView;
    /** Appended to the reported DSP id when above 0. */
    public int platformPriceLevel;
    public String thirdPartyBlockId;

    public abstract boolean isSDKIncluded();

    /**
     * Shown subclasses report ready or failure to the listener under ourBlockId.
     */
    public abstract void preload(Activity activity, String appKey, String appSecret, String thirdBlockId,
                                 String ourBlockId, SplashAdListener listener);

    public void setSkipView(View skipView) {
        mSkipView = skipView;
    }

    /**
     * The container the ad is shown in.
     */
    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    /** Reports the close of a splash the caller ended itself. */
    public void reportCloseSplashAd() {
    }
}
