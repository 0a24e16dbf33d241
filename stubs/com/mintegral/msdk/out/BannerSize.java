// Stand-in for the Mintegral ad SDK's banner size (com.mintegral.msdk.out.BannerSize).
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
