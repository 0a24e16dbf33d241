/*
 * Reacts to the outcome of an ads config request for one ad type. A non-empty config map goes to
 * the config manager along with the stored callback. A null or empty map, or an exception while
 * applying the map, falls through to the failure path. That path parses the cached JSON config for
 * the same type and applies it instead. It reports error -1 to the callback when there is no cache
 * or the cache cannot be applied.
 */
package unnamed;

import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdRequestStateListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.config.AdConfigManager;

import java.util.Map;

import org.json.JSONObject;

public class AdConfigRequestListener implements AdRequestStateListener
{
    final AdConfigManager configManager;
    final RequestCallback callback;

    public AdConfigRequestListener(AdConfigManager manager,RequestCallback callback)
    {
        this.configManager = manager;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int adType, Map<String, Object> config)
    {
        // A null map and an empty map are treated alike: neither is applied, and both are reported
        // as CONFIG_ERROR.
        if (config != null && !config.isEmpty())
        {
            try
            {
                configManager.setAggregationConfig(adType, config ,callback);
            } catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.e("ValretixAds_AdConfigManager", "[type=" + adType + "]" + " Failed to setup the ads config, error msg: " + e.toString());
                // Fresh config that throws while being applied can still recover from the cache
                // through the failure path, tagged CONFIG_DATA_ERROR.
                onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
            }

        } else
        {
            onRequestFailed(adType, ValretixAdsError.CONFIG_ERROR);
        }
    }

    @Override
    public void onRequestFailed(int adType, ValretixAdsError error)
    {
        LogUtil.i("ValretixAds_AdConfigManager", "[type=" + adType + "]"
                + " Failed to load network ads config, the error message is "
                + error);
        // TextUtils.isEmpty treats both a null and an empty cache string as no cache, so either
        // goes to the else branch.
        String cacheJson = configManager.getCacheConfig(adType);
        if (!TextUtils.isEmpty(cacheJson))
        {
            try
            {
                JSONObject cacheDataJson = new JSONObject(cacheJson);
                Map<String, Object> cacheConfig = HttpHelper
                        .parseMediationConfig(cacheDataJson);
                configManager.setAggregationConfig(adType, cacheConfig ,callback);
            } catch (Exception e)
            {
                LogUtil.e("ValretixAds_AdConfigManager", "[type=" + adType + "]"
                        + " Failed to setup the ads config, error msg: "
                        + e.toString());
                // The callback is optional; when it is null, the failure is only logged.
                if(callback !=null)
                    callback.onError(-1, null);
            }
        } else
        {
            LogUtil.d("ValretixAds_AdConfigManager", "[type=" + adType + "]"
                    + " Failed to load ads config, local cache is empty.");
            if(callback !=null)
                callback.onError(-1, null);
        }
    }
}
