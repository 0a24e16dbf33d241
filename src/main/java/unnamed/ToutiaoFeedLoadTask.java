/*
 * Gets the Toutiao manager for the adapter's app key and app name and stores it on the adapter. It
 * then creates the native loader from that manager and calls loadAd. If no manager comes back, it
 * sets status 4, reports error -1 to the load listener if one is set, and returns before creating
 * the loader or loading.
 */
package unnamed;

import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.feed.TTFeedAdAdapter;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

/** Starts the Toutiao SDK under the app key, then loads the feed ads. */
public class ToutiaoFeedLoadTask implements Runnable {

    final TTFeedAdAdapter adapter;

    public ToutiaoFeedLoadTask(TTFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.ttAdManager = ToutiaoManagerHolder.getInstance(adapter.mThirdPartyAppKey,
                PackageUtil.getAppName(adapter.mContext), adapter.mContext);
        if (adapter.ttAdManager == null) {
            adapter.mStatusCode = 4;
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.onAdError(-1, "Ad platform is not available.");
            }
            return;
        }
        adapter.mTTAdNative = adapter.ttAdManager.createAdNative(adapter.mContext);
        adapter.loadAd();
    }
}
