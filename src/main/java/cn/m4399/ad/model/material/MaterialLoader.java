/*
 * Loads one ad per call for an ad unit. It runs the setup checks, then uses a preloaded ad from
 * MaterialPreloader if one exists. If not, it keeps the caller's listener and archetype on this
 * instance and asks BidProvider for material, and MaterialResultListener reports the result and
 * calls reset(). loadAdWithCooldown adds a 2-second guard per ad unit, using a static record of
 * the most recent such request. loadAd skips that guard and does not update the record. Each
 * instance holds one pending request at a time, so a second fetch on the same instance replaces
 * the first request's listener.
 */
package cn.m4399.ad.model.material;

import android.text.TextUtils;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdPrototype;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.provider.BidProvider;
import cn.m4399.support.Logger;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.Result;
import cn.m4399.support.ResourceUtil;

public class MaterialLoader {
    /**
     * Static, so the cool-down applies across all MaterialLoader instances. Only
     * loadAdWithCooldown writes it.
     */
    private static LatestAdRecord latestAd;
    /**
     * Set only while a fetch is pending. reset() clears them, and MaterialResultListener then
     * ignores any late result.
     */
    AdLoader.Listener listener;
    AdArchetype archetype;

    /**
     * Avoid request fast
     */
    static final class LatestAdRecord {
        private final String adUnitId;
        private final long requestTime;

        LatestAdRecord(String adUnitId) {
            this.adUnitId = adUnitId;
            this.requestTime = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // Shows how many milliseconds have passed since the request, not the time it was made.
            return "LatestAd{" +
                "mLatestAdUnitId='" + adUnitId + '\'' +
                ", mLatestRequestAt=" +
                (System.currentTimeMillis() - requestTime) +
                '}';
        }
    }

    private void fetchAd() {
        new BidProvider().requestMaterial(archetype.transform(), archetype,
            new MaterialResultListener(this));
    }

    public void loadAdWithCooldown(final AdPrototype prototype, final AdLoader.Listener ll,
                                   boolean preloadOnly) {
        final AdArchetype arch = (AdArchetype) prototype;

        // The cool-down is checked before setup, so a rejected repeat reports the cool-down
        // message even if the SDK is not initialized.
        if (!isRequestAllowed(arch.getAdUnitId())) {
            ll.onAdLoadFailed(ResourceUtil.getString(R.string.m4399ad_error_request_not_cool_down));
            return;
        }

        Result<Void> necessaries = checkRequest(arch.getAdUnitId());
        if (!necessaries.isSuccess()) {
            ll.onAdLoadFailed(necessaries.getMessage());
            return;
        }

        Advert preloaded = MaterialPreloader.takePreloaded(arch);
        // The record is updated once the checks pass, whether the ad then comes from the preload
        // cache or a fetch, and even when preloadOnly then fails.
        latestAd = new LatestAdRecord(arch.getAdUnitId());
        Logger.info("=========> Having valid Preloaded ad %s? %s", arch.getAdUnitId(), preloaded != null);
        if (preloaded != null) {
            ll.onAdLoaded(preloaded);
        } else if (!preloadOnly) {
            // Callback will be called by this instance.
            this.listener = ll;
            this.archetype = arch;
            fetchAd();
        } else {
            ll.onAdLoadFailed(ResourceUtil.getString(R.string.m4399ad_error_no_preloaded_ad));
        }
    }

    /**
     * The checks run in order: initialization (16), empty ad unit (15), then network (199). Only
     * the first failure is reported.
     */
    private Result<Void> checkRequest(String adUnitId) {
        if (!AdManager.getInstance().isInitialized()) {
            return new Result<Void>(16, false, R.string.m4399ad_error_not_initialed);
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return new Result<Void>(15, false, R.string.m4399ad_error_ad_unit_null);
        }
        if (!NetworkUtil2.isNetworkAvailable()) {
            return new Result<Void>(199, false, R.string.m4399ad_error_no_network);
        }

        return Result.OK;
    }

    /**
     * Loads an ad without the request cool-down check.
     */
    public void loadAd(final AdPrototype prototype, final AdLoader.Listener ll) {
        final AdArchetype arch = (AdArchetype) prototype;

        Result<Void> necessaries = checkRequest(arch.getAdUnitId());
        if (!necessaries.isSuccess()) {
            ll.onAdLoadFailed(necessaries.getMessage());
            return;
        }

        Advert preloaded = MaterialPreloader.takePreloaded(arch);
        Logger.info("=========> Having valid Preloaded ad %s? %s", arch.getAdUnitId(), preloaded != null);
        if (preloaded != null) {
            ll.onAdLoaded(preloaded);
        } else {
            // Callback will be called by this instance.
            this.listener = ll;
            this.archetype = arch;
            fetchAd();
        }
    }

    /**
     * Blocks only a repeat of the same ad unit within 2000 ms. For example, if unit A is recorded
     * at t=1000, a request at t=2500 (1500 ms later) is refused, one at t=3000 is allowed, and
     * unit B is allowed at any time.
     */
    private boolean isRequestAllowed(String adUnitId) {
        return latestAd == null || !latestAd.adUnitId.equals(adUnitId) ||
            (System.currentTimeMillis() - latestAd.requestTime) >= 2000L;
    }

    public void reset() {
        archetype = null;
        listener = null;
    }
}
