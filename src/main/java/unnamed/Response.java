package unnamed;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/**
 * A parsed response of AdUnion's Volley requests (the served Volley keeps its constructor private);
 * its listeners are the served Volley's.
 */
public class Response<T> {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    /**
     * Private, so only success and error create instances. success leaves error null; error leaves
     * result and cache entry null.
     */
    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    /**
     * Judged by the error alone, so a success with a null result still counts.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
