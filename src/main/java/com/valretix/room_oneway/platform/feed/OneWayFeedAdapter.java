/*
 * Loads Oneway feed ads and binds them to the app's views. preload validates the request, stores
 * the block id and listener, sets status 1 and starts OnewayController with the app key, handing
 * it a OneWayFeedInitCallback that continues from there. As the SDK's feed listener, onAdLoad
 * wraps each OWFeedAd in MGFeedData and posts a OneWayFeedLoadTask with the list.
 * registerViewForInteraction later binds one ad into the media container and forwards show and
 * click to the app's callback, reporting each event first.
 */
package com.valretix.room_oneway.platform.feed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.OWFeedAdListener;

import unnamed.OneWayFeedInitCallback;
import unnamed.OneWayFeedLoadTask;

/**
 * Feed ads of Oneway: the SDK is set up under the app key (its publish key), then loads; it
 * answers here (the adapter is its load listener).
 */
@IChannel(key = "Oneway", type = "Feed")
public class OneWayFeedAdapter extends BaseFeedAdAdapter implements OWFeedAdListener {

    public int mStatusCode = 0;
    public FeedAdLoadListener mLoadListener;
    private String mBlockId;

    @Override
    public void preload(Context context, AdRequest request, FeedAdLoadListener listener) {
        // A null context or request, an empty block id, or params that are not FeedAdParams fail
        // with 4001; the listener is then not stored.
        if (context == null || request == null || TextUtils.isEmpty(request.getOurBlockId())
                || !(request.getAdRequestParams() instanceof FeedAdParams)) {
            mStatusCode = 4;
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        mBlockId = request.getOurBlockId();
        mLoadListener = listener;
        mStatusCode = 1;
        // The Activity is passed only when the context is one; any other context passes null.
        OnewayController.getInstance().init(context instanceof Activity ? (Activity) context : null,
                mThirdPartyAppKey, new OneWayFeedInitCallback(this, context));
    }

    @Override
    public void onAdLoad(List<OWFeedAd> ads) {
        // Status 2 and report "04" come before wrapping. An empty list still posts a task with an
        // empty data list.
        mStatusCode = 2;
        reportEvent("04");
        List<MGFeedData> dataList = new ArrayList<>();
        for (OWFeedAd ad : ads) {
            dataList.add(new MGFeedData(this, ad));
        }
        // The list is handed off through postTask rather than given to the load listener here.
        postTask(new OneWayFeedLoadTask(this, dataList));
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup mediaContainer, List<View> clickViews,
                                           List<View> creativeViews, Object nativeAd,
                                           final MGFeedAd.FeedADInteractCallback callback) {
        // Ads that are not OWFeedAd are ignored, with no report.
        if (!(nativeAd instanceof OWFeedAd)) {
            return;
        }
        reportEvent("14");
        // The media container is cleared first, so only this ad's view ends up in it.
        mediaContainer.removeAllViews();
        ((OWFeedAd) nativeAd).bindView(mediaContainer, clickViews, new OWFeedAd.InteractionListener() {
            @Override
            public void onAdShow() {
                // Each event is reported before the app callback runs; a null callback only skips
                // forwarding.
                reportEvent("05");
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                reportEvent("06");
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    @Override
    public void release(Object nativeAd) {
        if (nativeAd != null) {
            // Only reports "07"; nothing is freed here.
            reportEvent("07");
        }
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public boolean isSDKIncluded() {
        return OnewayController.isSDKIncluded();
    }

    public void reportEvent(String eventType) {
        // Uses the block id stored by preload, which is still null if preload never passed its
        // checks.
        ReportHelper.getInstance().reportFeedAd(new ReportHelper.Builder().setEventType(eventType)
                .setDspId(mSolicitedPlatformName).setDspVersion("2.4.0").setBlockId(mBlockId));
    }
}
