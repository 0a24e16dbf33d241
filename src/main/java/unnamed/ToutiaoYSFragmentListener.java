/*
 * Connects the views of a created template fragment to the SDK native ad, so that the SDK tracks
 * their clicks and impressions.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.platform.interstitial.NativeView;
import com.valretix.platform.interstitial.TemplateFragment;
import com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial;

public class ToutiaoYSFragmentListener implements TemplateFragment.IToutiaoListener {
    final Toutiao_YSInterstitial interstitial;
    final TTNativeAd ad;

    public ToutiaoYSFragmentListener(Toutiao_YSInterstitial interstitial, TTNativeAd ad) {
        this.interstitial = interstitial;
        this.ad = ad;
    }

    @Override
    public void onCreateView(NativeView view) {
        // The clickable and creative lists come from the NativeView, and events go to the
        // interstitial's mToutiaoListener, which is read when the view is created.
        ad.registerViewForInteraction(view.getRootLayout(),
                view.getClickableViewList(),
                view.getCreativeViewList(), interstitial.mToutiaoListener);
    }
}
