// Callbacks shared by the QYS ad SDK stand-in's listeners (no such interface in the real SDK).
package com.quys.libs.open;

public interface QYAdListener {
    void onAdSuccess();

    void onAdReady();

    void onAdClick();

    void onAdError(int code, String message);

    void onAdClose();
}
