/*
 * Loads a banner by trying the meta's positions in order. loadAd wraps the caller's listener and
 * starts at currentIndex. loadPosition asks BannerAdapterFactory for an adapter and loads it with
 * a BannerListener, which moves to the next position on failure. Only a weak reference to the
 * activity is kept.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

import java.lang.ref.WeakReference;

/**
 * Description: Banner广告加载策略：按照传入的AdPositionMeta中的平台优先级依次加载，直到广告成功显示。
 */
class BannerAdStrategy extends AdStrategy {
    static final String TAG = "xt";
    private WeakReference<Activity> activityRef;
    /**
     * Package-private so that BannerListener can forward results to the wrapped caller listener.
     */
    LoggingBannerListener adListener;

    public BannerAdStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    /**
     * 加载广告, 根据索引依次加载广告列表，直至加载完所有数据或者广告系列加载成功
     *
     * @param activity   上下文
     * @param adListener 广告加载回调监听器
     */
    public void loadAd(Activity activity, OnAuBannerAdListener adListener) {
        activityRef = new WeakReference<>(activity);
        this.adListener = new LoggingBannerListener(adListener);

        if (meta == null) {
            this.adListener.onBannerFailed("Can not load ad,please check the posId is correct");
            return;
        }

        if (hasPositions()) {
            loadPositionAt(currentIndex);
        } else {
            this.adListener.onBannerFailed("Not found the target ad platform");
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        BannerAdapter adapter = BannerAdapterFactory.getInstance().createAdapter(adPosition);
        // A missing adapter reports failure straight to the caller and does not advance to the
        // next position.
        if (adapter == null) {
            adListener.onBannerFailed(AdErrorMessages.sdkPlatformNotFoundMessage(adPosition.platformName));
            return;
        }

        AdStatReporter.reportRequest(adPosition, "1");

        // If the activity has been collected, no load starts and no callback is sent.
        if (activityRef != null && activityRef.get() != null) {
            adapter.load(activityRef.get(), adPosition, new BannerListener(this, adPosition));
        }
    }
}
