// Stand-in for the QYS ad SDK's splash listener (com.quys.libs.open.QYSplashListener).
package com.quys.libs.open;

public interface QYSplashListener {
    void onAdReady();

    void onAdDismissed();

    void onAdClick();

    void onAdError(int code, String message);
}
