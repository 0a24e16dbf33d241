/*
 * Parses the parts every ad material shares, its click action and its event tracking urls, and
 * leaves the content, its view and its native form to subclasses. A click runs the action with the
 * material itself as tracker. Each reported event becomes a fire-and-forget GET to the url kept
 * for that event number, with any extras added as query parameters.
 */
package cn.m4399.ad.model.material;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.abs.AbsNativeAd;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.core.AdRenderContext;
import cn.m4399.ad.core.AdViewInflater;
import cn.m4399.ad.model.action.AdAction;
import cn.m4399.ad.model.track.AdEventTracker;
import cn.m4399.support.AppContext;
import cn.m4399.support.Logger;
import cn.m4399.support.ResultCallback;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The content of an ad as the ad server sends it: what it shows, what a click does, and where
 * its events are reported ("trackers": event number to url).
 */
public abstract class AdMaterial implements Serializable, AdEventTracker {
    private static final long serialVersionUID = 1L;

    private final AdAction adAction;
    private final HashMap<String, String> trackers = new HashMap<>();

    public AdMaterial(JSONObject json) {
        adAction = AdAction.from(json.optJSONObject("action"));
        JSONObject urls = json.optJSONObject("trackers");
        // Without a trackers object the map stays empty and every event is dropped.
        if (urls != null) {
            for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
                String event = it.next();
                trackers.put(event, urls.optString(event));
            }
        }
    }

    public abstract void fillContent(ResultCallback<AdMaterial> listener);

    public abstract MobileAds.Native.MaterialType getDescriptor();

    public abstract View inflate(View.OnClickListener clickEvent, AdViewInflater inflater,
                                 AdRenderContext context, AdArchetype archetype);

    public abstract boolean isPrepared();

    public abstract AbsNativeAd.NativeMaterial transform();

    public AdAction getAdAction() {
        return adAction;
    }

    public void onAdAction(Activity activity) {
        adAction.execute(activity, this);
    }

    public void onAdEvent(int event) {
        onAdEvent(event, null);
    }

    @Override
    public void onAdEvent(int event, Bundle extras) {
        // Keys are the event numbers as text, so event 1, the impression, looks up "1".
        String url = trackers.get(String.valueOf(event));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra becomes one query parameter; a null value is sent as the text "null"
                // by String.valueOf.
                uri.appendQueryParameter(key, String.valueOf(extras.get(key)));
            }
        }
        Logger.debug("Ad event %s: %s", event, uri);
        // The response body is ignored and no error listener is given, so a failed report goes
        // unnoticed here.
        AppContext.getRequestQueue().add(new StringRequest(uri.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, null));
    }
}
