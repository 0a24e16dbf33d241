// Stand-in for the Uniplay ad SDK's native ad data (com.uniplay.adsdk.info.NativeAdInfo): a numbered plain ad with no images.
package com.uniplay.adsdk.info;

public class NativeAdInfo {
    private final int index;

    public NativeAdInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return "Uniplay ad " + index;
    }

    public String getDesc() {
        return "Uniplay ad " + index;
    }

    public String getIcon_url() {
        return "";
    }

    public String getImage_url() {
        return "";
    }
}
