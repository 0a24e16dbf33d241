/*
 * Loads and shows TouTiao reward videos. load() records the listener and position on the helper,
 * checks that the TTAdManager and TTAdNative classes exist, creates an ad-native object for the
 * activity and sends a request. The load listener stores the returned ad in rewardVideoAd, which
 * show() plays. After each normal close, TouTiaoCloseTask calls requestRewardVideo again so the
 * next ad is fetched ahead of time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class TouTiaoVideoAd extends BaseVideoAdProvider {
    /**
     * Set by TouTiaoRewardLoadListener; it stays null until the first successful load and is
     * replaced by each later one.
     */
    TTRewardVideoAd rewardVideoAd;

    /**
     * 创建TTAdNative对象
     */
    private TTAdNative adNative = null;

    @SuppressLint("WrongConstant")
    @Override
    public void load(Activity activity, final AdPosition position, OnAuVideoAdListener listener) {
        helper.setListener(listener);
        helper.setPosition(position);
        //判断是否有TTAdManager文件
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdManager")) {
            // Missing SDK classes are reported straight to the caller's listener instead of
            // through the helper, and nothing is reported when that listener is null.
            if (Preconditions.isNotNull(listener)) {
                listener.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage(
                        "Video", AdErrorMessages.sdkClassNotFoundMessage("com.bytedance.sdk.openadsdk.TTAdManager")));
            }
            return;
        }
        //判断是否有TTAdNative文件
        if(ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdNative")) {
            if (Preconditions.isNotNull(listener)) {
                listener.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage(
                        "Video", AdErrorMessages.sdkClassNotFoundMessage("com.bytedance.sdk.openadsdk.TTAdNative")));
            }
            return;
        }
        // A new ad-native object is created on every load, and requestRewardVideo depends on it,
        // so it can only run after load gets this far.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        requestRewardVideo(position);
    }

    final void requestRewardVideo(final AdPosition position) {
        // The express view size is requested as 500 by 500 and the image size as 1080 by 1920; the
        // position's positionId is sent to the SDK as the code id.
        int w = 500;
        int h = 500;
        /*
         * 创建广告请求参数AdSlot
         */
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(w, h)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")
                .build();

        adNative.loadRewardVideoAd(adSlot, new TouTiaoRewardLoadListener(this, position));
    }

    @Override
    public void show(Activity activity, AdPosition position) {
        // Plays the ad stored last; without one, the helper reports "AD not ready now!".
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            helper.onVideoAdFailed(AdErrorMessages.adLoadFailedMessage("Video", "AD not ready now!"));
        }
    }

}
