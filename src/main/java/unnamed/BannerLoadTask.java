/*
 * Builds the banner ad view for a UniplayBanner and attaches it, hidden, to the activity's content
 * root, so the ad can load before it is shown anywhere. run() writes mBannerView and mAdContainer
 * straight into the banner's fields, which later listener and show steps read. The window-status
 * listener it installs closes the banner whenever the container reports that it left the window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.platform.banner.BAVContainer;
import com.valretix.room_uniplay.platform.banner.UniplayBanner;
import com.uniplay.adsdk.AdView;

public class BannerLoadTask implements Runnable {

    final UniplayBanner banner;
    final Activity activity;

    public BannerLoadTask(UniplayBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.banner.mBannerView = new AdView(this.activity, 4, this.banner.getThirdAppKey());
        this.banner.mBannerView.setAdListener(this.banner.mAdListener);
        this.banner.mBannerView.setCLoseBtnBig();
        this.banner.mBannerView.setRefreshInterval(this.banner.getRealInterval());
        this.banner.mAdContainer = new BAVContainer(activity);
        // The container stays invisible while it sits in the content root; UniplayBannerShowTask
        // is the step that makes it visible.
        this.banner.mAdContainer.setVisibility(View.INVISIBLE);
        this.banner.mAdContainer.addView(this.banner.mBannerView);

        this.banner.mAdContainer.setWindowStatusListener(new BannerWindowStatusListener(this));
        // android.R.id.content is the activity's content frame, so adding here puts the container
        // in a window without changing the app's own layout.
        ViewGroup rootViewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        rootViewGroup.addView(this.banner.mAdContainer);
    }
}
