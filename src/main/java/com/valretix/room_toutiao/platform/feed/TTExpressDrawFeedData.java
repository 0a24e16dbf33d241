package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * A Toutiao express draw ad, rendered by the SDK at the requested size: binding puts its view into
 * the media container and registers the callback with TTExpressDrawFeed, which hears its show and
 * clicks.
 */
public class TTExpressDrawFeedData extends MGFeedData {

    private final TTExpressDrawFeed mFeed;
    private final TTNativeExpressAd mAd;

    public TTExpressDrawFeedData(TTExpressDrawFeed feed, TTNativeExpressAd ad, Context context, float width, float height) {
        super(feed, ad);
        mFeed = feed;
        mAd = ad;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup mediaContainer, List<View> clickViews,
                                           List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
        // The callback is registered with the feed before the view is moved, so a show that fires
        // on attach is heard.
        mFeed.register(mAd, callback);
        View adView = mAd.getExpressAdView();
        // A view can have only one parent. Detaching it from an earlier container lets the same ad
        // be bound again without addView throwing.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The media container ends up holding only the ad view.
        mediaContainer.removeAllViews();
        mediaContainer.addView(adView);
    }

    @Override
    public void release() {
        // The SDK ad is released through the feed before the base class releases its own state.
        mFeed.releaseAd(mAd);
        super.release();
    }
}
