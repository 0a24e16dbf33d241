/*
 * Writes debug log lines under one fixed tag, and only when that tag is loggable at verbose level.
 * The two load helpers format ad-load success and failure reports from an AdPosition's platform,
 * union position id and real position id, then hand the text to log.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import com.mob4399.adunion.core.model.AdPosition;

public class AdPositionLogger {

    private static final String TAG = "AU4399";

    @SuppressLint("LogTagMismatch")
    public static void log(String msg) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.d(TAG, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void logWithTag(String tag, String msg) {
        // The combined tag is used only for output. The loggable check below still tests the base
        // tag, so enabling verbose for the combined tag alone prints nothing.
        tag = TAG + "_" + tag;
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.d(tag, msg);
        }
    }

    public static void logLoadSuccess(String positionName, AdPosition position) {

        String temp = "%s load success,platform=%s," +
                "auPosID=%s,realPosId=%s";
        String data = String.format(temp, positionName,
                AdChannels.channelName(position.platformName),
                position.auPositionId,
                position.positionId);

        log(data);
    }

    /**
     * retry and index fill %d slots and print as plain decimals. A null msg is rendered by
     * String.format as the text "null".
     */
    public static void logLoadError(String positionName, int retry, int index, AdPosition position, String msg) {

        String temp = "%s load error," +
                "retryNumber=%d," +
                "index=%d," +
                "platform=%s," +
                "auPosID=%s," +
                "realPosId=%s, " +
                "errorMessage=%s";
        String data = String.format(temp, positionName,
                retry,
                index,
                AdChannels.channelName(position.platformName),
                position.auPositionId,
                position.positionId, msg);

        log(data);
    }

}
