package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the XY SDK's HTTP client: method, URL, headers and an optional body.
 */
final class XyHttpRequest {
    final String method;
    final String url;
    /**
     * Filled from the client's headers when executed; the only mutable part of a request.
     */
    final Map<String, String> headers = new HashMap<>();
    final String body;

    XyHttpRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
