package com.norneVio.ADAgents;

import android.content.Context;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.norneVio.ADManager;

/**
 * The one AdUnion init that the 4399 splash and native agents share. Each agent sets its listener
 * before calling init; a listener hears the next result once. While an init runs, init calls wait
 * for it; after a success they are answered at once; after a failure they start a new one.
 */
public class AD4399API {

    public interface OnSplashInitListener {
        void onSucceed();

        void onFailed(String message);
    }

    public interface OnNativeAgentInitListener {
        void onSucceed();

        void onFailed(String message);
    }

    /**
     * A failure returns to NONE so the next init retries. While RUNNING, init calls start nothing.
     */
    private static final int NONE = 0;
    private static final int RUNNING = 1;
    private static final int SUCCEEDED = 2;

    private static AD4399API instance;

    private int state = NONE;
    private OnSplashInitListener splashListener;
    private OnNativeAgentInitListener nativeListener;

    public static synchronized AD4399API getInstance() {
        if (instance == null) {
            instance = new AD4399API();
        }
        return instance;
    }

    /**
     * Replaces any listener set before, so only the last one set before a result hears it.
     */
    public void setOnSplashInitListener(OnSplashInitListener listener) {
        splashListener = listener;
    }

    public void setOnNativeAgentInitListener(OnNativeAgentInitListener listener) {
        nativeListener = listener;
    }

    /**
     * A call while RUNNING does nothing here. The listener set beforehand is answered when the
     * running init ends.
     */
    public void init(Context context, String appId) {
        if (state == SUCCEEDED) {
            onResult(true, null);
        } else if (state == NONE) {
            state = RUNNING;
            AdUnionSDK.init(context, appId, new OnAuInitListener() {
                @Override
                public void onSucceed() {
                    // State is set before notifying, so a listener that calls init again is
                    // answered at once.
                    state = SUCCEEDED;
                    onResult(true, null);
                }

                @Override
                public void onFailed(String message) {
                    // Back to NONE before notifying, so a listener that retries starts a fresh
                    // init.
                    state = NONE;
                    onResult(false, message);
                    // Also fails the ad manager's positions still waiting to load.
                    ADManager.getInstance().onAdSdkInitFailed(message);
                }
            });
        }
    }

    private void onResult(boolean succeeded, String message) {
        // Both listeners are cleared before being called. Each hears one result, and one set
        // inside a callback waits for the next result.
        OnSplashInitListener splash = splashListener;
        OnNativeAgentInitListener nativeAgent = nativeListener;
        splashListener = null;
        nativeListener = null;
        if (splash != null) {
            if (succeeded) {
                splash.onSucceed();
            } else {
                splash.onFailed(message);
            }
        }
        if (nativeAgent != null) {
            if (succeeded) {
                nativeAgent.onSucceed();
            } else {
                nativeAgent.onFailed(message);
            }
        }
    }
}
