/*
 * Turns the "data" object of the SDK config reply into two in-memory caches: app credentials per
 * channel, and lists of channel placements per ad position. load() wipes the old state, including
 * the persisted position cache, parses "channels" and then "adInfo", and passes the channel map to
 * SdkInitDispatcher. Position lookups read memory first and fall back to the persisted copy.
 */
package unnamed;

import android.util.Log;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.core.model.PlatformData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class AdConfigStore {

    /**
     * Keyed by "<code>_<auPosId>" as built by buildKey; the concurrent map lets lookups run while
     * load writes.
     */
    private static Map<String, AdPositionMeta> metaCache = new ConcurrentHashMap<>();
    /**
     * Keyed by channel code; holds only channels present in the last reply.
     */
    private static Map<String, PlatformData> platformCache = new ConcurrentHashMap<>();

    /**
     * Missing "channels" or "adInfo" sections are skipped by the parsers, which leaves those
     * caches empty.
     */
    protected static void load(JSONObject data) {
        // Clearing first means a reply that omits a channel or position removes it rather than
        // leaving a stale entry.
        clearCaches();

        // Channels: parse and store PlatformData
        parseChannels(data.optJSONObject("channels"));

        // Ad Positions: parse and store AdPositionMeta
        parseAdInfo(data.optJSONObject("adInfo"));

        // Start to initialize the sdk
        SdkInitDispatcher.initializeAll(platformCache);
    }

    private static void clearCaches() {
        AdPositionCache.clear();
        metaCache.clear();
        platformCache.clear();
    }

    private static void parseChannels(JSONObject channels) {
        if (channels == null) return;

        // Only the known channel ids are read, and other keys are ignored. A missing
        // "channelAppId" or "channelSecret" becomes an empty string through optString.
        final String[] ids = AdChannels.getChannelIds();
        for (final String id : ids) {
            final JSONObject channel = channels.optJSONObject(id);

            if (channel != null) {
                String _id = channel.optString("channelAppId");
                String _secret = channel.optString("channelSecret");
                PlatformData config = new PlatformData(id, _id, _secret);
                platformCache.put(id, config);
                Log.i("apiservice", "platformData=" + config.toString());
            }
        }
    }

    private static final void parseAdInfo(JSONObject adInfo) {
        if (adInfo == null) return;
        // Likewise, only the position codes from AdPositionCodes are read.
        final String[] codes = AdPositionCodes.getCodes();
        for (final String code : codes) {
            parseAdPositions(code, adInfo);
        }
    }

    private static void parseAdPositions(String code, JSONObject adInfo) {
        final JSONObject item = adInfo.optJSONObject(code);
        if (item == null) return;

        // Each key under a code is an ad-union position id that maps to an array of placements.
        // For example, code c holding {"101": [a, b]} yields key "c_101" with two AdPositions in
        // array order.
        final Iterator<?> keys = item.keys();
        while (keys.hasNext()) {
            String id = String.valueOf(keys.next());
            JSONArray positionsArr = item.optJSONArray(id);
            // A non-array value is skipped, and an empty array stores nothing for that id.
            if (positionsArr != null) {
                int len = positionsArr.length();
                List<AdPosition> positions = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject channelJson = positionsArr.optJSONObject(i);
                    Log.i("apiservice", String.format("channelJson = auPosId =%s, platform = %s, position= %s",
                            id, channelJson.opt("channel"), channelJson.opt("channelPosId")));
                    String platform = channelJson.optString("channel");
                    String posId = channelJson.optString("channelPosId");
                    String placementId = channelJson.optString("channelPlacementId");
                    positions.add(new AdPosition(platform, posId, id, placementId));
                    // The entry is rebuilt and stored again after each element, so the write left
                    // in both caches is built from the full list.
                    String key = buildKey(code, id);
                    AdPositionMeta meta = new AdPositionMeta(id, positions);
                    metaCache.put(key, meta);
                    AdPositionCache.save(key, meta);
                }
            }
        }
    }

    private static String buildKey(String code, String auPosId) {
        return code + "_" + auPosId;
    }

    public static PlatformData getPlatformData(String channelId) {
        return platformCache.get(channelId);
    }

    public static AdPositionMeta getAdPositionMeta(String code, String auPosId) {
        // Memory wins. The persisted copy is read only on a miss, and the result is null when
        // neither cache has the key.
        final String key = buildKey(code, auPosId);
        AdPositionMeta meta = metaCache.get(key);
        if (meta == null) {
            meta = AdPositionCache.load(key);
        }
        return meta;
    }

}
