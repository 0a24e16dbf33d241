// Stand-in for the Mintegral ad SDK's banner listener (com.mintegral.msdk.out.BannerAdListener).
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String message);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onCloseBanner();
}
