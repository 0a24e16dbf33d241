package com.valretix.adx.config;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdRequestStateListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.listener.AdxConfigRequestListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConfigTimeoutListener;

/**
 * Asks the SDK's own exchange (ADX) for the ads of a block and keeps the last answer per ad type
 * (1 video, 2 interstitial, 3 banner, 4 splash, 5 native) and per block id. A request that has no
 * answer within the timeout ends with error 5004; whichever of answer and timeout comes first
 * reaches the listener.
 */
public class ADXConfigManager {

    private static final String TAG = "ValretixAds_ADXConfigManager";
    /**
     * 5000 ms, used as both the timer's length and its interval.
     */
    private static final long CONFIG_TIMEOUT = 5000;

    private static final ADXConfigManager INSTANCE = new ADXConfigManager();

    /**
     * Later answers overwrite earlier ones, so only the last config per type and per block is
     * kept.
     */
    private final Map<Integer, AdData> mTypeConfigs = new ConcurrentHashMap<>();
    private final Map<String, AdData> mBlockConfigs = new ConcurrentHashMap<>();

    public static ADXConfigManager getInstance() {
        return INSTANCE;
    }

    /** One config request: its listener, and the flag the answer and the timeout race for. */
    public static class RequestTask {
        private final AtomicBoolean finished = new AtomicBoolean(false);
        private final AdxConfigRequestListener listener;

        RequestTask(AdxConfigRequestListener listener) {
            this.listener = listener;
        }

        public static AtomicBoolean getFinishedFlag(RequestTask task) {
            return task.finished;
        }

        public static AdxConfigRequestListener getRequestListener(RequestTask task) {
            return task.listener;
        }
    }

    public void requestConfig(final int adType, final String blockId, AdxConfigRequestListener listener) {
        final RequestTask task = new RequestTask(listener);
        final WorkCountDownTimer timer = new WorkCountDownTimer(CONFIG_TIMEOUT, CONFIG_TIMEOUT,
                new ConfigTimeoutListener(task, this));
        // Started before the request, so an answer that comes at once still finds a running timer
        // to quit.
        timer.start();
        HttpHelper.getInstance().requestAdxConfig(adType, blockId, new AdRequestStateListener() {
            @Override
            public void onRequestSuccess(int type, Map<String, Object> result) {
                AdData adData = (AdData) result.get("adData");
                // Stored even when the timeout has already won, so a late answer still reaches
                // getConfigData. ConcurrentHashMap takes no null, so the result must hold
                // "adData".
                mTypeConfigs.put(type, adData);
                mBlockConfigs.put(blockId, adData);
                // getAndSet lets exactly one of answer, failure and timeout reach the listener.
                if (!task.finished.getAndSet(true)) {
                    timer.quit();
                    if (task.listener != null) {
                        task.listener.onFinished(blockId);
                    }
                } else {
                    LogUtil.w(TAG, "ADX config of " + blockId + " came after the timeout.");
                }
            }

            @Override
            public void onRequestFailed(int type, ValretixAdsError error) {
                if (!task.finished.getAndSet(true)) {
                    timer.quit();
                    if (task.listener != null) {
                        // The error's ordinal is the code and its name is the message.
                        task.listener.onError(error.ordinal(), error.name());
                    }
                }
            }
        });
    }

    public AdData getConfigData(int adType) {
        return mTypeConfigs.get(adType);
    }

    public AdData getConfigDataByBlockId(String blockId) {
        // A null block id gives null, since ConcurrentHashMap.get rejects null keys.
        return blockId == null ? null : mBlockConfigs.get(blockId);
    }
}
