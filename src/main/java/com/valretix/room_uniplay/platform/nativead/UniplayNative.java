/*
 * Adapts Uniplay native ads to the base native platform by delegating to the process-wide
 * UniplayNativeRealize singleton. preload stores the listener and block id, sets status 1 and
 * queues the block id with the singleton, attaching a NativeAdEventRelay that holds this instance.
 * show and click report events, then forward the bean's clickUrl, which the singleton parses as
 * the numeric SDK display id, and notify the listener. The motion-aware click also copies touch
 * coordinates from a map into a MotionEventWrapper.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.MotionEventWrapper;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;

import java.util.Map;

import unnamed.NativeAdEventRelay;

/**
 * Uniplay原生广告聚合
 */
@IChannel(key = "Uniplay", type = "Native")
public class UniplayNative extends BaseNativePlatform {

    public static final String NAME = "Uniplay";
    /**
     * SDK 版本
     */
    public static final String VERSION = "6.1.9";
    /**
     * 日志tag
     */
    public static final String TAG = "ValretixAds_" + UniplayNative.class.getSimpleName();
    //点击
    private static final String CLICK_TAG = "tag-Tag-tAg";
    /**
     * This class sets it to 1 in preload and 3 in show. getStatusCode returns it for any block id.
     */
    public int mStatusCode = 0;
    /**
     * 插屏加载监听
     */
    public InterstitialAdEventListener mInterstitialAdEventListener;
    private String mOurBlockId = "";

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String placement, String ourBlockId, InterstitialAdEventListener listener) {
        mInterstitialAdEventListener = listener;
        // An empty ourBlockId keeps the previous value. Reports and click callbacks then go out
        // under the earlier id, and the earlier id is the one queued below.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }
        LogUtil.i(TAG, "Uniplay_Native preload: appId=" + appKey + ", ourBlockId=" + ourBlockId);
        reportEvent("03");
        mStatusCode = 1;
        // The singleton queues loads and starts the next one only when its queue was empty. This
        // call can therefore return before any loading begins.
        UniplayNativeRealize.getInstance().init(activity, appKey, mOurBlockId, new NativeAdEventRelay(UniplayNative.this));
    }

    public final void reportEvent(String action) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(action).setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportNative(builder);
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro wrapperAdBean, View root1) {
        LogUtil.i(TAG, "show: " + root1);
        // If any argument is null, the method returns quietly without reporting, changing status
        // or notifying.
        if (activity == null || wrapperAdBean == null || root1 == null) {
            return;
        }
        // Event "14" is sent first, then the status moves to 3, then event "05" is sent, all
        // before the SDK display call.
        reportEvent("14");
        mStatusCode = 3;
        reportEvent("05");
        // clickUrl is passed as the display id. The singleton converts it with Integer.valueOf, so
        // a non-numeric value is logged there and nothing is displayed.
        UniplayNativeRealize.getInstance().show(wrapperAdBean.clickUrl);
        if (mInterstitialAdEventListener != null) {
            // onAdShow uses the bean's own ourBlockId, whereas both click paths use the stored
            // mOurBlockId.
            mInterstitialAdEventListener.onAdShow(wrapperAdBean.ourBlockId, NAME);
        }
    }

    @Override
    public void click(View root2, NativeAdBeanPro wrapperAdBean) {
        LogUtil.i(TAG, "click: " + root2);
        if (root2 == null || wrapperAdBean == null) {
            return;
        }

        reportEvent("06");

        // This overload calls the singleton's deprecated single-argument click, which sends no
        // touch coordinates.
        UniplayNativeRealize.getInstance().click(wrapperAdBean.clickUrl);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mOurBlockId);
        }
    }

    @Override
    public void click(View root2, Map<String, Float> motionEventMap, NativeAdBeanPro wrapperAdBean) {
        LogUtil.i(TAG, "click: " + root2);
        if (root2 == null || wrapperAdBean == null) {
            return;
        }

        reportEvent("06");
        MotionEventWrapper motionEventWrapper = new MotionEventWrapper();
        // Each coordinate is copied only when its key is present. For example, a map with just the
        // down x/y keys leaves upX and upY at the wrapper's defaults.
        if (motionEventMap != null && !motionEventMap.isEmpty()) {
            // Any throwable while copying ends the copy early. Fields already set are kept, the
            // rest stay at their defaults, and the click is still forwarded.
            try {
                if (motionEventMap.get("extras_click_down_x") != null) {
                    motionEventWrapper.downX = motionEventMap.get("extras_click_down_x");
                }
                if (motionEventMap.get("extras_click_down_y") != null) {
                    motionEventWrapper.downY = motionEventMap.get("extras_click_down_y");
                }
                if (motionEventMap.get("extras_click_up_x") != null) {
                    motionEventWrapper.upX = motionEventMap.get("extras_click_up_x");
                }
                if (motionEventMap.get("extras_click_up_y") != null) {
                    motionEventWrapper.upY = motionEventMap.get("extras_click_up_y");
                }

            } catch (Throwable e) {
                // 解析失败时忽略，使用默认坐标
            }
        }

        UniplayNativeRealize.getInstance().click(wrapperAdBean.clickUrl, motionEventWrapper);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mOurBlockId);
        }
    }

    @Override
    public void unbindView(View root3, NativeAdBeanPro wrapperAdBean) {
        LogUtil.i(TAG, "unbindView: " + root3);
        // Unbinding only reports event "07". It makes no SDK call, does not change the status and
        // does not notify the listener.
        reportEvent("07");
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}
