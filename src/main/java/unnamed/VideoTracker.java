package unnamed;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * An XY ad as the server sends it (the JSON is kept as is, for the cache and the activities'
 * intents), with the trackers it names: impression_trackers, click_trackers,
 * download_begin|download_ended|installed_trackers and video_play_begin|break|ended_trackers.
 */
public class VideoTracker {
    private final JSONObject json;
    private String downloadUrl;

    /**
     * Throws JSONException when data is not a JSON object.
     */
    public VideoTracker(String data) throws JSONException {
        this.json = new JSONObject(data);
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean hasUrl() {
        // A missing url reads as an empty string, so hasUrl is false.
        return !getUrl().isEmpty();
    }

    public String getUrl() {
        return json.optString("url");
    }

    /** An ActivityInfo screen orientation; -1 (unspecified) when the ad names none. */
    public int getOrientation() {
        return json.optInt("orientation", -1);
    }

    public int getType() {
        // A missing type reads as 0.
        return json.optInt("type", 0);
    }

    /** A video ad resumes playing when its activity resumes. */
    public boolean shouldRunOnResume() {
        return hasVideo();
    }

    public boolean hasViewport() {
        // A missing key reads as false.
        return json.optBoolean("viewport");
    }

    public boolean hasVideo() {
        return json.optBoolean("video");
    }

    /** Seconds until the view loads its next ad; 0 for none. */
    public int getRefreshInterval() {
        return json.optInt("refresh_interval", 0);
    }

    String getAssetUrl() {
        // Unlike getUrl, a missing asset_url gives null, not an empty string.
        return json.optString("asset_url", null);
    }

    String[] getPreloadUrls() {
        return strings(json.optJSONArray("preloads"));
    }

    String getTemplate() {
        return json.optString("template", null);
    }

    JSONObject getAssets() {
        return json.optJSONObject("assets");
    }

    public String getTargetUrl() {
        // A missing key reads as an empty string.
        return json.optString("target_url");
    }

    public String getDeeplinkUrl() {
        return json.optString("deeplink_url");
    }

    public String getAdId() {
        return json.optString("ad_id");
    }

    public String getPackageName() {
        return json.optString("package_name");
    }

    public void setPackageName(String packageName) {
        try {
            // Stored in the JSON itself, so getJson carries the new name. A failed put is only
            // logged.
            json.put("package_name", packageName);
        } catch (JSONException e) {
            Logger.w("VideoTracker", e);
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        // Kept outside the JSON, so getJson does not carry it.
        this.downloadUrl = downloadUrl;
    }

    /** Sends the trackers listed under the given key. */
    public void track(String key) {
        // Without macros the URLs go out as listed; a missing key sends nothing.
        new TrackEvent(this, key).send(strings(json.optJSONArray(key)), null);
    }

    /**
     * The metadata is not used, so this is the same as track(key).
     */
    void sendTrackersWithMetadata(String key, VideoBridge.VideoMetadata metadata) {
        track(key);
    }

    /** Sends the impression trackers with the {xy_sdk_*} macros filled from the given values. */
    public void trackImpression(Map<String, String> macros) {
        new TrackEvent(this, "impression_trackers").send(strings(json.optJSONArray("impression_trackers")), macros);
    }

    /** Sends the click trackers with the {xy_sdk_*} macros filled from the given values. */
    public void trackClick(Map<String, String> macros) {
        new TrackEvent(this, "click_trackers").send(strings(json.optJSONArray("click_trackers")), macros);
    }

    static String fillMacros(String url, Map<String, String> macros) {
        if (macros != null) {
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                // Keys are matched as plain text and values are percent-encoded: a macro value "a
                // b" goes in as "a%20b". Entries apply in map order, so a value containing another
                // key can be replaced again.
                url = url.replace(macro.getKey(), Uri.encode(macro.getValue()));
            }
        }
        return url;
    }

    private static String[] strings(JSONArray array) {
        if (array == null) {
            // A missing or non-array value gives an empty array, so callers loop zero times.
            return new String[0];
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // Entries that are not strings become their text form.
            values[i] = array.optString(i);
        }
        return values;
    }
}
