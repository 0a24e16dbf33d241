/*
 * Builds what a click on an ad does from the action object of the ad's JSON, and carries it out.
 * from picks TargetApk when the type is "apk" and the plain web action otherwise. The plain action
 * opens the url in the browse activity, while the app action hands the url and app name to a
 * download action. Everything kept here must be serializable along with the material, so JSON
 * arrays are held as a string or inside a wrapper.
 */
package cn.m4399.ad.model.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.m4399.ad.control.ui.TargetBrowseActivityAlias;
import cn.m4399.ad.model.track.AdEventTracker;
import cn.m4399.support.serialize.SerializableJSONArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What a click on an ad does: open its web page, or (TargetApk) download its app.
 */
public class AdAction implements Serializable {
    private static final long serialVersionUID = 1L;

    final String actionText;
    final String url;

    AdAction(JSONObject json) {
        actionText = json.optString("text");
        url = json.optString("url");
    }

    public static AdAction from(JSONObject json) {
        // A null action is read as empty, so the text and url become empty strings, because
        // optString returns "" for missing keys.
        if (json == null) {
            json = new JSONObject();
        }
        // For example {"type":"apk"} gives a TargetApk, while a missing or any other type gives a
        // plain AdAction.
        return "apk".equals(json.optString("type")) ? new TargetApk(json) : new AdAction(json);
    }

    public String getActionText() {
        return actionText;
    }

    public boolean isApkType() {
        return false;
    }

    public void execute(Activity activity, AdEventTracker tracker) {
        Intent intent = new Intent(activity, TargetBrowseActivityAlias.class);
        intent.putExtra("cn.m4399.ad.KEY_TARGET_URL", url);
        activity.startActivity(intent);
    }

    /** An app to download, with what its details page shows. */
    public static class TargetApk extends AdAction {
        private static final long serialVersionUID = 1L;

        private final String appName;
        private final String iconUrl;
        private final String longDesc;
        private final long sizeInByte;
        private final long amountDownload;
        private final String labels;
        private final SerializableJSONArray screenShots;

        TargetApk(JSONObject json) {
            super(json);
            appName = json.optString("appName");
            iconUrl = json.optString("iconUrl");
            longDesc = json.optString("longDesc");
            // A missing number reads as 0.
            sizeInByte = json.optLong("size");
            amountDownload = json.optLong("downloads");
            JSONArray array = json.optJSONArray("labels");
            // JSONArray is not Serializable, so the labels are kept as their JSON text and
            // getLabels parses them again on each call.
            labels = array == null ? "[]" : array.toString();
            screenShots = new SerializableJSONArray(json.optJSONArray("screenshots"));
        }

        @Override
        public boolean isApkType() {
            return true;
        }

        @Override
        public void execute(Activity activity, AdEventTracker tracker) {
            Bundle extras = new Bundle();
            // Only the url and the app name reach the download; the other detail fields are there
            // for the getters.
            extras.putString("KEY_BUNDLE_NORMAL_URL", url);
            extras.putString("appName", appName);
            new AppDownloadAction().startDownload(activity, extras, tracker);
        }

        public String getAppName() {
            return appName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLongDesc() {
            return longDesc;
        }

        public long getSizeInByte() {
            return sizeInByte;
        }

        public long getAmountDownload() {
            return amountDownload;
        }

        public JSONArray getLabels() {
            try {
                return new JSONArray(labels);
            } catch (org.json.JSONException e) {
                return new JSONArray();
            }
        }

        public SerializableJSONArray getScreenShots() {
            return screenShots;
        }
    }
}
