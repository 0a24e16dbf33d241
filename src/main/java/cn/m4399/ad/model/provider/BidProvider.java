package cn.m4399.ad.model.provider;

import android.net.Uri;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.model.material.AdMaterial;
import cn.m4399.ad.model.material.ImageMaterial;
import cn.m4399.ad.model.material.VideoMaterial;
import cn.m4399.support.AppContext;
import cn.m4399.support.Logger;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the ad server for an ad of a prototype. The answer is {"code", "message", "ad"}: code 0
 * with the ad's material (a "video" or an "img"), 103 when there is no ad. The material's
 * content is filled before it is handed on.
 */
public class BidProvider {
    /** The ad server; set it with setUrl. */
    private static String url = "";

    public static void setUrl(String serverUrl) {
        url = serverUrl;
    }

    public void requestMaterial(Map<String, String> params, AdArchetype archetype,
                                final ResultCallback<AdMaterial> callback) {
        // Each param becomes an encoded query parameter.
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        Logger.debug("Request ad: %s", uri);
        AppContext.getRequestQueue().add(new JsonObjectRequest(uri.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onAnswer(response, callback);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors use code 100, the same code a missing "code"
                        // field gets.
                        callback.onResult(new Result<AdMaterial>(
                                100, false, "Ad request failed: " + error, null));
                    }
                }));
    }

    void onAnswer(JSONObject response, ResultCallback<AdMaterial> callback) {
        // A missing code counts as 100, which is a failure.
        int code = response.optInt("code", 100);
        JSONObject ad = response.optJSONObject("ad");
        // Code 0 without an "ad" object is a failure too. It is passed on with the server's
        // message, for example 103 for no ad.
        if (code != 0 || ad == null) {
            callback.onResult(new Result<AdMaterial>(code, false, response.optString("message"), null));
            return;
        }
        // Any ad without a "video" key is taken as an image.
        AdMaterial material = ad.has("video") ? new VideoMaterial(ad) : new ImageMaterial(ad);
        // The callback goes to fillContent, which reports the result; nothing is reported here on
        // success.
        material.fillContent(callback);
    }
}
