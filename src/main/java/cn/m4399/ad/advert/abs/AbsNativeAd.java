package cn.m4399.ad.advert.abs;

/**
 * A native ad, which the host lays out itself from the ad's material.
 */
public abstract class AbsNativeAd {
    /** The content of a native ad (an image or a video). */
    public interface NativeMaterial {
    }
}
