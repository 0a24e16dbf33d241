package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the agreement config off the UI thread; the body, or null on any failure, goes to the callback.
 */
public class AgreementFetcher {

    public interface Callback {
        void onResult(String body);
    }

    /* The game's agreement server; a setting, unset until the game names it. */
    private static String sUrl;

    public static void setUrl(String url) {
        // Not synchronized. A URL set just before fetch is the one a new thread reads.
        sUrl = url;
    }

    public static void fetch(final Callback callback) {
        // A new thread for each call. The callback runs on that thread, not on the UI thread.
        new Thread(() -> callback.onResult(get(sUrl)), "AgreementFetcher").start();
    }

    static String get(String url) {
        // With no URL set, the answer is null and no connection is made.
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 5000 ms, so a silent server yields null after about 5 s to connect
            // and 5 s per read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server names.
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            // Every failure, including a malformed URL or a read error, becomes null.
            return null;
        } finally {
            // Disconnected on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
