/*
 * Adapts the Mintegral interstitial handler to the BaseInsertPlatform interface. preload validates
 * its inputs, saves the listener and block ids, reports event 03, sets status 1 and posts a
 * preload runnable on the UI thread. intiAd builds the handler for the saved block id and attaches
 * a listener built with this adapter. show posts a show runnable on the UI thread. The runnables
 * and listener receive this adapter, and its public fields hold the state they can reach.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.HashMap;

import unnamed.InterstitialPreloadRunnable;
import unnamed.MintegralInterstitialListener;
import unnamed.InterstitialShowRunnable;

/**
 * Interstitial adapter for Mintegral.
 */
@IChannel(key = "Mobvista", type = "Interstitial")
public class MintegralInterstitial extends BaseInsertPlatform {

    public static final String TAG = "ValretixAds_"+MintegralInterstitial.class.getSimpleName();

    public static final String NAME = "Mobvista";

    public static final String VERSION = "10.2.1";

    public MTGInterstitialHandler mInterstitialHandler = null;

    /**
     * Overwritten by both preload and show, so reported events carry the id from the latest call.
     */
    public String mOurBlockId = "";

    private String mBlockId = "";

    public InterstitialAdEventListener mListener;

    /**
     * This class only sets it to 1, in preload. The field is public, so other code holding the
     * adapter can change it.
     */
    public int statusCode = 0;

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String baseUrl, String ourBlockId
            , InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Mintegral : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId="
                + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Each check returns true on failure, and || stops at the first failure. So only the first
        // failing check runs as an error, in the order: our block id, base URL, app key, block id,
        // activity.
        boolean isError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId);
        isError = isError || checkStringEmpty(mListener, mOurBlockId, 4, baseUrl);
        isError = isError || checkStringEmpty(mListener, mOurBlockId, 1, appKey);
        isError = isError || checkStringEmpty(mListener, mOurBlockId, 3, blockId);
        isError = isError || isActivityNull(mListener, mOurBlockId, activity);
        if (isError) {
            return;
        }
        // Saved only after validation passes, so a rejected preload keeps the previous value.
        // intiAd uses it as the unit id.
        mBlockId = blockId;
        final Activity finalActivity = activity;
        final String finalAppKey = baseUrl;
        final String finalBlockId = appKey;
        reportEvent("03");
        // 已进入预加载流程但未完成
        statusCode = 1;
        activity.runOnUiThread(new InterstitialPreloadRunnable(this,finalAppKey,finalBlockId,finalActivity));
    }

    /**
     * Needs preload to have stored mBlockId first, otherwise unit_id is the empty string. Each
     * call replaces the handler and its listener.
     */
    public final void intiAd(Activity activity) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", mBlockId);
        mInterstitialHandler = new MTGInterstitialHandler(activity, properties);
        mInterstitialHandler.setInterstitialListener(new MintegralInterstitialListener(this));
    }

    @Override
    public int getStatusCode(String blockId) {
        return statusCode;
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "Mintegral showAd: " + ourBlockId);
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        // Saved before posting so the show runnable and later reports use this request's id.
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new InterstitialShowRunnable(this));
    }

    // 上报事件
    public final void reportEvent(String typeCode) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(typeCode)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}
