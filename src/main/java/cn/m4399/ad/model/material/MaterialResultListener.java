/*
 * Receives the fill result for a MaterialLoader's pending fetch. On success it builds an Advert
 * from the archetype and hands it to the listener, or dismisses it if no listener is left. It then
 * starts preloading the next ad if preloading is allowed. On failure it passes a message on. Every
 * path ends with owner.reset(), so a loader delivers at most one result per fetch.
 */
package cn.m4399.ad.model.material;

import cn.m4399.ad.R;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.core.AdManager;
import cn.m4399.support.Result;
import cn.m4399.support.ResourceUtil;
import cn.m4399.support.ResultCallback;

class MaterialResultListener implements ResultCallback<AdMaterial> {
    final MaterialLoader owner;

    MaterialResultListener(MaterialLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result<AdMaterial> result) {
        if (result.isSuccess()) {
            // A null archetype means the loader was already reset, so a successful result is
            // dropped.
            if (owner.archetype != null) {
                Advert advert = owner.archetype.incubate(result.getData());
                if (owner.listener != null) {
                    owner.listener.onAdLoaded(advert);
                } else {
                    advert.dismiss();
                }
                // Preloading runs only after a successful fill, and only if both the archetype and
                // AdManager allow it.
                if (owner.archetype.preloadable() && AdManager.getInstance().isPreloadEnabled()) {
                    MaterialPreloader.preload(owner.archetype);
                }
            }
        } else if (owner.listener != null) {
            // Code 103 is shown with the no-material message. Any other code passes the result's
            // own message on.
            if (result.getCode() == 103) {
                owner.listener.onAdLoadFailed(ResourceUtil.getString(R.string.m4399ad_error_no_ad_material));
            } else {
                owner.listener.onAdLoadFailed(result.getMessage());
            }
        }

        owner.reset();
    }
}
