/*
 * Contract for a per-platform banner loader. Given an activity and an ad position, load reports
 * its outcome through the listener.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

public interface BannerAdapter {
    void load(Activity activity, AdPosition adPosition, OnAuBannerAdListener onAuBannerAdListener);
}
