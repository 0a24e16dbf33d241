/*
 * Runs HTTP requests asynchronously on a shared pool of daemon threads. Each request takes a copy
 * of the client's default headers and then passes through the interceptor chain. The chain's last
 * step is send, which makes the call with HttpURLConnection and reads the whole body as a UTF-8
 * string. The callback receives either the response or the thrown exception on the worker thread,
 * never on the caller's.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The XY SDK's asynchronous HTTP client: requests run on a background thread through the
 * interceptors, and the callback gets the response or the exception on that thread.
 */
final class XyHttpClient {
    /**
     * A cached pool creates threads as needed and reuses idle ones. Daemon threads do not keep the
     * JVM from exiting.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "xy-http");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A concurrent map lets setHeader run while another thread copies the defaults into a request.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final InterceptorChain interceptors = new InterceptorChain(XyHttpClient::send);

    void addInterceptor(XyHttpInterceptor interceptor) {
        interceptors.addInterceptor(interceptor);
    }

    void setHeader(String name, String value) {
        headers.put(name, value);
    }

    void post(String url, String body, HttpCallback callback) {
        execute(new XyHttpRequest("POST", url, body), callback);
    }

    void get(String url, HttpCallback callback) {
        execute(new XyHttpRequest("GET", url, null), callback);
    }

    private void execute(XyHttpRequest request, HttpCallback callback) {
        // The defaults are copied when the request is queued, so a later setHeader does not change
        // this request.
        request.headers.putAll(headers);
        executor.execute(() -> {
            HttpResponse response;
            try {
                // Any exception from an interceptor or from send, runtime ones included, reaches
                // the callback with a null response.
                response = interceptors.getChain().intercept(request);
            } catch (Exception e) {
                callback.onResponse(null, e);
                return;
            }
            callback.onResponse(response, null);
        });
    }

    private static HttpResponse send(XyHttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // A status of 400 or above is read from the error stream. For example, a 404 still
            // comes back as a response, not as an exception. If that stream is null, the body
            // stays empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // The body is copied in 8 KB chunks until the stream reports its end.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(code, connection.getResponseMessage(), body.toString("UTF-8"));
        } finally {
            // disconnect runs on both the success and the failure paths.
            connection.disconnect();
        }
    }
}
