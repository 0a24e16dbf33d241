/*
 * Subclass of KuaiShou_CYInterstitial registered under a second channel key. It uses the parent's
 * mListener, mOurBlockId, statusCode and reportEvent, but hands loading and showing to
 * CYInterstitialV2LoadTask and CYInterstitialV2ShowTask, both run on the UI thread.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.plugins.factory.IChannel;

import unnamed.CYInterstitialV2LoadTask;
import unnamed.CYInterstitialV2ShowTask;

/**
 * The Kuaishou_CY interstitial under its second key, loaded and shown by its own tasks.
 */
@IChannel(key = KuaiShou_CYInterstitialV2.NAME_V2, type = "Interstitial")
public class KuaiShou_CYInterstitialV2 extends KuaiShou_CYInterstitial {
    public static final String NAME_V2 = "Kuaishou_CY_V2";
    private static final String TAG = "ValretixAds_KuaiShou_CYIntestitialV2";

    @Override
    public void preload(final Activity activity, String appId, String blockId,
                        String thirdPartyBlockId, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Kuaishou V2 : [appKey=" + appId + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // mOurBlockId was just set from ourBlockId, so the first check tests the argument; the
        // chain stops at the first check that returns true and preload returns without loading.
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        reportEvent("03");
        statusCode = 1;
        // Status 1 and event 03 come before the task is posted, so a status read in between
        // already sees 1.
        activity.runOnUiThread(new CYInterstitialV2LoadTask(this, activity, appId, blockId));
    }

    @Override
    public void show(final Activity activity, String thirdPartyBlockId, String ourBlockId) {
        LogUtil.i(TAG, "Kuaishou V2 show: " + ourBlockId + " thirdparty id is " + thirdPartyBlockId);
        // Only the block id is checked here, with readiness left to the show task; an empty id
        // sets status 4 and fails with SHOW_ERROR before mOurBlockId is changed.
        if (StringUtil.isEmpty(ourBlockId)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("OurBlockId");
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, msg);
            }
            return;
        }
        mOurBlockId = ourBlockId;
        // Playback is forced to portrait for every show.
        VideoPlayConfig playConfig = new VideoPlayConfig.Builder().showLandscape(false).build();
        activity.runOnUiThread(new CYInterstitialV2ShowTask(this, ourBlockId, thirdPartyBlockId, activity, playConfig));
    }
}
