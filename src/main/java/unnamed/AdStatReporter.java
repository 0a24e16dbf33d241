/*
 * Reports ad lifecycle events as GET requests to a stats endpoint. Each public method picks an
 * action string ("req", "show", "click", "video_not_complete" or "video_error"). report() combines
 * it with the app id and the position's channel and ids into a query string, then sends it through
 * StatRequester. Some methods are aliases: reportLoad sends "req", and both reportExposure and
 * reportLoaded send "show".
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdStatReporter {
    private static String buildUrl(String appId, String adType, String platformName, String auPositionId, String platformPositionId, String action) {
        // LinkedHashMap keeps insertion order, so the parameters appear in the URL in the order
        // listed here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", appId);
        params.put("adType", adType);
        params.put("channel", platformName);
        params.put("posId", auPositionId);
        params.put("cPosId", platformPositionId);
        // The version goes out prefixed with "V".
        params.put("version", "V" + AppConfig.getVersion());
        params.put("source", action);
        return "https://adstats.example/mobile_union/media.log?" + QueryEncoder.encode(params);
    }

    public static void reportRequest(AdPosition position, String type) {
        report(position, type, "req");
    }

    public static void reportLoad(AdPosition position, String type) {
        reportRequest(position, type);
    }

    public static void reportExposure(AdPosition adPosition, String adType) {
        reportShow(adPosition, adType);
    }

    public static void reportLoaded(AdPosition adPosition, String adType) {
        reportShow(adPosition, adType);
    }

    public static void reportShow(AdPosition adPosition, String adType) {
        report(adPosition, adType, "show");
    }

    public static void reportVideoNotComplete(AdPosition adPosition, String adType) {
        report(adPosition, adType, "video_not_complete");
    }

    public static void reportVideoError(AdPosition adPosition, String adType) {
        report(adPosition, adType, "video_error");
    }

    public static void reportClick(AdPosition adPosition, String adType) {
        report(adPosition, adType, "click");
    }

    public static void report(AdPosition position, String type, String action) {
        // A null position sends nothing; no other argument is checked.
        if (position == null) {
            return;
        }
        // platformName goes out as "channel", auPositionId as "posId", and the channel's own
        // positionId as "cPosId".
        String url = buildUrl(AppConfig.getAppId(), type, position.platformName, position.auPositionId, position.positionId, action);
        StatRequester.sendStat(url);
    }
}
