package unnamed;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The XY ads' assets: files fetched ahead of the show (AdUnit counts an ad loaded once all its
 * preloads are here), and the HTML of ads that come as a template with assets rather than a URL.
 * A template names each asset as {{name}}; a view's ads may leave out the template and assets
 * and reuse the last ones given.
 */
public final class AssetStore {
    /**
     * Written from the HTTP callback and read by callers, so the map must be concurrent.
     */
    private static final Map<String, String> assets = new ConcurrentHashMap<>();
    private static final XyHttpClient httpClient = new XyHttpClient();
    private static volatile String lastTemplate;
    private static volatile JSONObject lastAssets;

    static void add(String url) {
        // A failed fetch is never stored, so a later add of that URL fetches it again.
        if (url == null || url.isEmpty() || assets.containsKey(url)) {
            return;
        }
        httpClient.get(url, (response, e) -> {
            if (e == null && response.getCode() == 200) {
                assets.put(url, response.getBody());
            } else {
                Logger.w("AssetStore", "preload failed: " + url, null);
            }
        });
    }

    static void preload(String[] urls) {
        for (String url : urls) {
            add(url);
        }
    }

    static String get(String url) {
        return assets.get(url);
    }

    /**
     * Null is ignored, so a later ad that leaves out its template keeps the last one given.
     */
    static void setTemplate(String template) {
        if (template != null) {
            lastTemplate = template;
        }
    }

    /**
     * Null is ignored here too, so assets given once serve later ads of the view.
     */
    static void setAssets(JSONObject values) {
        if (values != null) {
            lastAssets = values;
        }
    }

    public static String buildHtml(VideoTracker ad) {
        String html = ad.getTemplate() != null ? ad.getTemplate() : lastTemplate;
        JSONObject values = ad.getAssets() != null ? ad.getAssets() : lastAssets;
        if (html == null) {
            return "";
        }
        if (values != null) {
            // Each key replaces every {{key}} in the template; a placeholder with no value stays
            // as it is. Example: "<img src={{img}}>" with {"img":"a.png"} gives "<img src=a.png>".
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                html = html.replace("{{" + key + "}}", values.optString(key));
            }
        }
        return html;
    }
}
