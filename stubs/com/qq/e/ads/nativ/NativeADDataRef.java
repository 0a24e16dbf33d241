// Stands in for the GDT SDK (com.qq.e): one native ad's data, filled from the placement id.
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.comm.util.StandInAd;

public class NativeADDataRef {
    private final String posId;

    NativeADDataRef(String posId) {
        this.posId = posId;
    }

    public String getIconUrl() {
        return StandInAd.imageUrl(posId, "icon");
    }

    public String getImgUrl() {
        return StandInAd.imageUrl(posId, "image");
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT stand-in ad for placement " + posId;
    }

    public int getAPPScore() {
        return 0;
    }

    /** The stand-in's ads open a page; none is an app to download. */
    public boolean isAPP() {
        return false;
    }

    public void onExposured(View view) {
        // the SDK would report the exposure to its server; the stand-in has none
    }

    public void onClicked(View view) {
        // the SDK would open the ad's page; the stand-in's ads have none
    }
}
