/*
 * Parses the aggregation config server's JSON into plain objects with public fields. parse reads
 * the envelope and hands data to RealConfig.parse, which reads the global settings and the three
 * lists, each element through its own small class. Missing arrays give empty lists, and missing
 * fields get the optX defaults. Nothing is joined here: ConfigContainer later copies app keys onto
 * block configs and pairs our blocks with third-party blocks by id.
 */
package com.valretix.core.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregation config server's answer: {"ret":0,"msg":"","data":{...}}, data holding the
 * global settings, our blocks, each block's third-party blocks and the third-party app keys.
 */
public class AggregationConfigParser {

    public int ret;
    public String msg;
    public RealConfig data;

    public static AggregationConfigParser parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        AggregationConfigParser parser = new AggregationConfigParser();
        // A missing ret reads as -1 rather than 0.
        parser.ret = json.optInt("ret", -1);
        parser.msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        // Without a data object, data stays null and no lists are built.
        parser.data = data == null ? null : RealConfig.parse(data);
        return parser;
    }

    public static class RealConfig {
        public GlobalConfig globalConfig;
        public List<AppBlockInfo> appBlockIdList = new ArrayList<>();
        public List<AppBlockConfig> thirdBlockList = new ArrayList<>();
        public List<ThirdPartyAppInfo> thirdPartyAppInfo = new ArrayList<>();
        /** The JSON this config was read from, kept for the disk cache. */
        public String json;

        public static RealConfig parse(JSONObject data) {
            RealConfig config = new RealConfig();
            config.json = data.toString();
            // GlobalConfig.parse accepts null, so a missing globalConfig still yields an object
            // holding the defaults.
            config.globalConfig = GlobalConfig.parse(data.optJSONObject("globalConfig"));
            JSONArray arr = data.optJSONArray("appBlockIdList");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                AppBlockInfo info = new AppBlockInfo();
                info.ourBlockId = o.optString("ourBlockId");
                // Kept as text here; AppBlockConfig parses it into a number later.
                info.showLimit = o.optString("showLimit");
                config.appBlockIdList.add(info);
            }
            arr = data.optJSONArray("thirdBlockList");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                AppBlockConfig block = new AppBlockConfig();
                block.blockId = o.optString("blockId");
                // The flag marks which list each entry came from, so prior and general configs
                // keep that mark once they are merged into one supplier list.
                block.prioritConfig = BlockConfig.parseList(o.optJSONArray("prioritConfig"), true);
                block.generalConfigs = BlockConfig.parseList(o.optJSONArray("generalConfigs"), false);
                config.thirdBlockList.add(block);
            }
            arr = data.optJSONArray("thirdPartyAppInfo");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                ThirdPartyAppInfo info = new ThirdPartyAppInfo();
                info.thirdPartyName = o.optString("thirdPartyName");
                info.thirdPartyAppkey = o.optString("thirdPartyAppkey");
                info.thirdPartyAppsecret = o.optString("thirdPartyAppsecret");
                config.thirdPartyAppInfo.add(info);
            }
            return config;
        }
    }

    public static class GlobalConfig {
        /** 0: Wi-Fi only; 1: any network. */
        public int supportNetworkType = 1;
        public String templateShowTime;
        public String templateUrl;
        public String icon;
        public String appName;
        public String appDesc;

        static GlobalConfig parse(JSONObject o) {
            GlobalConfig config = new GlobalConfig();
            if (o != null) {
                // The default of 1 means any network, the same value left in place when the whole
                // object is absent.
                config.supportNetworkType = o.optInt("supportNetworkType", 1);
                config.templateShowTime = o.optString("templateShowTime");
                config.templateUrl = o.optString("templateUrl");
                config.icon = o.optString("icon");
                config.appName = o.optString("appName");
                config.appDesc = o.optString("appDesc");
            }
            return config;
        }
    }

    public static class AppBlockInfo {
        public String ourBlockId;
        /** The block's daily impressions cap as text; empty or not above 0 means none. */
        public String showLimit;
    }

    public static class AppBlockConfig {
        public String blockId;
        public List<BlockConfig> prioritConfig = new ArrayList<>();
        public List<BlockConfig> generalConfigs = new ArrayList<>();
    }

    public static class BlockConfig {
        public String thirdPartyName;
        public String thirdPartyBlockId;
        /** Daily cap of this platform's shows; 0 or less means none. */
        public int showNumber;
        /** The share of the weighted pick, as a fraction. */
        public double rate;
        public boolean isPriorConfig;
        /** The order among the prior platforms. */
        public int index;
        /** Filled from thirdPartyAppInfo when the platform is picked. */
        public String appKey;
        public String appSecret;

        static List<BlockConfig> parseList(JSONArray arr, boolean prior) {
            List<BlockConfig> list = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                BlockConfig config = new BlockConfig();
                config.thirdPartyName = o.optString("thirdPartyName");
                config.thirdPartyBlockId = o.optString("thirdPartyBlockId");
                // An absent showNumber reads as 0, which means no cap.
                config.showNumber = o.optInt("showNumber");
                config.rate = o.optDouble("rate", 0);
                // Without an index field, the entry's position in its array is used; for example,
                // the third prior entry gets 2.
                config.index = o.optInt("index", i);
                config.isPriorConfig = prior;
                list.add(config);
            }
            return list;
        }
    }

    public static class ThirdPartyAppInfo {
        public String thirdPartyName;
        public String thirdPartyAppkey;
        public String thirdPartyAppsecret;
    }
}
