/*
 * Load callback for Toutiao draw feed ads that writes the adapter's shared state directly. A null
 * or empty answer goes through onError as code 1001, so every failure ends in status 4 and
 * onAdError. A non-empty answer sets status 2, reports event 04, wraps each ad in MGFeedData
 * stored in mDataTable under that ad, then sets status 3 before handing the whole list on.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.room_toutiao.platform.feed.TTDrawFeed;

import java.util.ArrayList;
import java.util.List;

/** Hands Toutiao's draw feed ads to the adapter's listener, each kept in its data table; none is 1001. */
public class TTDrawFeedLoadListener implements TTAdNative.DrawFeedAdListener {

    final TTDrawFeed adapter;

    public TTDrawFeedLoadListener(TTDrawFeed adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String message) {
        adapter.mStatusCode = 4;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdError(code, message);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(1001, "No AD ready.");
            return;
        }
        adapter.mStatusCode = 2;
        adapter.reportEvent("04");
        List<MGFeedData> dataList = new ArrayList<>();
        for (TTDrawFeedAd ad : ads) {
            MGFeedData data = new MGFeedData(adapter, ad);
            adapter.mDataTable.put(ad, data);
            dataList.add(data);
        }
        // Status 3 is set before the listener runs, so code called from onAdLoaded already sees
        // it.
        adapter.mStatusCode = 3;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoaded(dataList);
        }
    }
}
