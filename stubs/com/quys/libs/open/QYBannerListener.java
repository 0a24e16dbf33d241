// Stand-in for the QYS ad SDK's banner listener (com.quys.libs.open.QYBannerListener).
package com.quys.libs.open;

public interface QYBannerListener extends QYAdListener {
}
