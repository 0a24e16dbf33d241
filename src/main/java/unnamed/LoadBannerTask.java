package unnamed;

import android.app.Activity;

import com.valretix.room_mobvista.platform.banner.MintegralBannerAdapter;

/**
 * Works out the Mintegral banner's size from the load params, then loads it.
 */
public class LoadBannerTask implements Runnable {

    final MintegralBannerAdapter adapter;
    final Activity activity;

    public LoadBannerTask(MintegralBannerAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new load is answered once, by the first load callback.
        adapter.loadCallbackReturn = false;
        // The size is settled from this activity before realLoadAd starts the load.
        adapter.confirmBannerSize(activity);
        adapter.realLoadAd(activity);
    }
}
