/*
 * Prepares a Baidu banner for an activity. It initialises the Baidu SDK, creates the AdView wired
 * to the banner's listener, and makes sure a BAVContainer is attached to that activity's content
 * view. The container starts invisible, holding the ad view, until BaiduBannerShowTask moves it
 * into the host layout. Setting inPreloadProcess and firstShowAd here arms the one-time lifecycle
 * refreshes in the listener and the show task.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.room_baidu.platform.banner.BaiduBanner;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

public class BannerSetupTask implements Runnable{
    final BaiduBanner banner;
    final Activity activity;

    public BannerSetupTask(BaiduBanner banner,Activity activity){
        this.banner = banner;
        this.activity = activity;
    }

 @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, banner.getThirdAppKey());
        // Set before the AdView is created, so the onAdReady for this load is treated as the end
        // of a preload.
        banner.inPreloadProcess = true;
        // 实例化BannerView
        banner.mBannerView = new AdView(activity, AdSize.Banner, banner.getThirdBlockId());
        banner.mBannerView.setListener(banner.mAdListener);
        if (banner.mAdContainer == null) {
            banner.mAdContainer = new BAVContainer(activity);
        }
        // On the first setup, the container joins this activity's content root; later setups reuse
        // it unless the activity has changed.
        if (banner.curActivity == null) {
            banner.curActivity = new WeakReference<>(activity);
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.addView(banner.mAdContainer);
        }
        // A different activity, or one that has been collected (get() then returns null), gets a
        // fresh container added to its own content root.
        if (banner.curActivity != null && banner.curActivity.get() != activity) {
            banner.mAdContainer = new BAVContainer(activity);
            banner.curActivity = new WeakReference<>(activity);
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.addView(banner.mAdContainer);
        }
        banner.mAdContainer.setOnCloseListener(new BannerCloseListener(this));
        banner.mAdContainer.setShowCloseBtn(banner.isShowCloseButton());
        banner.mAdContainer.setVisibility(View.INVISIBLE);
        // Because the AdView sits in the container from here on, BaiduBannerShowTask has to empty
        // the container before it re-adds the view with sized params.
        banner.mAdContainer.addView(banner.mBannerView);
        banner.firstShowAd = true;
    }
}
