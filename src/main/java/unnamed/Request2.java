package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the XY SDK's HTTP client: method, URL, headers and an optional body.
 */
final class Request2 {
    final String method;
    final String url;
    final Map<String, String> headers = new HashMap<>();
    final String body;

    Request2(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
