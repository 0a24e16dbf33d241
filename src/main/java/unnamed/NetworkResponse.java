package unnamed;

import java.util.Map;

/**
 * AdUnion's name for the served Volley's network response.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        // All five values go straight to Volley's constructor; networkTimeMs is in milliseconds.
        super(statusCode, data, headers, notModified, networkTimeMs);
    }
}
