/*
 * Serves a GDT native (feed) ad as a splash screen by rendering its data into a downloaded HTML
 * template. preload validates its arguments and parses appSecret as JSON for the template URL. It
 * then initialises the SDK and starts two independent jobs: the native ad load through NativeAD,
 * and fetching the template zip (reused from disk when present, otherwise downloaded). Readiness
 * is reported by callbackAdReady only once both isAdLoadOk and isTemplateDownloadOk are true, so
 * each path calls it and the one that finishes second wins. A loaded ad is turned into a
 * NativeAdBean whose images are cached by NativeDownloadManager; on success, an RGB average of the
 * icon is computed on a background executor. show wraps the caller's listener in
 * InnerSplashAdListener, which reports events and tells GDT about exposure and clicks before
 * forwarding each event.
 */
package com.valretix.room_gdt.platform.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.tasks.AsyncTaskExecutor;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.platform.splash.SplashNativeView;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.valretix.room_gdt.platform.thirdparty.GDTManager;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RGBAverageCallback;
import unnamed.YSSplashDownloadListener;
import unnamed.YSSplashHideViewTask;
import unnamed.YSSplashShowNativeTask;

/**
 * 聚合SDK--开屏广告--对接聚合公共层接口的GDT信息流广告类，用于包装，开屏样式应用在开屏上
 */
@SuppressWarnings("ALL")
@IChannel(key = GDT_YSSplash.NAME, type = "Splash")
public class GDT_YSSplash extends BaseSplashPlatform implements NativeAD.NativeAdListener {

    public static final String VERSION = "4.211.1081";
    private static final String TAG = "ValretixAds_GDT_YSSplash";
    public static final String NAME = "GDT_YS";
    /**
     * 广告的状态
     */
    public int mStatusCode = 0;
    /**
     * 广点通的信息流广告加载器
     */
    private NativeAD nativeAD;
    /**
     * 广点通信息流广告数据引用类
     */
    private NativeADDataRef nativeADDataRef;
    /**
     * Held weakly so this object does not keep the splash activity alive; show checks that it has
     * not been collected.
     */
    public WeakReference<Activity> mActivity;
    /**
     * The application context, not the activity, is kept strongly, for the resource download in
     * onADLoaded.
     */
    private Context mContext;

    /**
     * 包装过后的用于显示开屏的布局渲染器
     */
    public SplashNativeView splashNativeView;
    /**
     * 回调聚合sdk上的接口监听者
     */
    private SplashAdListener mSplashAdListener;
    /**
     * 聚合广告位id
     */
    private String mOurBlockId = "";
    /**
     * 广点通广告位
     */
    private String mBlockId = "";
    /**
     * 广告返回的数据Bean
     */
    public NativeAdBean mNativeAdBean = null;

    /**
     * Read from the "time" key of the appSecret JSON in preload.
     */
    public String mTime = "";
    /**
     * 模板Html的下载地址
     */
    private String mHtmlUrl = "";
    /**
     * 模板解压到的本地文件目录
     */
    public String mTemplateDirPath = "";
    /**
     * 模板压缩包的本地路径
     */
    public String mTemplateZipPath = "";
    /**
     * 广告评分
     */
    public String mScore = "";
    /**
     * 广告用户行为提示
     */
    public String mAction = "";

    /**
     * 模板是否下载成功
     */
    public volatile boolean isTemplateDownloadOk = false;
    /**
     * 广告是否加载成功
     */
    public volatile boolean isAdLoadOk = false;
    /**
     * 用于下载Html网页的监听器
     */
    private DownloadListener mTemplateDownloadListener = new YSSplashDownloadListener(this);

    /**
     * 主线程handler
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 内部监听者
     */
    public InnerSplashAdListener mInnerSplashListener;

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Dropping these references ends use of the loaded ad; only splashNativeView is given its
        // own onDestroy call.
        if (nativeAD != null) {
            nativeAD = null;
        }
        if (nativeADDataRef != null) {
            nativeADDataRef = null;
        }
        if (splashNativeView != null) {
            splashNativeView.onDestroy();
            splashNativeView = null;
        }

    }

    /**
     * 开屏广告关闭上报
     */
    @Override
    public void reportCloseSplashAd() {
        reportEvent("07");
    }

    /**
     * 根据参数上报
     *
     * @param eventType
     * @param splashShowTime
     */
    private void reportEvent(String eventType, int splashShowTime) {
        // Example: with platformPriceLevel 2 the DSP id is "GDT_YS2"; with a level of 0 or below
        // it is "GDT_YS".
        String dspName = platformPriceLevel > 0 ? (NAME + platformPriceLevel) : NAME;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspName)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        // A time of zero or less is left out of the report; the one-argument overload passes -1
        // for exactly that reason.
        if (splashShowTime > 0) {
            builder.setUserTime(splashShowTime);
        }
        ReportHelper.getInstance().reportSplash(builder);
    }

    public final void reportEvent(String eventType) {
        reportEvent(eventType, -1);
    }

    /**
     * 广告错误回调
     *
     * @param errorCode
     * @param errorMsg
     */
    public final void callbackFailed(int errorCode, String errorMsg) {
        // Uses the stored mOurBlockId, so failures carry whatever id preload or show last
        // recorded.
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(mOurBlockId, errorCode, errorMsg);
        }
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        // Unlike the base call, hiding is skipped for a null view; the hide itself runs on the
        // main thread.
        if (null != view) {
            mMainHandler.post(new YSSplashHideViewTask(this, view));
        }
    }

    /**
     * 初始化对应第三方sdk和网络请求类
     *
     * @param activity
     * @param appKey
     * @param appSecret
     * @param thirdBlockId
     * @param ourBlockId
     * @param listener
     */
    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, SplashAdListener listener) {
        // The id and listener are stored before any check so that each failure callback below is
        // delivered with the right id.
        mOurBlockId = (ourBlockId != null ? ourBlockId : "");
        this.mSplashAdListener = listener;
        LogUtil.i(TAG, "GDT_YSSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId + "]");
        if (activity == null) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(10002, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(10002, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(thirdBlockId)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(10002, errorMsg);
            return;
        }
        // appSecret is not a secret key here but a JSON object; an empty one is rejected before
        // parsing.
        if (TextUtils.isEmpty(appSecret)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.e(TAG, errorMsg);
            callbackFailed(10002, errorMsg);
            return;
        }
        // getString throws JSONException when "time" or "htmlUrl" is missing, so a missing key and
        // malformed JSON both end in the same 10002 failure.
        try {
            JSONObject jsonObj = new JSONObject(appSecret);
            mTime = jsonObj.getString("time");
            mHtmlUrl = jsonObj.getString("htmlUrl");
            // A present but empty "htmlUrl" passes parsing and is caught separately, since no
            // template can be fetched without it.
            if (TextUtils.isEmpty(mHtmlUrl)) {
                String errorMsg = LogMsgConstants.getParameterEmptyLogger("htmlUrl");
                LogUtil.w(TAG, errorMsg);
                callbackFailed(10002, errorMsg);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Failed to parse \"appSecret\" as a JSONObject. Exception is " + e.getMessage());
            callbackFailed(10002, "Failed to parse \"appSecret\" as a JSONObject.");
            return;
        }
        // 初始化广点通SDK
        mActivity = new WeakReference<>(activity);
        // Stored before the load starts, because onADLoaded needs it for the resource download.
        mContext = activity.getApplicationContext();
        mBlockId = thirdBlockId;
        // SDK initialisation must come before performLoadAd, which constructs NativeAD right away.
        GDTManager.init(activity.getApplicationContext(),appKey);
        // 加载广告
        performLoadAd(activity, appKey, thirdBlockId);
        // 缓存模板Html
        obtainSplashHtmlTemplate();
    }

    /**
     * 加载广点通信息流广告并上报数据
     *
     * @param activity
     * @param appKey
     * @param thirdBlockId
     */
    private void performLoadAd(Activity activity, String appKey, String thirdBlockId) {
        // Status 1 or 2 means a load is running or finished, so a repeated preload does not
        // request a second ad; it still fetches the template again.
        if (mStatusCode == 1 || mStatusCode == 2) {
            LogUtil.d(TAG, "Third-party ads are being loaded or have been loaded.");
        } else {
            mStatusCode = 1;
            // This object is the NativeAD listener, so the results arrive in onNoAD, onADLoaded
            // and onADError.
            nativeAD = new NativeAD(activity, appKey, thirdBlockId, this);
            // Requests a single ad; onADLoaded uses only the first element of the list.
            nativeAD.loadAD(1);
            reportEvent("03");
        }
    }

    /**
     * 获取开屏Html模板：已存在则直接解压，否则下载
     */
    private void obtainSplashHtmlTemplate() {
        // 网页的文件路径
        mTemplateDirPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        // 压缩包路径
        mTemplateZipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);

        // Html资源包是否已存在并解压成功了
        if (new File(mTemplateZipPath).exists() && IdsUtil.uncompressZip(mTemplateZipPath, mTemplateDirPath)) {
            // The template directory and zip names both come from mHtmlUrl under
            // AD_HTML_ROOT_PATH; the zip is reused only if it exists and unzips, otherwise it is
            // downloaded again into the same path.
            isTemplateDownloadOk = true;
            // Called at once because the template is ready, but it reports ready only if the ad
            // has also finished loading.
            callbackAdReady();
        } else {
            // 下载模板压缩包到缓存路径
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, mTemplateZipPath, mTemplateDownloadListener);
        }
    }


    /**
     * 缓存完成回调
     */
    public final void callbackAdReady() {
        LogUtil.d(TAG, "Third-party ad load success? " + isAdLoadOk + ", splash template file is ok? " + isTemplateDownloadOk);
        // Both flags are volatile because they may be written from different threads; whichever
        // path completes last sees both true and triggers status 2, report "04" and onAdsReady.
        if (isAdLoadOk && isTemplateDownloadOk) {
            mStatusCode = 2;
            reportEvent("04");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        } else {
            LogUtil.w(TAG, "The necessary conditions are not met, ignored this callback.");
        }
    }

    /**
     * 暴露给外部聚合层的一个接口，用于实际展示第三方广告
     *
     * @param viewContainer
     * @param thirdBlockId
     * @param ourBlockId
     */
    @Override
    public void show(ViewGroup viewContainer, String thirdBlockId, String ourBlockId) {
        LogUtil.v(TAG, "GDT_YSSplash show: " + ourBlockId);
        // The show argument replaces the id from preload, so reports and failures after this point
        // use it.
        mOurBlockId = ourBlockId;
        // onADLoaded filled ourBlockId with the GDT block id; it is replaced here with the
        // aggregation id before rendering.
        if (null != mNativeAdBean) {
            mNativeAdBean.ourBlockId = mOurBlockId;
        }
        // A single inner listener is reused across show calls; only its container is updated each
        // time.
        if (null == mInnerSplashListener) {
            mInnerSplashListener = new InnerSplashAdListener();
        }
        mInnerSplashListener.setAdContainer(viewContainer);
        // The status is not checked here; show proceeds whenever the activity is still alive and a
        // container was given.
        if (mActivity.get() != null && viewContainer != null) {
            mMainHandler.post(new YSSplashShowNativeTask(this, viewContainer));
        } else {
            // Neither a collected activity nor a missing container is a load failure, so the
            // caller gets a dismissal with the value 2 rather than onAdsFailure.
            LogUtil.e(TAG, "The splash activity is destroyed or view container is null.");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    @Override
    public int getStatusCode(String splashPlacementId) {
        return mStatusCode;
    }

    /**
     * 广点通广告错误
     *
     * @param errorCode 广点通错误结构体
     */
    @Override
    public void onNoAD(AdError errorCode) {
        LogUtil.w(TAG, "Third-party ads load failure, error code is " + errorCode.getErrorCode() + ", error msg is " + errorCode.getErrorMsg());
        mStatusCode = 4;
        // The SDK error is flattened into "ErrorCode=<code>, ErrorMsg=<message>" and reported with
        // code 10001.
        String errorMsg = "ErrorCode=" + errorCode.getErrorCode() + ", ErrorMsg=" + errorCode.getErrorMsg();
        callbackFailed(10001, errorMsg);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        LogUtil.i(TAG, "Third-party ads load successfully.");
        // A null or empty list is treated like a load error, with code 10001.
        if (ads != null && !ads.isEmpty()) {
            nativeADDataRef = ads.get(0);
            // 1、先组装成NativeAdBean
            mNativeAdBean = new NativeAdBean();
            mNativeAdBean.platformName = NAME;
            // This is the GDT block id at first; show overwrites it with the aggregation id.
            mNativeAdBean.ourBlockId = mBlockId;
            mNativeAdBean.iconUrl = nativeADDataRef.getIconUrl();
            mNativeAdBean.imageUrl = nativeADDataRef.getImgUrl();
            mNativeAdBean.title = nativeADDataRef.getTitle();
            mNativeAdBean.desc = nativeADDataRef.getDesc();

            // When config 4 or its globalConfig is missing, the bean keeps its default icon,
            // appName and appDesc.
            AggregationConfigParser.RealConfig configs = ConfigManager.get().getConfig(4);
            if (null != configs && null != configs.globalConfig) {
                mNativeAdBean.icon = configs.globalConfig.icon;
                mNativeAdBean.appName = configs.globalConfig.appName;
                mNativeAdBean.appDesc = configs.globalConfig.appDesc;
            }

            // The score is stored as text for the template.
            mScore = String.valueOf(nativeADDataRef.getAPPScore());
            // App ads get the "free download" label and all others the "open now" label.
            if (nativeADDataRef.isAPP()) {
                mAction = "免费下载";
            } else {
                mAction = "立即打开";
            }
            // 2、缓存广告数据
            NativeDownloadManager.getInstance().download(mContext, mBlockId, mNativeAdBean, new DownloadResultListener());
        } else {
            LogUtil.w(TAG, "Third-party ads response data is error!");
            callbackFailed(10001, "Third-party ads response data is error!");
        }
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        LogUtil.w(TAG, "Third-party ads load failure, error code is " + adError.getErrorCode() + ", error msg is " + adError.getErrorMsg());
        // Same handling as onNoAD: status 4 and a 10001 failure with the flattened SDK error.
        mStatusCode = 4;
        String errorMsg = "ErrorCode=" + adError.getErrorCode() + ", ErrorMsg=" + adError.getErrorMsg();
        callbackFailed(10001, errorMsg);
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        LogUtil.v(TAG, "onADStatusChanged");
    }

    /**
     * Stands between the rendered splash view and the caller's listener: each event is first
     * reported and, for exposure and clicks, passed to the GDT data object.
     */
    public class InnerSplashAdListener implements SplashAdListener {

        /**
         * The container given to the latest show; GDT receives it with exposure and click calls.
         */
        private ViewGroup adContainer;

        /**
         * Private, so only the enclosing class creates it, in show.
         */
        private InnerSplashAdListener() {
        }

        public void setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
        }

        @Override
        public void onAdsPresent(String platform) {
            LogUtil.d(TAG, "Third-party splash ads are exposed successfully.");
            // GDT is told about the exposure before the status and report change, and only if an
            // ad was loaded.
            if (nativeADDataRef != null) {
                nativeADDataRef.onExposured(adContainer);
            }
            // Status 3 is set only here, once the ad is actually on screen.
            mStatusCode = 3;
            reportEvent("05");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(platform);
            }
        }

        @Override
        public void onAdsClick(String platform) {
            LogUtil.d(TAG, "Third-party splash ads are clicked successfully.");
            if (nativeADDataRef != null) {
                // Clicks do not change the status; they are reported as "06" and forwarded.
                nativeADDataRef.onClicked(adContainer);
            }
            reportEvent("06");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(platform);
            }
        }

        @Override
        public void onAdsDismissed(String platform, int duration) {
            LogUtil.d(TAG, "Third-party splash ads are closed.");
            // The dismissal is reported here, not in reportCloseSplashAd, when the splash view
            // closes it.
            reportEvent("07");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(platform, duration);
            }
        }

        @Override
        public void onAdSkip(long time) {
            LogUtil.d(TAG, "Third-party splash ads are skipped by user, duration time is " + time);
            // The skip time goes into the report; a long is narrowed to int here, and a value of
            // zero or below leaves the user time out.
            reportEvent("16", (int) time);
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdSkip(time);
                // A skip also counts as a dismissal for the caller, sent with mOurBlockId and the
                // value 1; no separate "07" report is made on this path.
                mSplashAdListener.onAdsDismissed(mOurBlockId, 1);
            }
        }

        @Override
        public void onTick(long time) {
        }

        @Override
        public void onAdsFailure(String platform, int errorCode, String errorMsg) {
            LogUtil.d(TAG, "Third-party splash ads show failed, message is " + errorMsg);
            // The platform argument is dropped; callbackFailed uses mOurBlockId and sets status 4.
            callbackFailed(errorCode, errorMsg);
        }

        @Override
        public void onAdsReady(String platform) {
            //do nothing
        }
    }

    /**
     * 原生广告下载回调
     */
    public class DownloadResultListener implements NativeDownloadListener {
        /**
         * Exposes the enclosing instance to code that only holds this listener.
         */
        public final GDT_YSSplash outer = GDT_YSSplash.this;

        private DownloadResultListener() {
        }

        @Override
        public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
            LogUtil.v(TAG, "Third-party ads load successfully, and download image or icon resource success.");
            // iconUrl is read here as a path on local storage, since the icon should have been
            // cached by the time this is called.
            Bitmap bmp = BitmapFactory.decodeFile(nativeAdBean.iconUrl);
            // The colour average runs on the background executor, and RGBAverageCallback gets both
            // this listener and the bean.
            AsyncTaskExecutor.getInstance().execute(new RGBAverageTask(bmp, new RGBAverageCallback(this, nativeAdBean)));
        }

        @Override
        public void onDownloadFailed(NativeAdBean nativeAdBean) {
            LogUtil.w(TAG, "Third-party ads load successfully, but download image or icon resource failure.");
            // Failing to cache images fails the whole ad with code 10001, even though the GDT load
            // itself succeeded.
            mStatusCode = 4;
            callbackFailed(10001, "Third-party ads load successfully, but download image or icon resource failure.");
        }
    }
}
