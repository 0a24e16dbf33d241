/*
 * Handles the parsed server reply for splash config (type 4). With return code 0 and data, it
 * reports "02", passes the data to the wrapped callback unless this is a preload, and saves the
 * data with the flag !preload. Empty data and non-zero codes are reported to the check plugin.
 * Codes 3002 and 3003 are also stored in the manager's per-type status map. A non-zero code saves
 * null config, and only a non-preload request tells the callback, mapping 3002 to 5005, 3003 to
 * 5006 and any other code to 500101.
 */
package unnamed;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;

public class SplashConfigCallback implements RequestCallback
{
    final ConfigManager configManager;
    final boolean preload;
    final RequestCallback callback;

    public SplashConfigCallback(ConfigManager manager, boolean z, RequestCallback callback)
    {
        this.configManager = manager;
        this.preload = z;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object... result)
    {
        // result[0] must be an AggregationConfigParser; any other first argument throws
        // ClassCastException, and empty varargs throw ArrayIndexOutOfBoundsException.
        final AggregationConfigParser parser = (AggregationConfigParser) result[0];
        final int retCode = parser.ret;
        if (retCode == 0)
        {
            if (parser.data != null)
            {
                LogUtil.d("ValretixAds_ConfigManager", "[type=4] "
                        + "Load network splash AD config successfully." + preload);
                configManager.reportRequestConfig(4, "02");
                if(!preload)
                {
                    callback.onComplete(parser.data);
                }
                configManager.saveNetworkConfig(parser.data, 4, !preload);
            } else
            {
                // An empty payload saves nothing, so any previously saved splash config is left as
                // it was.
                CheckPlugin.get().reportConfigError("异常", 500201, 4);
                LogUtil.e("ValretixAds_ConfigManager", "[type=4] "
                        + "Data returned from server is empty.");
                if(!preload)
                {
                    callback.onError(500201, "Data returned from server is empty.");
                }
            }
        } else
        {
            CheckPlugin.get().reportConfigError("异常", retCode, 4);
            if (retCode == 3002
                    || retCode == 3003)
            {
                configManager.mAdTypeConfigStatusSet.put(4, retCode);
            }
            configManager.saveNetworkConfig(null, 4, !preload);
            LogUtil.e("ValretixAds_ConfigManager", "[type=4] "
                    + "Data error from server. Error code is " + retCode + ", error message is " + parser.msg);

            if(!preload)
            {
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
    }


    @Override
    public void onError(int code, String message)
    {
        // Transport errors pass straight through with their original code, even for a preload.
        callback.onError(code, message);
    }
}
