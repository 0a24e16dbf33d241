/*
 * Keeps one process-wide queue of rewarded video ads that finished loading, and refills it each
 * time one is shown. initialize wraps the caller's listener so each loaded ad is forwarded and
 * then queued. load asks the loader for one more ad, or reports a not-initialized error. show
 * plays the oldest queued ad or reports that none is ready, then always starts another load. clean
 * stops the loader and resets all state, so initialize must run again before ads arrive. The
 * nested holder class creates the instance on the first getInstance call.
 */
package cn.m4399.ad.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.support.NetworkUtil2;

import java.util.LinkedList;
import java.util.Queue;

public final class VideoAdSingleton {
    /**
     * FIFO of successfully loaded ads: onAdLoaded appends at the tail and show takes from the
     * head.
     */
    final Queue<Advert> adQueue = new LinkedList<>();

    private AdLoader loader;

    @Nullable
    private Advert currentAd;

    @Nullable
    private AdLoader.Listener loaderListener;

    /**
     * Set only by initialize with a non-null prototype and cleared by clean; load checks it before
     * touching loader.
     */
    private boolean initialized;
    /**
     * Captured from the first activity passed to show; until then load's error uses the built-in
     * English message instead of the localized string.
     */
    private Context appContext;

    private VideoAdSingleton() {
    }

    public static VideoAdSingleton getInstance() {
        return Holder.instance;
    }

    /**
     * Clears both the flag and the listener wrapper, so load afterwards reports nothing until
     * initialize is called again.
     */
    public void clean() {
        if (loader != null) {
            loader.stop();
            loader = null;
        }
        currentAd = null;
        loaderListener = null;
        adQueue.clear();
        initialized = false;
    }

    public void initialize(
            @Nullable AbsRewardedVideoAd.Prototype override, final AdLoader.Listener listener
    ) {
        // A null prototype leaves every field as it was; if initialize never succeeded,
        // loaderListener stays null and load failures go nowhere.
        if (override == null) {
            return;
        }

        // Forwards to the caller first, then queues the ad; the caller's listener may be null and
        // the ad is still cached.
        loaderListener = new AdLoader.Listener() {
            @Override
            public void onAdLoadFailed(String error) {
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }

            @Override
            public void onAdLoaded(Advert advert) {
                if (listener != null) {
                    listener.onAdLoaded(advert);
                }

                // Cache this ad only if load it successfully.
                adQueue.offer(advert);
            }
        };
        // Disable pre-loading the ad
        loader = new AdLoader()
                .withPrototype(override.withPreloadable(false))
                .withListener(loaderListener)
                .build();

        initialized = true;
    }

    /**
     * Each successful call adds one ad to the queue, so repeated calls can stack several ready
     * ads.
     */
    public void load() {
        if (initialized) {
            loader.load();
        } else {
            String msg = "VideoAdSingleton must be 'initialize()' before 'load()'";
            if (appContext != null) {
                msg = appContext.getString(R.string.m4399ad_error_ad_not_inited);
            }
            if (loaderListener != null) {
                loaderListener.onAdLoadFailed(msg);
            }
        }
    }

    public void show(Activity activity, VideoAdListener listener) {
        // Checked before the application context is captured, so an unusable activity never
        // becomes the context source.
        if (!NetworkUtil2.isActivityAvailable(activity)) {
            listener.onAdError("Activity not available");
            return;
        }
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }

        // If there has a cached ad, play it. Otherwise, tell the user that not has ad preloaded.
        if (!adQueue.isEmpty()) {
            // poll removes the ad, so each loaded ad is shown at most once.
            currentAd = adQueue.poll();
            if (currentAd != null) {
                currentAd.show(activity, listener);
            }
        } else {
            listener.onAdError(activity.getString(R.string.m4399ad_error_no_preloaded_ad));
        }

        // Load the following ads now.
        load();
    }

    static final class Holder {
        /**
         * The singleton keeps a Context field, but show only ever stores the application context
         * there.
         */
        @SuppressLint("StaticFieldLeak")
        private static final VideoAdSingleton instance = new VideoAdSingleton();

        private Holder() {
        }
    }
}
