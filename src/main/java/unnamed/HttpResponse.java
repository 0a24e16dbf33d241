package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response of the XY HTTP client: status code, status message and body text.
 */
public final class HttpResponse {
    private final int code;
    private final String message;
    private final String body;

    HttpResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /**
     * Any status is kept here; callers such as AssetStore check for 200 themselves.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    /**
     * Parsed anew on each call; a body that is not a JSON object throws JSONException.
     */
    JSONObject getJson() throws JSONException {
        return new JSONObject(body);
    }
}
