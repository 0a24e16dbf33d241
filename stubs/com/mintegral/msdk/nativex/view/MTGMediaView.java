// Stand-in for the Mintegral ad SDK's media view (com.mintegral.msdk.nativex.view.MTGMediaView): shows the campaign on a plain box; a tap is a click.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mintegral.msdk.StandInAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

/**
 * setNativeAd replaces the children with one plain view named after the campaign, and a tap on it
 * reports a video click.
 */
public class MTGMediaView extends FrameLayout {
    private OnMTGMediaViewListener listener;

    public MTGMediaView(Context context) {
        super(context);
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        addView(new StandInAdView(getContext(), campaign.getAppName()).onClick(() -> {
            if (listener != null) listener.onVideoAdClicked(campaign);
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }
}
