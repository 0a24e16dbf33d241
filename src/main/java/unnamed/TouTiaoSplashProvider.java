/*
 * Splash adapter for the ByteDance ad SDK. loadSplash stores the listener, checks that the SDK's
 * manager and native classes are present, creates a new TTAdNative from the activity, and requests
 * a splash. The result arrives at a TouTiaoSplashLoadListener, which reads this provider's
 * listener field whenever an event happens.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * 穿山甲开屏广告提供者
 *
 */
public class TouTiaoSplashProvider implements SplashAdapter {

    private TTAdNative adNative = null;
    /**
     * Package-visible because the load and interaction listeners read it when events happen; it is
     * overwritten on each loadSplash.
     */
    OnAuSplashAdListener listener;

    @Override
    public void loadSplash(Activity activity, ViewGroup container, AdPosition adPosition, OnAuSplashAdListener adListener) {
        this.listener = adListener;
        // 检测 SDK 库是否存在
        String managerClsName = "com.bytedance.sdk.openadsdk.TTAdManager";
        // Both classes are checked before any SDK call, so a missing library is reported through
        // the listener and no SDK call is made.
        if (ClassChecker.isClassMissing(managerClsName)) {
            // With a null listener the missing SDK is not reported anywhere and the load just
            // returns.
            if (Preconditions.isNotNull(adListener)) {
                adListener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", AdErrorMessages.sdkClassNotFoundMessage(managerClsName)));
            }
            return;
        }
        String nativeClsName = "com.bytedance.sdk.openadsdk.TTAdNative";
        if (ClassChecker.isClassMissing(nativeClsName)) {
            if (Preconditions.isNotNull(adListener)) {
                adListener.onSplashLoadFailed(AdErrorMessages.adLoadFailedMessage("Splash", AdErrorMessages.sdkClassNotFoundMessage(nativeClsName)));
            }
            return;
        }

        // 1、创建 TTAdNative
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // 2、加载广告
        loadSplash(container, adPosition);
    }

    /**
     * Split from the public method so the slot is only built once the SDK classes are known to be
     * present.
     */
    private void loadSplash(ViewGroup container, AdPosition adPosition) {
        // 创建广告参数配置对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)//允许通过 deeplink 的方式唤起 app
                .setImageAcceptedSize(1080, 1920)
                .build();

        // 加载开屏
        adNative.loadSplashAd(adSlot, new TouTiaoSplashLoadListener(this, container, adPosition), 3000);
    }



}
