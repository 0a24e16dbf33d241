package unnamed;

import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * Public entry to configuration. init starts the remote fetch, and the getters read what
 * AdConfigStore holds.
 */
public class AdPositionMetaProvider {
    /**
     * init the adunion sdk with application's app id
     *
     * @param appId    the application id
     * @param listener the callback that when sdk init successfully or not.
     */
    public static void init(final String appId, final OnAuInitListener listener) {
        // Stored before the fetch, since stat reports read the id from AppConfig.
        AppConfig.setAppId(appId);
        SdkInitRequest.requestSdkConfig(appId, listener);
    }

    public static PlatformData getPlatformData(String channelId) {
        return AdConfigStore.getPlatformData(channelId);
    }

    public static AdPositionMeta getAdPositionMeta(String code, String auPosId) {
        // May be null before config loads, unless AdPositionCache holds a copy from an earlier
        // load.
        return AdConfigStore.getAdPositionMeta(code, auPosId);
    }
}
