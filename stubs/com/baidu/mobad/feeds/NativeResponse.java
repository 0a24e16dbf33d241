// Stand-in for the Baidu ad SDK's native ad data (com.baidu.mobad.feeds.NativeResponse): a plain ad named after its ad id, with no images.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.StandInAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private final String adId;
    private AdInteractionListener listener;

    NativeResponse(String adId) {
        this.adId = adId;
    }

    /** Answers a load: one plain ad, or the config error when the ad id is empty. */
    static void load(String adId, BaiduNative.BaiduNativeNetworkListener listener) {
        StandInAdView.onMain(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            } else {
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new NativeResponse(adId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public String getTitle() {
        return "Baidu ad";
    }

    public String getDesc() {
        return "Baidu ad " + adId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public boolean isDownloadApp() {
        return false;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    /** The impression goes to the ad server, which the stand-in has none of. */
    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
        if (listener != null) StandInAdView.onMain(listener::onAdClick);
    }

    /** Reports the exposure; a tap on the view is a click. */
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(this::handleClick);
        StandInAdView.onMain(listener::onADExposed);
    }

    public enum MaterialType {
        NORMAL,
        VIDEO
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();

        void onADStatusChanged();
    }
}
