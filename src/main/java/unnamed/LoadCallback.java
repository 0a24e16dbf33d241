/*
 * Handles the ad request result for one AdUnit. It always clears the loading flag. On error it
 * notifies a load failure. On success it registers the asset and preload URLs with AssetStore,
 * caches the JSON, time and preload set in prefs, marks the unit loaded and notifies listeners.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

class LoadCallback implements XyAdResponseCallback {

    LoadCallback(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public void onResponse(VideoTracker response, Exception error) {

        // Cleared first so tryShow may start another request, even after a failure.
        ad.loading = false;

        if(error != null) {

            ad.listeners.notifyFailedToLoad(error);

        } else {

            AssetStore.add(response.getAssetUrl());


            AssetStore.preload(response.getPreloadUrls());

            // cache it
            ad.cachedJson = response.getJson().toString();

            // These keys are the ones loadFromPrefs reads and openActivity removes; the time
            // written here starts the one-hour expiry.
            ad.prefs.edit().putString(ad.unitId, ad.cachedJson)
                    .putLong(ad.unitId + "_date", System.currentTimeMillis())
                    .putStringSet(ad.unitId + "_preloads", new HashSet<String>(Arrays.asList(response.getPreloadUrls())))
                    .apply();


            ad.loaded = true;
            ad.listeners.notifyLoaded();
        }
    }

    final AdUnit ad;
}
