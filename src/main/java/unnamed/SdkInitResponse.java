/*
 * Handles the SDK config reply. A "code" of 10000 loads the "data" object into AdConfigStore and
 * then reports success; any other code reports the server's "message" as a failure. Unparsable
 * JSON ends in a generic failure message, and a network error passes on the error's message.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.library.network.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkInitResponse extends ResponseCallback<String> {
    final OnAuInitListener listener;

    SdkInitResponse(OnAuInitListener onAuInitListener) {
        super();
        this.listener = onAuInitListener;
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optInt gives 0 when "code" is missing or not numeric, and 0 counts as a failure.
            int code = obj.optInt("code");
            String message = obj.optString("message");
            JSONObject adData = obj.optJSONObject("data");
            if (code != 10000) {
                if (listener != null) {
                    listener.onFailed(message);
                }
            } else {
                // The caches are rebuilt before onSucceed, so the listener can query positions as
                // soon as it is called.
                AdConfigStore.load(adData);
                if (listener != null) {
                    listener.onSucceed();
                }
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailed("SDK init failed");
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onFailed(error.getMessage());
        }
    }
}
