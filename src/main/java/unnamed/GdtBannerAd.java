/*
 * Banner adapter for platform "1", built on UnifiedBannerView. loadAd checks the activity and
 * whether that class is present, then builds a fresh view from the platform's appId and the
 * position id and starts loading. The instance is itself the SDK listener: it turns SDK events
 * into OnAuBannerAdListener calls and posts load success through GdtLoadedRunnable.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.core.model.PlatformData;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerAd extends BannerAdBase implements UnifiedBannerADListener {
    private Activity activity;
    UnifiedBannerView bannerView = null;
    /**
     * Package-visible so GdtLoadedRunnable can read the listener, and the banner view above it.
     */
    OnAuBannerAdListener listener;

    @Override
    protected void loadAd(OnAuBannerAdListener listener) {
        this.activity = getActivity();
        this.listener = listener;
        if (this.activity == null) {
            listener.onBannerFailed(AdErrorMessages.adLoadFailedMessage("Banner", "Activity is null"));
        } else if (ClassChecker.isClassMissing("com.qq.e.ads.banner2.UnifiedBannerView")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onBannerFailed(AdErrorMessages.adLoadFailedMessage("Banner", AdErrorMessages.sdkClassNotFoundMessage("com.qq.e.ads.banner2.UnifiedBannerView")));
            }
        } else {
            createBannerView().loadAD();
        }
    }

    private UnifiedBannerView createBannerView() {
        // A previous view that is still attached to a parent is detached and destroyed before the
        // new one replaces it.
        if (this.bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
            this.bannerView.destroy();
        }

        PlatformData platformData = AdPositionMetaProvider.getPlatformData(this.position.platformName);
        this.bannerView = new UnifiedBannerView(this.activity, platformData.appId, this.position.positionId, this);
        this.bannerView.setRefresh(0);

        return this.bannerView;
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error produces no callback at all.
        if (adError != null) {
            if (Preconditions.isNotNull(this.listener)) {
                this.listener.onBannerFailed(AdErrorMessages.adLoadFailedMessage("Banner", adError.getErrorCode(), adError.getErrorMsg()));
            }
        }
    }

    @Override
    public void onADReceive() {
        // Posted through MainThreadPoster rather than called inline; GdtLoadedRunnable then hands
        // the view to the listener.
        MainThreadPoster.post(new GdtLoadedRunnable(this));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {
        if (Preconditions.isNotNull(this.listener)) {
            this.listener.onBannerClosed();
        }
    }

    @Override
    public void onADLeftApplication() {
        // Leaving the application is what gets reported as a click, to both the listener and
        // AdStatReporter, while onADClicked does nothing.
        if (Preconditions.isNotNull(this.listener)) {
            this.listener.onBannerClicked();
            AdStatReporter.reportClick(this.position, "1");
        }
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
