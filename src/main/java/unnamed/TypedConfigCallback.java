/*
 * Handles the parsed server reply for one ad type's config and forwards the outcome to the wrapped
 * callback. Code 0 with data is reported with "02", handed to the callback and then saved with the
 * flag true. Code 0 without data gives 500201. Any non-zero code is reported to the check plugin,
 * stored per type when it is 3002 or 3003, saved as null config, and mapped to 5005, 5006 or
 * 500101 for the callback.
 */
package unnamed;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;

public class TypedConfigCallback implements RequestCallback
{
    final ConfigManager configManager;

    final int adType;
    final RequestCallback callback;

    public TypedConfigCallback(ConfigManager manager, int type, RequestCallback callback)
    {
        this.configManager = manager;
        this.adType = type;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object... result)
    {
        final AggregationConfigParser parser = (AggregationConfigParser) result[0];
        final int retCode = parser.ret;
        if (retCode == 0)
        {
            if (parser.data != null)
            {
                LogUtil.i("ValretixAds_ConfigManager", "[type=" + adType + "] Load network AD config successfully.");
                configManager.reportRequestConfig(adType, "02");
                callback.onComplete(parser.data);
                configManager.saveNetworkConfig(parser.data, adType, true);
            } else
            {
                LogUtil.e("ValretixAds_ConfigManager", "[type=" + adType + "] "
                        + "Data returned from server is empty.");
                // Unlike a non-zero code, an empty payload is neither reported to the check plugin
                // nor saved over the existing config.
                callback.onError(500201, "Data returned from server is empty.");
            }
        } else
        {
            CheckPlugin.get().reportConfigError("异常", retCode, adType);
            if (retCode == 3002
                    || retCode == 3003)
            {
                // The map is keyed by ad type; for example, type 2 with code 3003 stores 2 → 3003,
                // which marks the block state as closed according to the message below.
                configManager.mAdTypeConfigStatusSet.put(adType, retCode);
            }
            configManager.saveNetworkConfig(null, adType, true);
            LogUtil.e("ValretixAds_ConfigManager", "[type=" + adType + "] "
                    + "Data error from server., error code is " + retCode + ", error message is " + parser.msg);

            if (retCode == 3002)
            {
                if(callback !=null)
                    callback.onError(5005, "App state is closed.");
            } else if (retCode == 3003)
            {
                if(callback !=null)
                    callback.onError(5006, "Block state is closed.");
            } else
            {
                if(callback !=null)
                    callback.onError(500101, "Data error from server.");
            }
        }
    }


    @Override
    public void onError(int code, String message)
    {
        callback.onError(code, message);
    }
}
