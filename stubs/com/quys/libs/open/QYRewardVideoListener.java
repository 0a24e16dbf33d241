// Stand-in for the QYS ad SDK's rewarded video listener (com.quys.libs.open.QYRewardVideoListener).
package com.quys.libs.open;

public interface QYRewardVideoListener extends QYAdListener {
    void onAdVideoCompletion();
}
