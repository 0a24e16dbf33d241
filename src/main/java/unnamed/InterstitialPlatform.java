/*
 * Contract that each interstitial ad platform implements: load an ad for a position with a
 * listener, show it, and release it.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * 平台适配接口
 */
public interface InterstitialPlatform {
  void load(Activity activity, AdPosition adPosition, OnAuInterstitialAdListener adListener);

  void show();

  void destroy();
}
