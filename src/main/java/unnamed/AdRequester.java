/*
 * Builds one JSON body for each call, posts it through a shared XyHttpClient, and turns the
 * outcome into either a VideoTracker ad or an exception. Each outcome handled here ends in a
 * single post of the callback to the main looper. On success the ad is set and the error is null;
 * on failure it is the other way round.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xy.sdk.DataMapA;
import com.xy.sdk.DataMapB;
import com.xy.sdk.DataMapC;
import com.xy.sdk.DataMapF;
import com.xy.sdk.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the XY server for an ad of a unit: POST {apiUrl}/sdk/ad with the unit, the wanted size in
 * pixels, the device fields, the location and the installed bundles the server asked about. The
 * answer (an ad JSON) reaches the callback on the main thread.
 */
public final class AdRequester {
    public static final String KEY = "unit_id";
    private static final String TAG = "AdRequester";
    private static final XyHttpClient httpClient = new XyHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // Runs once when the class loads, so every request shares the interceptor and the
        // User-Agent header.
        httpClient.addInterceptor(new RequestInterceptor());
        httpClient.setHeader("User-Agent", DeviceInfo.getUserAgent());
    }

    /** The unit id this request is for. */
    public final String value;

    private AdRequester(String unitId) {
        this.value = unitId;
    }

    public static void request(String unitId, int width, int height, XyAdResponseCallback callback) {
        AdRequester request = new AdRequester(unitId);
        // The request object is built only to carry the unit id into the log entries.
        Logger.d(TAG, "request", new DataMapA(request));
        String body;
        try {
            // The log extras are the base of the body, and the keys below are put over them, so an
            // extra with the same name is replaced.
            body = new JSONObject(Logger.logExtras)
                    .put(KEY, unitId)
                    .put("width", width)
                    .put("height", height)
                    .put("lat", SdkModules.getLatitude())
                    .put("lon", SdkModules.getLongitude())
                    .put("accuracy", SdkModules.getAccuracy())
                    .put("installed_bundles", XyAppInfo.getInstalledBundles())
                    .toString();
        } catch (JSONException e) {
            // Reached when the body can't be built; for example, JSONObject.put rejects a NaN or
            // infinite location number. The callback gets a null ad and the exception, and no HTTP
            // call is made.
            mainHandler.post(() -> callback.onResponse(null, e));
            return;
        }
        // appendEncodedPath adds "sdk/ad" after the base path; for example, a base ending in /v1
        // gives /v1/sdk/ad.
        String url = Uri.parse(AdSdk.apiUrl).buildUpon().appendEncodedPath("sdk/ad").toString();
        httpClient.post(url, body, (response, e) -> {
            VideoTracker ad = null;
            Exception error = e;
            // A response with no transport error but a status other than 200, such as 404, becomes
            // an SdkException carrying that code and message.
            if (error == null && response.getCode() != 200) {
                error = new SdkException(response.getCode(), response.getMessage());
                Logger.w(TAG, error, new DataMapC(request));
            } else if (error == null) {
                try {
                    // A body that fails to parse turns into the error, and the ad stays null.
                    ad = new VideoTracker(response.getBody());
                    Logger.d(TAG, "loaded", new DataMapB(request));
                } catch (JSONException jsonError) {
                    error = jsonError;
                    Logger.e(TAG, jsonError, new DataMapF(request));
                }
            } else {
                Logger.e(TAG, error, new DataMapF(request));
            }
            // Copied into final locals because ad and error are reassigned above and the lambda
            // can't capture them.
            VideoTracker result = ad;
            Exception failure = error;
            mainHandler.post(() -> callback.onResponse(result, failure));
        });
    }
}
