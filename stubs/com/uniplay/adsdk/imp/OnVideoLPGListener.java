// Stand-in for the Uniplay ad SDK's video landing-page click listener (com.uniplay.adsdk.imp.OnVideoLPGListener).
package com.uniplay.adsdk.imp;

public interface OnVideoLPGListener {
    void onVideoLPGClickListener();
}
