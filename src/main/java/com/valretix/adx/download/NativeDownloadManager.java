/*
 * Downloads a native ad's icon and image into files under AD_NATIVE_PLATFORM_PATH, each named from
 * its URL by IdsUtil. download records the bean in the shared list and its listener under block id
 * plus platform name, then runs fetch once for the icon and once for the image. Each fetch reports
 * to its own task listener, always passing the file names in the order icon then image. The
 * per-URL maps stop a second download of a URL already started. The static lookups find every bean
 * that shares a URL and check that both files exist.
 */
package com.valretix.adx.download;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.cache.CacheDownloadManager;
import com.valretix.adx.listener.NativeDownloadTaskListener;
import com.valretix.common.utils.IdsUtil;
import com.valretix.listener.NativeDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadResultHandler;
import unnamed.IconDownloadListener;
import unnamed.ImageDownloadListener;

/**
 * Caches the icon and image of a network's native ad under AD_NATIVE_PLATFORM_PATH. Once both
 * files are there the listener registered for the bean's block and platform hears it, with the
 * bean's URLs pointing at the files (see DownloadResultHandler).
 */
public class NativeDownloadManager {

    /** The plain outcome, with the image's local path on success. */
    public interface AdcreativeCallBack {
        void onSuccess(String src);

        void onFailed(String error);
    }

    /**
     * Static and shared by every caller. Each bean passed to download is appended, duplicates
     * included; the copy-on-write list can be iterated while downloads keep adding to it.
     */
    public static final List<NativeAdBean> mList = new CopyOnWriteArrayList<>();
    /**
     * The key is ourBlockId and platformName joined with no separator, for example "b1" plus "x"
     * gives "b1x". A later download for the same block and platform replaces the earlier listener.
     */
    public static final Map<String, Object> mListenerHashMap = new ConcurrentHashMap<>();

    private static final NativeDownloadManager INSTANCE = new NativeDownloadManager();

    /**
     * Maps a URL to its file name once a download for that URL has begun. The put inside fetch is
     * also the duplicate check.
     */
    public final Map<String, String> mIconHashMap = new ConcurrentHashMap<>();
    public final Map<String, String> mImageHashMap = new ConcurrentHashMap<>();
    public final DownloadResultHandler mHandler = new DownloadResultHandler(this, Looper.getMainLooper());

    public static NativeDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adapts a plain callback. callBack must not be null, because both outcomes call it without a
     * check. On success it receives bean.imageUrl as it reads at that moment.
     */
    public void download(Context context, String blockId, NativeAdBean bean, final AdcreativeCallBack callBack) {
        download(context, blockId, bean, new NativeDownloadListener() {
            @Override
            public void onDownloadSucceeded(NativeAdBean bean) {
                callBack.onSuccess(bean.imageUrl);
            }

            @Override
            public void onDownloadFailed(NativeAdBean bean) {
                callBack.onFailed("Native creative download failed: " + bean.imageUrl);
            }
        });
    }

    public void download(Context context, String blockId, NativeAdBean bean, NativeDownloadListener listener) {
        // Both names are computed before either fetch so that each fetch can pass the full pair to
        // its listener.
        String iconName = IdsUtil.getFileAllNameByUrl(bean.iconUrl);
        String imageName = IdsUtil.getFileAllNameByUrl(bean.imageUrl);
        mList.add(bean);
        // The listener is stored before either fetch starts, so it is already in place when a
        // result comes back.
        mListenerHashMap.put(bean.ourBlockId + bean.platformName, listener);
        fetch(bean, bean.iconUrl, iconName, imageName, mIconHashMap, new IconDownloadListener(this));
        fetch(bean, bean.imageUrl, imageName, iconName, mImageHashMap, new ImageDownloadListener(this));
    }

    private void fetch(final NativeAdBean bean, String url, final String fileName, final String otherName,
                       Map<String, String> tasks, final NativeDownloadTaskListener listener) {
        // The listener's type says which file this fetch is for. For an icon fetch (fileName
        // "a.png", otherName "b.jpg") and for the matching image fetch (fileName "b.jpg",
        // otherName "a.png"), the swaps below both pass ("a.png", "b.jpg").
        final boolean icon = listener instanceof IconDownloadListener;
        // A null or empty URL fails at once and leaves the URL map untouched.
        if (TextUtils.isEmpty(url)) {
            listener.onDownLoadFailure(bean, icon ? fileName : otherName, icon ? otherName : fileName);
            return;
        }
        // put returns the earlier name if this URL is already recorded, so only the first request
        // for a URL downloads. A later bean with the same URL gets no callback from this fetch.
        if (tasks.put(url, fileName) != null) {
            return;
        }
        // The target file is the platform path followed by the name derived from the URL.
        CacheDownloadManager.getInstance().download(url, ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + fileName,
                new DownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadProcess(double percent, long length) {
                    }

                    @Override
                    public void onDownloadCompleted() {
                        listener.onDownLoadSucceed(bean, icon ? fileName : otherName, icon ? otherName : fileName);
                    }

                    @Override
                    public void onDownloadFailed(String message) {
                        listener.onDownLoadFailure(bean, icon ? fileName : otherName, icon ? otherName : fileName);
                    }
                });
    }

    /**
     * Returns every bean whose icon URL equals the one given, duplicates kept. TextUtils.equals
     * treats two nulls as equal. The result can be empty but is never null.
     */
    public static List<NativeAdBean> getBeanByIconUrl(String iconUrl, List<NativeAdBean> list) {
        List<NativeAdBean> beans = new ArrayList<>();
        for (NativeAdBean bean : list) {
            if (TextUtils.equals(bean.iconUrl, iconUrl)) {
                beans.add(bean);
            }
        }
        return beans;
    }

    public static List<NativeAdBean> getBeanByImageUrl(String imageUrl, List<NativeAdBean> list) {
        List<NativeAdBean> beans = new ArrayList<>();
        for (NativeAdBean bean : list) {
            if (TextUtils.equals(bean.imageUrl, imageUrl)) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Only checks that both files exist; it does not check whether their contents are complete.
     */
    public static boolean localFileIsReady(String iconFileName, String imageFileName) {
        return new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconFileName).exists()
                && new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageFileName).exists();
    }
}
