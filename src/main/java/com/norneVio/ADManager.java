package com.norneVio;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The shell's ad manager. When the game's activity is created it creates the agents named in the
 * ad config (asset vigame_ad_config.json) and hands them their accounts; the game then opens and
 * closes the config's positions by name, and the agents show their views through it.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static final String CONFIG_ASSET = "vigame_ad_config.json";

    /** What the game hears of its positions: loaded, loadFailed, opened, openFailed, clicked, closed. */
    public interface ADListener {
        void onAdEvent(ADParam param, String event);
    }

    private static final ADManager INSTANCE = new ADManager();

    private final Map<String, BaseADAgent> agents = new HashMap<>();
    private final Map<String, JSONObject> positions = new HashMap<>();
    private final Map<String, ADParam> params = new HashMap<>();
    private final Map<String, View> views = new HashMap<>();
    private ADListener listener;
    private int lastId;

    public static ADManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ADListener listener) {
        this.listener = listener;
    }

    /** Reads the ad config and creates, inits and hands accounts to its agents. */
    public void init(Activity activity) {
        // A second init drops all agents, positions and open requests of the earlier one.
        agents.clear();
        positions.clear();
        params.clear();
        views.clear();
        JSONObject config;
        // The \A delimiter makes Scanner return the whole file as one token. A missing, empty or
        // malformed config leaves the manager empty, so every openAd returns false.
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            VigameLog.i(TAG, "no ad config: " + e);
            return;
        }
        JSONArray agentList = config.optJSONArray("agents");
        // A missing agents array is treated as having no entries.
        for (int i = 0; agentList != null && i < agentList.length(); i++) {
            JSONObject item = agentList.optJSONObject(i);
            try {
                // Each entry names a BaseADAgent subclass with a public no-argument constructor. A
                // failing entry is logged and skipped; the rest still load.
                BaseADAgent agent = (BaseADAgent) Class.forName(item.getString("class")).newInstance();
                agent.init(activity);
                agent.loadAdSource(new ADSourceParam(item.optString("appid"), item.optString("appkey")));
                // Agents are keyed by their own name, not their class. Of two agents with the same
                // name, the later one is kept.
                agents.put(agent.getAgentName(), agent);
            } catch (Exception e) {
                VigameLog.i(TAG, "agent not created: " + item + " " + e);
            }
        }
        JSONArray positionList = config.optJSONArray("positions");
        for (int i = 0; positionList != null && i < positionList.length(); i++) {
            JSONObject item = positionList.optJSONObject(i);
            // A later position with the same name replaces the earlier one.
            positions.put(item.optString("name"), item);
        }
    }

    /** Opens a position of the config by name (splash, plaque, banner, msg); false if it has none. */
    public boolean openAd(String name) {
        JSONObject position = positions.get(name);
        // An unknown name, or a position whose agent was not created, opens nothing.
        BaseADAgent agent = position == null ? null : agents.get(position.optString("agent"));
        if (agent == null) {
            return false;
        }
        // Ids start at 1 and grow with each open. Opening a name again replaces its stored
        // request, so closeAdPosition reaches only the latest one.
        ADParam param = new ADParam(++lastId, name, position);
        params.put(name, param);
        // Plaque, banner and msg positions are shown by onStatusChanged once loaded. A splash is
        // opened directly, so it never waits for a load.
        param.openWhenLoaded = true;
        switch (param.getType()) {
            case "splash":
                param.openWhenLoaded = false;
                agent.openSplash(param);
                return true;
            case "plaque":
                agent.loadIntersitial(param);
                return true;
            case "banner":
                agent.loadBanner(param);
                return true;
            case "msg":
                agent.loadMsg(param);
                return true;
            default:
                return false;
        }
    }

    /** Closes the position opened by name. */
    public void closeAdPosition(String name) {
        ADParam param = params.get(name);
        BaseADAgent agent = param == null ? null : agents.get(positions.get(name).optString("agent"));
        if (agent == null) {
            return;
        }
        // Cleared first, so a load that finishes after the close doesn't open the ad.
        param.openWhenLoaded = false;
        switch (param.getType()) {
            case "splash":
                // The splash view is removed from the screen by its key; the agent is not told.
                closeAd("splash");
                break;
            case "plaque":
                agent.closeIntersitial(param);
                break;
            case "banner":
                agent.closeBanner(param);
                break;
            case "msg":
                agent.closeMsg(param);
                break;
        }
    }

    /** Called by ADParam: the game hears every change, and a loaded position it opened is shown. */
    void onStatusChanged(ADParam param, String event) {
        // The game hears every event, clicks included, before any auto-open.
        if (listener != null) {
            listener.onAdEvent(param, event);
        }
        // Only a load success on a request still marked to open shows the ad. The flag is cleared
        // first, so a repeated success doesn't open it twice.
        if (param.getStatus() == ADParam.STATUS_LOAD_SUCCESS && param.openWhenLoaded) {
            param.openWhenLoaded = false;
            BaseADAgent agent = agents.get(positions.get(param.getPositionName()).optString("agent"));
            switch (param.getType()) {
                case "plaque":
                    agent.openIntersitial(param);
                    break;
                case "banner":
                    agent.openBanner(param);
                    break;
                case "msg":
                    agent.openMsg(param);
                    break;
            }
        }
    }

    /** An agent's ad SDK failed to init: the positions still waiting to load have failed. */
    public void onAdSdkInitFailed(String message) {
        VigameLog.i(TAG, "ad sdk init failed: " + message);
        // Iterates over a copy, because failing a request calls back into onStatusChanged, and the
        // game may react by opening positions, which changes params.
        for (ADParam param : new ArrayList<>(params.values())) {
            if (param.getStatus() == ADParam.STATUS_LOADING) {
                // Cleared so the failure can never trigger an open.
                param.openWhenLoaded = false;
                param.setStatusLoadFail();
            }
        }
    }

    /** Shows a view over the game under a key (a banner at the bottom), replacing the key's view. */
    public void addView(String key, View view) {
        // Keys starting with "banner" fill the width at the bottom; all other views cover the
        // whole content view.
        FrameLayout.LayoutParams params = key.startsWith("banner")
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(key, view, params);
    }

    public void addView(String key, View view, FrameLayout.LayoutParams params) {
        // The key's old view is removed first, so each key shows at most one view.
        closeAd(key);
        // Views go into the content frame of the loader's current activity.
        ViewGroup content = (ViewGroup) VigameLoader.mActivity.findViewById(android.R.id.content);
        content.addView(view, params);
        views.put(key, view);
    }

    /** Shows a plaque (interstitial) centred over the game. */
    public void addPlaque(FrameLayout plaque, ADParam adParam, FrameLayout.LayoutParams params) {
        // A view can have only one parent, so a plaque still attached elsewhere is detached before
        // it is added.
        if (plaque.getParent() != null) {
            ((ViewGroup) plaque.getParent()).removeView(plaque);
        }
        // This also changes the params object the caller passed in.
        params.gravity = Gravity.CENTER;
        addView("plaque", plaque, params);
    }

    /** Removes the view shown under the key. */
    public void closeAd(String key) {
        // Unknown keys and views already detached are ignored.
        View view = views.remove(key);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The agents' ad statistics: event 0 load, 1 show, 2 click; ok 1 or 0. */
    public void onADTJ(ADParam adParam, int event, int ok) {
        // Statistics are only logged here.
        VigameLog.i(TAG, "onADTJ " + adParam + " event=" + event + " ok=" + ok);
    }

}
