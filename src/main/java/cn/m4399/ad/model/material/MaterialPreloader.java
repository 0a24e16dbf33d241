/*
 * Keeps at most one ready ad per unit id. preload asks BidProvider for a material and stores the
 * ad the archetype incubates from it, and takePreloaded removes and returns that ad.
 */
package cn.m4399.ad.model.material;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.model.provider.BidProvider;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads loaded ahead for their units; each is handed out once.
 */
public final class MaterialPreloader {
    private static final Map<String, Advert> preloaded = new HashMap<>();

    private MaterialPreloader() {
    }

    static Advert takePreloaded(AdArchetype archetype) {
        return preloaded.remove(archetype.getAdUnitId());
    }

    static void preload(final AdArchetype archetype) {
        new BidProvider().requestMaterial(archetype.transform(), archetype, new ResultCallback<AdMaterial>() {
            @Override
            public void onResult(Result<AdMaterial> result) {
                if (result.isSuccess()) {
                    // A newer load replaces an ad still waiting for the same unit; a failed load
                    // leaves any earlier one in place.
                    preloaded.put(archetype.getAdUnitId(), archetype.incubate(result.getData()));
                }
            }
        });
    }
}
