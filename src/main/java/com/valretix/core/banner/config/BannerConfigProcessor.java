/*
 * Turns the banner ad type's stored aggregation config into platform beans for one block. refresh
 * marks the status as loading, reports the request and asks AdConfigManager to fetch type 3,
 * passing this processor and the caller's callback to the request callback. getPlatformBeans reads
 * only what AdConfigManager has on disk, so it returns the last stored copy whether or not a
 * refresh has finished. App keys are looked up by platform name in thirdPartyAppInfo and attached
 * to each bean.
 */
package com.valretix.core.banner.config;

import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.banner.bean.BannerPlatformBean;
import com.valretix.core.banner.strategy.StrategyType;
import com.valretix.core.config.AdConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BannerConfigRequestCallback;

/**
 * Fetches the banner config (the map model, kept by AdConfigManager, its disk copy standing in
 * when the server fails) and reads a block's platforms from it:
 * {"thirdBlockList":[{"blockId":..,"interval":ms,"prioritConfig":[{"thirdPartyName":..,
 * "thirdPartyBlockId":..,"priority":n}],"generalConfigs":[{..,"rate":r}]}],
 * "thirdPartyAppInfo":[{"thirdPartyName":..,"thirdPartyAppkey":..}]}.
 */
public class BannerConfigProcessor {

    private static final String TAG = "ValretixAds_BannerConfigProcessor";
    /** The config server's ad type of banners. */
    public static final int AD_TYPE = 3;
    /**
     * Milliseconds used as a block's interval when its entry has no "interval" field.
     */
    private static final int DEFAULT_INTERVAL = 30000;

    /** 0 not asked, 1 loading, 2 loaded, 3 failed. */
    public volatile int mStatus;

    public interface RefreshCallback {
        void onComplete();

        void onError(int code, String message);
    }

    public void refresh(RefreshCallback callback) {
        // Set before the request goes out, so a caller reading mStatus sees loading while the
        // fetch is pending.
        mStatus = 1;
        reportConfigEvent("01");
        // The request callback gets both this processor and the caller's callback, so the caller
        // hears the outcome through it.
        AdConfigManager.get().loadConfig(AD_TYPE, new BannerConfigRequestCallback(this, callback));
    }

    public void reportConfigEvent(String eventType) {
        ReportHelper.getInstance().report("banner",
                new ReportHelper.Builder().setEventType(eventType).setDspId("Valretix"));
    }

    /** The block's platforms, prior ones first; none when the config lacks the block. */
    public List<BannerPlatformBean> getPlatformBeans(String blockId) {
        List<BannerPlatformBean> beans = new ArrayList<>();
        // Nothing is fetched here; with no stored config the returned list is empty.
        String json = AdConfigManager.get().getCacheConfig(AD_TYPE);
        if (TextUtils.isEmpty(json)) {
            return beans;
        }
        try {
            JSONObject data = new JSONObject(json);
            // Maps platform name to app key; if a name appears twice, the later entry wins.
            Map<String, String> appKeys = new HashMap<>();
            JSONArray apps = data.optJSONArray("thirdPartyAppInfo");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                appKeys.put(app.optString("thirdPartyName"), app.optString("thirdPartyAppkey"));
            }
            JSONArray blocks = data.optJSONArray("thirdBlockList");
            // Every block whose id matches is used, so duplicate entries for one blockId append
            // their platforms in turn, each block adding its prior platforms before its general
            // ones.
            for (int i = 0; blocks != null && i < blocks.length(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                if (blockId.equals(block.optString("blockId"))) {
                    int interval = block.optInt("interval", DEFAULT_INTERVAL);
                    addBeans(beans, block.optJSONArray("prioritConfig"), StrategyType.Prior, appKeys, interval);
                    addBeans(beans, block.optJSONArray("generalConfigs"), StrategyType.Normal, appKeys, interval);
                }
            }
        } catch (Exception e) {
            // An array element that is not an object makes getJSONObject throw and stops parsing;
            // beans added before that point are still returned.
            LogUtil.w(TAG, "Broken banner config: " + e);
        }
        return beans;
    }

    private static void addBeans(List<BannerPlatformBean> beans, JSONArray items, StrategyType type,
                                 Map<String, String> appKeys, int interval) throws Exception {
        // A missing priority reads as -1 and a missing rate as 0; the app key is null when the
        // platform name is absent from thirdPartyAppInfo.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String name = item.optString("thirdPartyName");
            beans.add(new BannerPlatformBean(name, appKeys.get(name), item.optString("thirdPartyBlockId"),
                    type, item.optInt("priority", -1), item.optDouble("rate", 0), interval));
        }
    }
}
