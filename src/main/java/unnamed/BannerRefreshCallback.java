/*
 * Continues a banner load after the config refresh ends. On success it asks the strategy to load
 * all blocks for the stored activity, passing true. On failure it logs the error and reports a
 * load failure for the stored block ID through the request's load listener.
 */
package unnamed;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.banner.BannerStrategy;
import com.valretix.core.banner.bean.AdRequest;
import com.valretix.core.banner.config.BannerConfigProcessor;

public class BannerRefreshCallback
    implements com.valretix.core.banner.config.BannerConfigProcessor.RefreshCallback
{

        final BannerStrategy strategy;
        final Activity activity;
        final AdRequest request;
        final String blockId;

        public BannerRefreshCallback(BannerStrategy bannerstrategy, Activity activity1, AdRequest adrequest,
            String s)
        {
            strategy = bannerstrategy;
            activity = activity1;
            request = adrequest;
            blockId = s;
        }

        public void onError(int i, String s)
        {
            LogUtil.i("ValretixAds_BannerStrategy", (new StringBuilder()).append("refresh config Failed, errorCode=").append(i).append(",msg=").append(s).toString());
            // The server's code and message are only logged; the listener always receives the
            // fixed code 500101 with a generic message.
            request.getAdLoadListener().onAdLoadFailed(blockId, 500101, "Data error from server.");
        }

        public void onComplete()
        {
            strategy.loadAllBlock(activity, true);
        }
}
