/*
 * Handles the result of a banner config request for a BannerConfigProcessor. On success it reports
 * event "02", sets the processor's mStatus to 2 and calls the refresh callback's onComplete. On
 * failure it logs the code and message, sets mStatus to 3 and passes both to the callback's
 * onError.
 */
package unnamed;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.banner.config.BannerConfigProcessor;

public class BannerConfigRequestCallback
    implements RequestCallback
{

        final BannerConfigProcessor processor;
        final com.valretix.core.banner.config.BannerConfigProcessor.RefreshCallback callback;

        public BannerConfigRequestCallback(BannerConfigProcessor bannerconfigprocessor, com.valretix.core.banner.config.BannerConfigProcessor.RefreshCallback refreshcallback)
        {
            processor = bannerconfigprocessor;
            callback = refreshcallback;
        }

        public void onComplete(Object aobj[])
        {
            processor.reportConfigEvent("02");
            // mStatus is written before the callback runs, so code reached from
            // callback.onComplete already sees status 2.
            processor.mStatus = 2;
            callback.onComplete();
        }

        public void onError(int i, String s)
        {
            LogUtil.w("ValretixAds_BannerConfigProcessor", (new StringBuilder()).append("Failed to load banner AD configuration. [errorCode=").append(i).append(", errorMsg=").append(s).append("]").toString());
            processor.mStatus = 3;
            callback.onError(i, s);
        }
}
