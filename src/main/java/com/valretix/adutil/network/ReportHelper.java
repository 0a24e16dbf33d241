/*
 * Turns an ad event into one report URL: each reportX method fixes the ad type string and calls
 * report. report starts from HttpHelper's common parameters for PATH_REPORT, appends the Builder's
 * fields and a timestamp, and hands the finished URL to HttpHelper.report. Tracking URLs from the
 * ads skip all of this and go straight to HttpHelper.reportToDsp. The static OAID is shared state
 * that is written from outside this class.
 */
package com.valretix.adutil.network;

import android.net.Uri;

import com.valretix.core.ClientProperties;

/**
 * Sends the SDK's event reports (one GET each to the report server, carrying the Builder's fields
 * and the common parameters) and the DSPs' tracking calls. Answers are only logged.
 */
public class ReportHelper {

    /** The device's OAID once the OAID SDK has handed it over. */
    public static String OAID = "";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Unset strings go out as empty query values; the userTime default of -1 keeps that parameter
     * out.
     */
    public static class Builder {
        String eventType = "";
        String dspId = "";
        String dspVersion = "";
        String blockId = "";
        int userTime = -1;

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setDspId(String dspId) {
            this.dspId = dspId;
            return this;
        }

        public Builder setDspVersion(String dspVersion) {
            this.dspVersion = dspVersion;
            return this;
        }

        public Builder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        /** How long the ad was shown, in ms. */
        public Builder setUserTime(int userTime) {
            this.userTime = userTime;
            return this;
        }
    }

    public void reportSplash(Builder builder) {
        report("splash", builder);
    }

    public void reportVideo(Builder builder) {
        report("video", builder);
    }

    public void reportInterstitial(Builder builder) {
        report("interstitial", builder);
    }

    public void reportFeedAd(Builder builder) {
        report("feed", builder);
    }

    public void reportNative(Builder builder) {
        report("native", builder);
    }

    public void reportToDsp(String url) {
        HttpHelper.getInstance().reportToDsp(url);
    }

    public void report(String adType, Builder builder) {
        // The time value is System.currentTimeMillis() plus ClientProperties.sDraftTime, sent as
        // decimal text.
        Uri.Builder uri = HttpHelper.getInstance().commonParams(HttpHelper.PATH_REPORT)
                .appendQueryParameter("adType", adType)
                .appendQueryParameter("eventType", builder.eventType)
                .appendQueryParameter("dspId", builder.dspId)
                .appendQueryParameter("dspVersion", builder.dspVersion)
                .appendQueryParameter("blockId", builder.blockId)
                .appendQueryParameter("time", String.valueOf(System.currentTimeMillis() + ClientProperties.sDraftTime));
        // Zero is still sent: setUserTime(0) adds userTime=0, while the -1 default adds nothing.
        if (builder.userTime >= 0) {
            uri.appendQueryParameter("userTime", String.valueOf(builder.userTime));
        }
        HttpHelper.getInstance().report(uri.build().toString());
    }
}
