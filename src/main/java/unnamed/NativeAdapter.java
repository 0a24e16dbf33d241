/*
 * Contract for one platform's native ad loader; the last parameter receives the ad view and its
 * events.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public interface NativeAdapter {
    void loadAd(Activity activity, AdPosition mAdPosition, NativeAdSize adSize, AuNativeAdListener
            customParams);
}
