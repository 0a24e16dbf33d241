/*
 * Parses one exchange answer from JSON into a tree of Parcelable objects: AdData holds a list of
 * AdInfo, and each AdInfo holds one BasicInfo, ExtraInfo and EventTraking. Every class has two
 * constructors, one reading JSON with opt* defaults and one reading a Parcel. Each writeToParcel
 * must write fields in exactly the order its Parcel constructor reads them, or unparcelled values
 * shift into the wrong fields. Missing sub-objects become empty ones, so after JSON parsing the
 * string getters return empty strings and the lists are empty rather than null.
 */
package com.valretix.adutil.parser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDataCreator;
import unnamed.AdInfoCreator;
import unnamed.BasicInfoCreator;
import unnamed.EventTrakingCreator;
import unnamed.ExtraInfoCreator;

/**
 * The SDK's own exchange (ADX) answer for one block: its ads, each with basic info, extra media
 * info and tracking URLs. Parsed from the config JSON; Parcelable so it can travel in an Intent.
 */
public class AdData implements Parcelable {

    /**
     * Android's Parcelable contract looks up a public static CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AdData> CREATOR = new AdDataCreator();

    private String blockId;
    /**
     * Starts empty so both constructors can append to it; with no "adInfos" array the answer
     * simply has no ads.
     */
    private List<AdInfo> adInfos = new ArrayList<>();

    /**
     * The json argument must be non-null, since optString is called on it directly.
     */
    public AdData(JSONObject json) {
        blockId = json.optString("blockId");
        JSONArray arr = json.optJSONArray("adInfos");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            adInfos.add(new AdInfo(arr.optJSONObject(i)));
        }
    }

    public AdData(Parcel in) {
        blockId = in.readString();
        // readTypedList fills the existing list in the order writeTypedList wrote it.
        in.readTypedList(adInfos, AdInfo.CREATOR);
    }

    public String getBlockId() {
        return blockId;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    /** The first ad of the answer, or null. */
    public AdInfo findAdData() {
        // Any later ads in the list are ignored here; an empty list gives null rather than an
        // exception.
        return adInfos.isEmpty() ? null : adInfos.get(0);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as AdData(Parcel): the block id first, then the typed list.
        dest.writeString(blockId);
        dest.writeTypedList(adInfos);
    }

    /**
     * A missing array gives an empty list, never null, which keeps the ExtraInfo and EventTraking
     * lists non-null after JSON parsing.
     */
    static List<String> strings(JSONArray arr) {
        List<String> list = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

    public static class AdInfo implements Parcelable {
        public static final Creator<AdInfo> CREATOR = new AdInfoCreator();

        private String pBlockId;
        private BasicInfo basicInfo;
        private ExtraInfo extraInfo;
        private EventTraking eventTraking;
        /** How long the ad was shown before the user left it, in ms; -1 when not known. */
        private int pUsedTime = -1;

        /**
         * Each sub-object constructor accepts null, so an ad missing "basicInfo", "extraInfo" or
         * "eventTraking" still gets non-null holders with empty values.
         */
        AdInfo(JSONObject json) {
            pBlockId = json.optString("pBlockId");
            basicInfo = new BasicInfo(json.optJSONObject("basicInfo"));
            extraInfo = new ExtraInfo(json.optJSONObject("extraInfo"));
            eventTraking = new EventTraking(json.optJSONObject("eventTraking"));
        }

        public AdInfo(Parcel in) {
            pBlockId = in.readString();
            // Each readParcelable uses that class's own loader and must follow the order of
            // writeToParcel below.
            basicInfo = in.readParcelable(BasicInfo.class.getClassLoader());
            extraInfo = in.readParcelable(ExtraInfo.class.getClassLoader());
            eventTraking = in.readParcelable(EventTraking.class.getClassLoader());
        }

        public String getpBlockId() {
            return pBlockId;
        }

        public BasicInfo getBasicInfo() {
            return basicInfo;
        }

        public ExtraInfo getExtraInfo() {
            return extraInfo;
        }

        public EventTraking getEventTraking() {
            return eventTraking;
        }

        public int getpUsedTime() {
            return pUsedTime;
        }

        /**
         * pUsedTime is set only through here, and writeToParcel does not write it, so an AdInfo
         * rebuilt from a Parcel is back at -1.
         */
        public void setpUsedTime(int usedTime) {
            pUsedTime = usedTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pBlockId);
            // writeParcelable also records the class, which readParcelable uses to pick the
            // matching CREATOR.
            dest.writeParcelable(basicInfo, flags);
            dest.writeParcelable(extraInfo, flags);
            dest.writeParcelable(eventTraking, flags);
        }
    }

    public static class BasicInfo implements Parcelable {
        public static final Creator<BasicInfo> CREATOR = new BasicInfoCreator();

        private String iconUrl;
        private String adName;
        private String adDesc;
        private int jumpType;
        private String targetUrl;

        BasicInfo(JSONObject json) {
            // Substituting an empty object lets every opt call fall back to its default: empty
            // strings, and 0 for jumpType.
            json = json == null ? new JSONObject() : json;
            iconUrl = json.optString("iconUrl");
            adName = json.optString("adName");
            adDesc = json.optString("adDesc");
            jumpType = json.optInt("jumpType");
            targetUrl = json.optString("targetUrl");
        }

        public BasicInfo(Parcel in) {
            iconUrl = in.readString();
            adName = in.readString();
            adDesc = in.readString();
            // Read in the same slot order as writeToParcel: three strings, the int, then
            // targetUrl.
            jumpType = in.readInt();
            targetUrl = in.readString();
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(iconUrl);
            dest.writeString(adName);
            dest.writeString(adDesc);
            dest.writeInt(jumpType);
            dest.writeString(targetUrl);
        }
    }

    public static class ExtraInfo implements Parcelable {
        public static final Creator<ExtraInfo> CREATOR = new ExtraInfoCreator();

        private List<String> imgUrls;
        private String actionText;
        private String adSubType;
        private String videoUrl;
        private String htmlUrl;

        ExtraInfo(JSONObject json) {
            json = json == null ? new JSONObject() : json;
            // Goes through strings(), so imgUrls is an empty list when the key is absent.
            imgUrls = strings(json.optJSONArray("imgUrls"));
            actionText = json.optString("actionText");
            adSubType = json.optString("adSubType");
            videoUrl = json.optString("videoUrl");
            htmlUrl = json.optString("htmlUrl");
        }

        public ExtraInfo(Parcel in) {
            // createStringArrayList pairs with writeStringList in writeToParcel, and imgUrls must
            // come first in both.
            imgUrls = in.createStringArrayList();
            actionText = in.readString();
            adSubType = in.readString();
            videoUrl = in.readString();
            htmlUrl = in.readString();
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public String getActionText() {
            return actionText;
        }

        public String getAdSubType() {
            return adSubType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(imgUrls);
            dest.writeString(actionText);
            dest.writeString(adSubType);
            dest.writeString(videoUrl);
            dest.writeString(htmlUrl);
        }
    }

    public static class EventTraking implements Parcelable {
        public static final Creator<EventTraking> CREATOR = new EventTrakingCreator();

        private List<String> reportDataShowUrls;
        private List<String> reportDataClickUrls;

        EventTraking(JSONObject json) {
            // Same null substitution as BasicInfo: without "eventTraking" both URL lists are
            // empty.
            json = json == null ? new JSONObject() : json;
            reportDataShowUrls = strings(json.optJSONArray("reportDataShowUrls"));
            reportDataClickUrls = strings(json.optJSONArray("reportDataClickUrls"));
        }

        public EventTraking(Parcel in) {
            // Show URLs are read before click URLs, matching writeToParcel.
            reportDataShowUrls = in.createStringArrayList();
            reportDataClickUrls = in.createStringArrayList();
        }

        public List<String> getReportDataShowUrls() {
            return reportDataShowUrls;
        }

        public List<String> getReportDataClickUrls() {
            return reportDataClickUrls;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(reportDataShowUrls);
            dest.writeStringList(reportDataClickUrls);
        }
    }
}
