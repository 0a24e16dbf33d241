package com.valretix.platform.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.NativeData;
import com.valretix.common.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;

import unnamed.ClickCallbackRunnable;
import unnamed.ErrorCallbackRunnable;
import unnamed.ShowCallbackRunnable;

/**
 * 原生广告实体类基类, 实现NativeData接口, 给需要实现原生广告功能的广告平台继承.
 * 处理要注册交互视图但是被检测出该视图被屏蔽掉的情况.
 * 有的渠道(广点通)会在视图外面添加一层父视图作为容器, 导致交互视图无效, 所以需要做一个移除这种父视图的操作.
 */
public abstract class AbstractNativeData implements NativeData {

    /**
     * 广点通广告父视图
     */
    private static final String CLASS_NAME_GDT_AD_CONTAINER = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    /**
     * Static and bound to the main looper, so every posted callback runs on the UI thread whatever
     * thread created the instance.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    MGNativeAd.NativeAdInteractCallback mInteractListener;

    /**
     * 判断传入的参数是否为广点通广告父视图
     *
     * @param view 待判断的视图.
     * @return true: 广点通广告父视图 ; false : 非广点通广告父视图.
     */
    protected static boolean isGDTADContainer(View view) {
        Class<?> clsGdtAdContainer = null;
        try {
            // A missing class is an expected case when that SDK is not bundled; it is logged and
            // the method returns false.
            clsGdtAdContainer = Class.forName(CLASS_NAME_GDT_AD_CONTAINER);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (null != clsGdtAdContainer && null != view) {
            // Compares the exact class, so subclasses of the container are not matched.
            return clsGdtAdContainer.equals(view.getClass());
        } else {
            return false;
        }
    }

    /**
     * 移除广告交互视图内的广点通父视图, 保证一个视图内只有广告视图.
     *
     * @param viewGroup The ViewGroup.
     * @return The operation result. true: Success; false: Failed.
     */
    protected static boolean checkRemoveGDTView(ViewGroup viewGroup) {
        try {
            // Only the first child is inspected; returns null on an empty group, which then
            // reports no container.
            View first = viewGroup.getChildAt(0);
            if (isGDTADContainer(first)) {
                LogUtil.d("子视图是GDTADContainer, 需要移除...");
                // Taken before removeAllViews so the inner ad view survives; it must be detached
                // from the container before it can be re-added to viewGroup.
                View firstFirst = ((ViewGroup) first).getChildAt(0);
                ((ViewGroup) first).removeAllViews();
                viewGroup.removeAllViews();
                viewGroup.addView(firstFirst);
            }
            // Returns true both when a container was unwrapped and when none was found; false only
            // when an exception was thrown.
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the specified action on the UI thread.
     *
     * @param action The action to run on the UI thread.
     */
    protected static void runOnUiThread(Runnable action) {
        // Runs inline on the main thread, so the callback happens before this call returns;
        // otherwise it runs later via the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mMainHandler.post(action);
        }
    }

    /**
     * 执行错误回调
     *
     * @param listener The callback.
     * @param error The error object.
     */
    public static void callErrorCallback(MGNativeAd.NativeAdInteractCallback listener, AdError error) {
        runOnUiThread(new ErrorCallbackRunnable(listener, error));
    }

    /**
     * 执行广告被点击的回调
     *
     * @param listener The callback.
     */
    public static void callClickAdCallback(MGNativeAd.NativeAdInteractCallback listener) {
        runOnUiThread(new ClickCallbackRunnable(listener));
    }

    /**
     * 执行广告被展示的回调
     *
     * @param listener The callback.
     */
    public static void callShowAdCallback(MGNativeAd.NativeAdInteractCallback listener) {
        runOnUiThread(new ShowCallbackRunnable(listener));
    }

    /**
     * Sets the interact listener of ad.
     *
     * @param listener The callback.
     */
    public void setInteractListener(MGNativeAd.NativeAdInteractCallback listener) {
        mInteractListener = listener;
    }

}
