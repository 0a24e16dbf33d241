/*
 * Turns the 4399 SDK's load result into events on the owning provider's dispatcher. The Advert
 * argument is not used; only success or the failure text is passed on.
 */
package unnamed;

import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.Advert;

class M4399AdLoadListener implements AdLoader.Listener {
    final M4399VideoAdProvider parent;

    M4399AdLoadListener(M4399VideoAdProvider parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded(Advert advert) {
        parent.helper.onVideoAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String errorMessage) {
        // The SDK's text is wrapped as a video load failure.
        parent.helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", errorMessage));
    }
}
