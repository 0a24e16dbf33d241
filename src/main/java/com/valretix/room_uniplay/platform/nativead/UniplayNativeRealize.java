/*
 * Serialises Uniplay native ad loads through one lazily created singleton. init registers a
 * listener and app id per ad id, appends the id to a download list and, only when the list goes
 * from empty to one entry, sends DOWNLOAD_NEXT_ONE to a DownloadQueueHandler on the main looper.
 * loadAd initialises the AdNative SDK with the app id and requests data through a
 * NativeAdLoadListener bound to the ad id. show and click parse the display id string as an
 * integer and forward it to AdNative.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.MotionEventWrapper;
import com.valretix.listener.InterstitialAdEventListener;
import com.uniplay.adsdk.AdNative;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.DownloadQueueHandler;
import unnamed.NativeAdLoadListener;

/**
 * Uniplay原生广告实现
 */
public class UniplayNativeRealize {

    /**
     * 平台名称
     */
    public static final String NAME = "Uniplay";
    /**
     * 平台 SDK 版本
     */
    public static final String VERSION = "6.1.9";


    //日志tag
    private static final String TAG = "ValretixAds_UniplayNativeRealize";

    private static final int DOWNLOAD_NEXT_ONE = 1;//下一个广告
    /**
     * The instance is created lazily inside the synchronized getInstance. Every caller shares this
     * one object and its maps and queue.
     */
    private static UniplayNativeRealize sInstance;


    /**
     * Set from getApplicationContext() on each init, so no activity is held. loadAd passes it to
     * AdNative, so init must run before any load.
     */
    private Context mContext;


    //回调
    public Map<String, InterstitialAdEventListener> mListenerMap = Collections.synchronizedMap(new HashMap<String, InterstitialAdEventListener>());

    //下载队列
    public LinkedList<String> mDownloadList = new LinkedList<String>();

    //handler
    public Handler mHandler;

    /**
     * A plain, unsynchronised HashMap, unlike mListenerMap. Only the first app id registered for
     * an ad id is kept.
     */
    public HashMap<String, String> appidMap = new HashMap<>();

    private UniplayNativeRealize() {
        handler();
    }

    public static synchronized UniplayNativeRealize getInstance() {
        if (null == sInstance) {
            sInstance = new UniplayNativeRealize();
        }
        return sInstance;
    }

    //初始化handler
    private void handler() {
        if (null == mHandler) {
            // The handler runs on the main looper, so queued downloads are processed on the UI
            // thread.
            mHandler = new DownloadQueueHandler(UniplayNativeRealize.this, Looper.getMainLooper());
        }
    }

    /**
     * @param adID        广告ID
     * @param asAppID           app id
     * @param listener 广告回调
     */
    public void init(Context c, String asAppID, String adID, InterstitialAdEventListener listener) {
        mContext = c.getApplicationContext();

        // An existing listener is never replaced, so a repeat init for the same ad id keeps the
        // first listener. The id is still appended to the list again below.
        if (!mListenerMap.containsKey(adID)) {
            mListenerMap.put(adID, listener);
        }
        if (!appidMap.containsKey(adID)) {
            appidMap.put(adID, asAppID);
        }
        mDownloadList.add(adID);
        // A message is sent only when this add made the list length exactly 1. When entries are
        // already waiting, no new message is sent and this id simply waits its turn.
        if (mDownloadList.size() == 1) {
            Message message = new Message();
            message.what = DOWNLOAD_NEXT_ONE;
            mHandler.sendMessage(message);
        }

    }

    /**
     * 加载原生广告
     *
     * @param adID        广告ID
     * @param asAppID           app id 参数
     */

    public final void loadAd(String adID, String asAppID) {
        LogUtil.i(TAG, "loadAd:" + adID + "   " + asAppID);
        // The SDK is re-initialised with the given app id before every load.
        AdNative.getInstance().init(mContext, asAppID);
        AdNative.getInstance().loadAdNativeData(new NativeAdLoadListener(UniplayNativeRealize.this, adID));
    }


    public void show(String onDisplayId) {

        LogUtil.i(TAG, "show:" + onDisplayId);
        try {
            // Integer.valueOf turns "123" into 123. For a non-numeric or null string it throws
            // NumberFormatException, which is printed, and the ad is not displayed.
            int nativeID = Integer.valueOf(onDisplayId);
            AdNative.getInstance().onDisplay(nativeID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Deprecated//点击不要用此方法
    public void click(String onDisplayId) {

        LogUtil.i(TAG, "click:" + onDisplayId);
        try {
            int nativeID = Integer.valueOf(onDisplayId);
            AdNative.getInstance().setOnClickListener(nativeID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void click(String onDisplayId, MotionEventWrapper motionEventWrapper) {

        LogUtil.i(TAG, "new click:" + onDisplayId);

        try {
            int nativeID = Integer.valueOf(onDisplayId);
            // A null motionEventWrapper throws inside the try block. The generic catch prints it,
            // and the click is not delivered.
            AdNative.getInstance().setOnClickListener(nativeID, motionEventWrapper.downX, motionEventWrapper.downY, motionEventWrapper.upX, motionEventWrapper.upY);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
