/*
 * Logs the stats server's reply body, or the error message, under the "STAT" tag. Nothing else
 * uses the result, and a null error is ignored.
 */
package unnamed;

import com.mob4399.library.network.volley.VolleyError;

final class StatResponseCallback extends ResponseCallback<String> {

    @Override
    public void onResponse(String json) {
        AdPositionLogger.logWithTag("STAT", json);
    }

    @Override
    public void onError(VolleyError error) {
        if (error == null) {
            return;
        }
        AdPositionLogger.logWithTag("STAT", error.getMessage());
    }

}
