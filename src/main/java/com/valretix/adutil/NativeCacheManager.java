/*
 * Keeps one first-in first-out queue of NativeAdBeans per block id, in a single shared instance.
 * putNativeBean appends to the block's queue and creates the queue on first use. getNativeCache
 * removes the oldest bean and copies it into a NativeAdBeanPro. Both methods synchronize on the
 * instance, so puts and takes from different threads never interleave on the map or the queues.
 */
package com.valretix.adutil;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Native ads fetched ahead, per our block id, for the template platforms to show later.
 */
public class NativeCacheManager {

    private static final NativeCacheManager INSTANCE = new NativeCacheManager();

    /**
     * Queues are never removed from the map, so a drained block keeps an empty list.
     */
    private final Map<String, LinkedList<NativeAdBean>> cache = new HashMap<>();

    public static NativeCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putNativeBean(String blockId, NativeAdBean bean) {
        LinkedList<NativeAdBean> list = cache.get(blockId);
        if (list == null) {
            list = new LinkedList<>();
            cache.put(blockId, list);
        }
        list.add(bean);
    }

    /** Takes the oldest cached ad of the block, or null when there is none. */
    public synchronized NativeAdBeanPro getNativeCache(String blockId, String platformName) {
        LinkedList<NativeAdBean> list = cache.get(blockId);
        // Drained blocks keep empty lists, so emptiness is checked as well as absence.
        if (list == null || list.isEmpty()) {
            // The lookup goes by block id alone; platformName is used only in this log line.
            LogUtil.d("ValretixAds_NativeCache", "No cached native ad for " + platformName + " block " + blockId);
            return null;
        }
        // The bean is removed from the queue, so each cached ad is handed out at most once.
        NativeAdBean bean = list.removeFirst();
        NativeAdBeanPro pro = new NativeAdBeanPro();
        pro.platformName = bean.platformName;
        pro.ourBlockId = bean.ourBlockId;
        pro.iconUrl = bean.iconUrl;
        // The Pro form holds a list of image URLs. A null single URL adds nothing, rather than
        // adding a null entry.
        if (bean.imageUrl != null) {
            pro.imageUrl.add(bean.imageUrl);
        }
        pro.title = bean.title;
        pro.desc = bean.desc;
        pro.clickUrl = bean.clickUrl;
        pro.adId = bean.adId;
        pro.icon = bean.icon;
        pro.appName = bean.appName;
        pro.appDesc = bean.appDesc;
        pro.red = bean.red;
        pro.green = bean.green;
        pro.blue = bean.blue;
        return pro;
    }
}
