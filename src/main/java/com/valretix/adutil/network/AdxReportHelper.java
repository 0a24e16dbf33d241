/*
 * Sends an ADX event to ReportHelper under "adx", with the fixed DSP id, a block id and the ad's
 * used time.
 */
package com.valretix.adutil.network;

import com.valretix.adutil.parser.AdData;

/**
 * Reports the events of the SDK's own exchange ads to the report server.
 */
public class AdxReportHelper {

    public static final String DSP_ID = "Valretix_ADX";

    public static void report(AdData.AdInfo adInfo, String eventType) {
        // A null ad gives an empty block id here, and the other overload then reports a used time
        // of -1.
        report(adInfo, adInfo == null ? "" : adInfo.getpBlockId(), eventType);
    }

    public static void report(AdData.AdInfo adInfo, String blockId, String eventType) {
        ReportHelper.getInstance().report("adx", new ReportHelper.Builder()
                .setEventType(eventType).setDspId(DSP_ID).setBlockId(blockId)
                .setUserTime(adInfo == null ? -1 : adInfo.getpUsedTime()));
    }
}
