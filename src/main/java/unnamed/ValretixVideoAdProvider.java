/*
 * Loads and shows Valretix reward videos. The MGVideoAd is created once, with a
 * ValretixVideoCallback bound to the first position, and load is called on it each time. show
 * checks for the SDK class again, then needs an assigned and valid ad. The callback reloads the ad
 * after each close.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;

/**
 * Valretix 视频广告提供者
 *
 */
public class ValretixVideoAdProvider extends BaseVideoAdProvider {

    /**
     * Package-visible so ValretixVideoCallback can reload it after a close.
     */
    MGVideoAd videoAd;

    @Override
    public void load(Activity activity, AdPosition adPosition, OnAuVideoAdListener adListener) {
        helper.setListener(adListener);
        helper.setPosition(adPosition);

        String clsName = "com.valretix.ValretixVideoAd";
        // The same class check is repeated in show, because show can be called without a prior
        // load.
        if (ClassChecker.isClassMissing(clsName)) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", AdErrorMessages.sdkClassNotFoundMessage(clsName)));
            return;
        }

        loadAd(activity, adPosition);
    }

    private void loadAd(Activity activity, AdPosition adPosition) {
        // Created only on the first load, so later loads keep the first activity and position id.
        if (videoAd == null) {
            videoAd = MGAds.creator().videoObtain(activity, adPosition.positionId, new ValretixVideoCallback(this, adPosition));
        }
        videoAd.load();
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        String clsName = "com.valretix.ValretixVideoAd";
        if (ClassChecker.isClassMissing(clsName)) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", AdErrorMessages.sdkClassNotFoundMessage(clsName)));
            return;
        }

        // An ad that was never loaded and one that is no longer valid get the same "not ready"
        // failure.
        if (videoAd == null || !videoAd.isValid()) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD not ready now!"));
            return;
        }

        // 展示广告
        videoAd.show();
    }


}
