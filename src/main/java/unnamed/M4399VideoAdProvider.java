/*
 * Loads and shows 4399 reward videos through the SDK's VideoAdSingleton. Each load sets up the
 * instance from getInstance() again with the current position's unit id and a new
 * M4399AdLoadListener, then starts loading. Show events go to a MediaVideoAdListener built for
 * each show call.
 */
package unnamed;

import android.app.Activity;

import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.VideoAdSingleton;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * 4399 视频广告提供者
 *
 */
public class M4399VideoAdProvider extends BaseVideoAdProvider {

    VideoAdSingleton videoAd;

    @Override
    public void load(Activity activity, AdPosition adPosition, OnAuVideoAdListener adListener) {
        helper.setListener(adListener);
        helper.setPosition(adPosition);

        String clsName = "cn.m4399.ad.api.AdLoader";
        if (ClassChecker.isClassMissing(clsName)) {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", AdErrorMessages.sdkClassNotFoundMessage(clsName)));
            return;
        }

        // Assigned only after the class check passes, so a null videoAd in show means no load has
        // got this far.
        videoAd = VideoAdSingleton.getInstance();
        M4399AdLoadListener loadListener = new M4399AdLoadListener(this);
        // The prototype is rebuilt on every load, so the most recent position's unit id is the one
        // requested.
        videoAd.initialize(new AbsRewardedVideoAd.Prototype().withUnitId(adPosition.positionId).withRequest(new AdRequest()), loadListener);
        videoAd.load();
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        if (videoAd == null) {
            // Only checks that load has run; whether an ad is actually loaded is not checked here.
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD not ready now!"));
            return;
        }

        videoAd.show(activity, new MediaVideoAdListener(this, adPosition));
    }



}
