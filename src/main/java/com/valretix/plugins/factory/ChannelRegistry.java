/*
 * Maps a platform name and an ad type to the adapter class that handles them. On the first lookup
 * it loads each class named in a fixed list, reads its IChannel annotation and files the class
 * under "key/type". The map is then kept for the life of the process, and every later find is a
 * plain map read. Adapters whose class cannot be loaded, or that carry no IChannel, are left out,
 * so find returns null for their pair.
 */
package com.valretix.plugins.factory;

import com.valretix.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The network adapters by (key, type), read from their @IChannel. Android can't list a package's
 * classes, so the adapters are named here; one missing from the app is skipped.
 */
public class ChannelRegistry {

    /**
     * Fully qualified names of the candidate adapters; an entry is used only if its class loads
     * and carries IChannel, so a listed class that is absent from the app costs a log line rather
     * than a failure.
     */
    private static final String[] ADAPTERS = {
            "com.valretix.room_baidu.platform.banner.BaiduBanner",
            "com.valretix.room_baidu.platform.feed.BaiduFeed",
            "com.valretix.room_baidu.platform.nativead.BaiduNativeAd",
            "com.valretix.room_baidu.platform.nativead.BaiduTemplate",
            "com.valretix.room_baidu.platform.nativead.FixedBaiduNativeAd",
            "com.valretix.room_baidu.platform.splash.BaiduSplash",
            "com.valretix.room_baidu.platform.video.BaiduVideo",
            "com.valretix.room_gdt.platform.interstitial.GDT2Interstitial",
            "com.valretix.room_gdt.platform.interstitial.GDTInterstitial",
            "com.valretix.room_gdt.platform.interstitial.GDT_CYInterstitial",
            "com.valretix.room_gdt.platform.interstitial.GDT_YSInterstitial",
            "com.valretix.room_gdt.platform.nativead.ExpressGDTNativeAd",
            "com.valretix.room_gdt.platform.nativead.FixedGDTNativeAd",
            "com.valretix.room_gdt.platform.nativead.GDTNative",
            "com.valretix.room_gdt.platform.splash.GDTSplash",
            "com.valretix.room_gdt.platform.splash.GDT_YSSplash",
            "com.valretix.room_gdt.platform.banner.GDTBanner",
            "com.valretix.room_gdt.platform.banner.GDT2Banner",
            "com.valretix.room_gdt.platform.video.GDTVideo",
            "com.valretix.room_kuaishou.platform.feed.KuaiShouFeed",
            "com.valretix.room_kuaishou.platform.interstitial.KuaiShouIntestitial",
            "com.valretix.room_kuaishou.platform.interstitial.KuaiShou_CYInterstitial",
            "com.valretix.room_kuaishou.platform.interstitial.KuaiShou_CYInterstitialV2",
            "com.valretix.room_kuaishou.platform.natived.KuaiShouNativeV2",
            "com.valretix.room_kuaishou.platform.video.KuaiShouVideoV2",
            "com.valretix.room_mobvista.platform.banner.MintegralBannerAdapter",
            "com.valretix.room_mobvista.platform.feed.MTGFeedAdAdapter",
            "com.valretix.room_mobvista.platform.interstitial.MintegralInterstitial",
            "com.valretix.room_mobvista.platform.interstitial.MintegralVideoInterstitial",
            "com.valretix.room_mobvista.platform.nativead.ExpressMintegralNativeAdAdapter",
            "com.valretix.room_mobvista.platform.video.MintegralVideo",
            "com.valretix.room_oneway.platform.feed.OneWayFeedAdapter",
            "com.valretix.room_oneway.platform.interstitial.OnewayVideoInterstitial",
            "com.valretix.room_oneway.platform.video.OnewayVideo",
            "com.valretix.room_qys.platfom.banner.QYSBanner",
            "com.valretix.room_qys.platfom.interstitial.QYSInterstitial",
            "com.valretix.room_qys.platfom.splash.QYSSplash",
            "com.valretix.room_qys.platfom.template.QYSTemplate",
            "com.valretix.room_qys.platfom.video.QYSVideo",
            "com.valretix.room_sigmob.platform.interstitial.SigmobInterstitial",
            "com.valretix.room_sigmob.platform.interstitial.SigmobInterstitialV2",
            "com.valretix.room_sigmob.platform.splash.SigMobSplash",
            "com.valretix.room_sigmob.platform.video.SigMobVideo",
            "com.valretix.room_toutiao.platform.banner.Toutiao2Banner",
            "com.valretix.room_toutiao.platform.banner.ToutiaoBanner",
            "com.valretix.room_toutiao.platform.feed.TTDrawFeed",
            "com.valretix.room_toutiao.platform.feed.TTExpressDrawFeed",
            "com.valretix.room_toutiao.platform.feed.TTFeedAdAdapter",
            "com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial",
            "com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial",
            "com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial",
            "com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial",
            "com.valretix.room_toutiao.platform.nativead.ExpressTTNativeAdAdapter",
            "com.valretix.room_toutiao.platform.nativead.TTDrawExpress",
            "com.valretix.room_toutiao.platform.splash.ToutiaoSplash",
            "com.valretix.room_toutiao.platform.video.ToutiaoVideo",
            "com.valretix.room_uniplay.platform.banner.UniplayBanner",
            "com.valretix.room_uniplay.platform.interstitial.UniplayInterstitial",
            "com.valretix.room_uniplay.platform.nativead.UniplayNative",
            "com.valretix.room_uniplay.platform.video.UniplayVideo",
            "com.valretix.room_xinyi.platform.banner.XinYiBanner",
            "com.valretix.platform.banner.AdxBannerAd",
            "com.valretix.platform.splash.Valretix_YSSplash",
            "com.valretix.platform.interstitial.Valretix_YSInterstitial",
            "com.valretix.platform.videonative.Valretix_YSVideo",
            "com.valretix.platform.nativead.ValretixNative",
            "com.valretix.platform.splash.ValretixSplash",
            "com.valretix.platform.video.ValretixVideo",
            "com.valretix.platform.interstitial.ValretixInterstitial",
            "com.valretix.platform.nativead.MGExpressNativeAd",
            "com.valretix.platform.nativead.MGFixedNativeAd",
            "com.valretix.room_xinyi.platform.interstitial.XinYiInterstitial",
    };

    /**
     * Null until the first channels() call; after that it is built once and never rebuilt.
     */
    private static Map<String, Class<?>> sChannels;

    /**
     * Synchronized so that concurrent first lookups build the map only once; later calls also take
     * the lock, only to return the finished map.
     */
    private static synchronized Map<String, Class<?>> channels() {
        if (sChannels == null) {
            sChannels = new HashMap<>();
            for (String name : ADAPTERS) {
                try {
                    // Class.forName(name) also initializes the class, so each adapter's static
                    // initializers run here during the first lookup.
                    Class<?> cls = Class.forName(name);
                    IChannel channel = cls.getAnnotation(IChannel.class);
                    // A class that loads but has no IChannel annotation is skipped without a log
                    // line.
                    if (channel != null) {
                        // For example, ValretixVideo has key "Valretix" and type "Video", which
                        // gives "Valretix/Video"; if two adapters share a pair, the one later in
                        // the list wins.
                        sChannels.put(channel.key() + "/" + channel.type(), cls);
                    }
                } catch (Throwable e) {
                    // Throwable covers both ClassNotFoundException and linkage errors such as
                    // NoClassDefFoundError from a missing network SDK, so one absent adapter does
                    // not stop the rest from registering.
                    LogUtil.d("ValretixAds_ChannelRegistry", "Adapter not in the app: " + name);
                }
            }
        }
        return sChannels;
    }

    /** The adapter class for the platform name and ad type, or null. */
    public static Class<?> find(String key, String type) {
        // Builds the same "key/type" string used at registration; any pair that was not registered
        // returns null.
        return channels().get(key + "/" + type);
    }
}
