/*
 * Contract for one platform's splash loader: it receives the activity, a container view, the
 * position and the caller's listener.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public interface SplashAdapter {
    void loadSplash(Activity activity, ViewGroup container, AdPosition mAdPosition, OnAuSplashAdListener customParams);
}
