/*
 * Init checks its inputs, stores the application context and app id in ClientProperties for the
 * rest of the SDK, and prepares the cache folders and lifecycle tracking. It then starts
 * device-id, self-check, clock, session and config work without waiting on any of it. Every
 * outcome reaches the caller through the wrapper around its callback.
 */
package com.valretix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;
import com.valretix.common.utils.UDIDUtil;
import com.valretix.core.BootstrapHelper;
import com.valretix.core.ClientProperties;
import com.valretix.core.RequestCallback;
import com.valretix.core.app.LifecycleManager;
import com.valretix.core.config.ConfigManager;

import unnamed.InitCallbackWrapper;
import unnamed.OaidRunnable;
import unnamed.ResourceConfigLoader;
import unnamed.SdkCheckRunnable;

/**
 * The ValreTix SDK's entry: init sets up the SDK for one app id and marks it ready at once, so ad
 * calls made right after it go through; device ids, the self-check, the server clock and the
 * splash config preload carry on in the background.
 */
public class ValreTixAdSDK {

    private static final String TAG = "ValreTixAdSDK";

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /** How a splash ad ended. */
    public enum FinishState {
        COMPLETE, SKIP, CLICK
    }

    /**
     * Volatile so that a thread other than the one that ran init sees the true written at its end.
     */
    private static volatile boolean sSdkReady;

    public static boolean isSdkReady() {
        return sSdkReady;
    }

    public static void init(Context context, String appId, InitCallback callback) {
        InitCallback wrapper = new InitCallbackWrapper(callback);
        // A null context or a null or empty app id fails here, before any static state is written,
        // so the ready flag stays false.
        if (context == null || TextUtils.isEmpty(appId)) {
            wrapper.onError(new IllegalArgumentException("The context and the app id must not be empty."));
            return;
        }
        // The application context is kept rather than the one passed in, so an activity given to
        // init is not held by the static fields.
        Context app = context.getApplicationContext();
        ClientProperties.sApplicationContext = app;
        ClientProperties.sAppId = appId;
        ValretixAdsConfig.initPaths(app);
        ResourceConfigLoader.getInstance(app);
        if (app instanceof Application) {
            LifecycleManager.get().init((Application) app);
        }
        ThreadPoolExecutorManager pools = ThreadPoolExecutorManager.getInstance();
        pools.executeAsync(new OaidRunnable(app));
        pools.executeAsync(new SdkCheckRunnable(app));
        UDIDUtil.checkUpdate(app);
        HttpHelper.getInstance().syncServerTime();
        BootstrapHelper.get().refreshSession();
        ConfigManager.get().loadConfig(4, true, new RequestCallback() {
            @Override
            public void onComplete(Object... result) {
            }

            // A failed preload only logs; it neither fails init nor stops the ready flag from
            // being set below.
            @Override
            public void onError(int code, String message) {
                LogUtil.w(TAG, "Splash config preload failed: " + code + " " + message);
            }
        });
        // Set only on the path that reaches the end of init, and nothing here clears it again.
        sSdkReady = true;
        wrapper.onSuccess();
    }
}
