/*
 * Holds process-wide Sigmob helpers. One is a lazily created singleton whose init starts the
 * shared WindAds SDK with an app key and secret. The other is a static check that the SDK classes
 * are on the classpath, which both platform adapters delegate to.
 */
package com.valretix.room_sigmob.platform.thirdparty;

import android.app.Application;

import com.valretix.core.helper.ReflectHelper;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigMobController {
    private static final String CLASS_NAME_VIDEO = "com.sigmob.windad.rewardedVideo.WindRewardedVideoAd";
    private static final String CLASS_NAME_SPLASH = "com.sigmob.windad.Splash.WindSplashAD";
    private static final String CLASS_NAME_FULL_SCREEN_VIDEO_AD = "com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd";
    /**
     * Volatile so that the read outside the lock sees a true written by another thread.
     */
    private static volatile boolean sdkIncluded = false;

    private SigMobController() {
    }

    public static SigMobController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application context, String appKey, String appSecret) {
        try {
            WindAds sAds = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(appKey, appSecret);
            // Any throwable from the SDK is printed and swallowed, so callers get no sign that
            // startup failed.
            sAds.startWithOptions(context, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isSDKIncluded() {
        // Only a true result is cached. While any of the three classes is missing, every call
        // repeats the reflection lookups.
        if (!sdkIncluded) {
            synchronized (SigMobController.class) {
                if (!sdkIncluded) {
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_VIDEO)
                            && ReflectHelper.classExists(CLASS_NAME_SPLASH)
                            && ReflectHelper.classExists(CLASS_NAME_FULL_SCREEN_VIDEO_AD);
                }
            }
        }
        return sdkIncluded;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    static final class InstanceHolder {
        private static final SigMobController INSTANCE = new SigMobController();

        private InstanceHolder() {
        }
    }
}
