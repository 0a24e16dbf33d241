// Stand-in for the QYS ad SDK's interstitial listener (com.quys.libs.open.QYInterstitialListener).
package com.quys.libs.open;

public interface QYInterstitialListener extends QYAdListener {
}
