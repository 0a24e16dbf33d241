/*
 * Request whose response body is decoded into a String and handed to one listener.
 * parseNetworkResponse does the decoding. deliverResponse casts the parsed object back to String
 * and passes it to deliverString, which reads the listener under lock and calls it outside the
 * lock. cancel nulls the listener, so later deliveries are dropped.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.mob4399.library.network.volley.Request;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request {

    @Override
    public void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse here always produces a String.
        deliverString((String) response);
    }

    private final Object lock = new Object();

    @GuardedBy("mLock")
    @Nullable
    private Response.Listener<String> listener;

    public StringRequest(int method,String url, Response.Listener<String> listener,
                         @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener,
                         @Nullable Response.ErrorListener errorListener) {
        // This constructor always uses GET.
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock){
            listener = null;
        }
    }

    protected void deliverString(String string){
        Response.Listener<String> tempListener = null;
        synchronized (lock){
            tempListener = listener;
        }
        if(tempListener != null){
            tempListener.onResponse(string);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        try {
            // The charset comes from the response headers; if that charset name is unsupported,
            // the catch decodes with the platform default charset.
            parsed = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(networkResponse.data);
        }
        // Cache metadata is taken from the same response headers, which lets the result be cached.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
