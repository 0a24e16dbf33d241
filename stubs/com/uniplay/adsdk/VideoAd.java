// Stand-in for the Uniplay ad SDK's video (com.uniplay.adsdk.VideoAd): a plain view over the activity, watched in full when closed.
package com.uniplay.adsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.uniplay.adsdk.imp.OnVideoLPGListener;

public class VideoAd {
    private static final VideoAd INSTANCE = new VideoAd();

    private Activity activity;
    private String appId;
    private VideoAdListener listener;
    private OnVideoLPGListener clickListener;

    public static VideoAd getInstance() {
        return INSTANCE;
    }

    public VideoAd init(Activity activity, String appId, VideoAdListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
        return this;
    }

    public void setOnLPGClickListener(OnVideoLPGListener clickListener) {
        this.clickListener = clickListener;
    }

    public void loadVideoAd() {
        StandInAdView.onMain(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onVideoAdFailed("app id is empty");
            } else {
                listener.onVideoAdReady();
            }
        });
    }

    public void playVideoAd() {
        new StandInAdView(activity, "Uniplay video")
                .onClick(() -> {
                    if (clickListener != null) clickListener.onVideoLPGClickListener();
                })
                .onClose(() -> {
                    listener.onVideoAdComplete();
                    listener.onVideoAdClose();
                })
                .showOver(activity);
        StandInAdView.onMain(() -> listener.onVideoAdStart());
    }
}
