// Stand-in for the QYS ad SDK's native listener (com.quys.libs.open.QYNativeListener).
package com.quys.libs.open;

public interface QYNativeListener extends QYAdListener {
}
