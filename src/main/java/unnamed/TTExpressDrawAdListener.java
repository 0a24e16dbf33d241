/*
 * Load callback for Toutiao express draw ads that only starts rendering; the rendered ads reach
 * the load listener elsewhere. A null or empty answer goes through onError as 1001, which sets
 * status 4 and calls onAdError. Otherwise both render counters take the ad count and adDataList is
 * replaced by an empty list, all before any render starts. Each ad then gets its own
 * ExpressAdListener with the requested size and is rendered.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.room_toutiao.platform.feed.TTExpressDrawFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders each express draw ad Toutiao answers with; the feed's render counters start at their
 * number, and its ExpressAdListener hands the rendered ones on. None is 1001.
 */
public class TTExpressDrawAdListener implements TTAdNative.NativeExpressAdListener {

    final TTExpressDrawFeed feed;
    final float width;
    final float height;

    public TTExpressDrawAdListener(TTExpressDrawFeed feed, float width, float height) {
        this.feed = feed;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int code, String message) {
        feed.mStatusCode = 4;
        if (feed.mLoadListener != null) {
            feed.mLoadListener.onAdError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(1001, "No AD ready.");
            return;
        }
        // Example: three ads set both counters to 3. They are set before any render call, so
        // render callbacks always find them in place.
        feed.nowGetAdSize = ads.size();
        feed.nowgetADSizeForFailed = ads.size();
        feed.adDataList = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            TTExpressDrawFeed.ExpressAdListener listener = feed.new ExpressAdListener(ad, feed.mContext, width, height, null);
            // One listener instance serves both interaction and video events and is attached
            // before render, so no callback from rendering arrives without it.
            ad.setExpressInteractionListener(listener);
            ad.setVideoAdListener(listener);
            ad.render();
        }
    }
}
