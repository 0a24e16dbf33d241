package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * AdUnion's HTTP client: GETs through one Volley queue, with the AdUnion request headers. The
 * results come on the main thread.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * Static, so one setting applies to every request made after it.
     */
    private static String host;

    private RequestQueue queue;
    private Context queueContext;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Setting: sends the requests for AdUnion's servers (config, stats) to this base URL
     * ("http://host:port") in place of the host the URL names; null keeps the named hosts.
     */
    public static void setHost(String baseUrl) {
        host = baseUrl;
    }

    public void get(String url, ResponseCallback<String> callback) {
        if (host != null) {
            url = host + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        final Context context = AppConfig.getContext();
        requestQueue(context).add(new StringRequest(url, callback, callback) {
            @Override
            public Map<String, String> getHeaders() {
                // Built on each request, so the headers use the context as it is at send time.
                return RequestHeaders.buildHeaders(context);
            }
        });
    }

    private synchronized RequestQueue requestQueue(Context context) {
        // A new context gets a new queue; the old one is stopped first so its threads end.
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return queue;
    }
}
