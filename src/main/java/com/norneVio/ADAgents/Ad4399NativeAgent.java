/*
 * Adapts native ads from the AdUnionNative SDK to the BaseADAgent interface for three placements:
 * plaque (interstitial), banner and msg. Loading waits for an SDK start done through AD4399API.
 * While initStatus is 0 or -1, each request is queued in a per-placement list, and the init
 * success listener replays those lists. Plaque and msg loads store the returned view in a
 * SparseArray keyed by the ADParam id, and the matching open method wraps it and hands it to
 * ADManager. Banners are fetched and shown in one step by openBanner, and a Handler refetches them
 * every 30 seconds until closeBanner; the flags canload, canLoadMsg and canOpenBanner gate repeat
 * requests and late displays.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.idreamsky.ad.lib.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.libVigame.VigameLog;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.util.ArrayList;

public class Ad4399NativeAgent extends BaseADAgent {
    private final String TAG = "Ad4399NativeAgent";
    Activity mActivity;
    private String mAppid;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        mActivity = activity;
        // The SDK itself is started later, in loadAdSource, once the app id is known.
        onInitFinish(); //基本不需要初始化，方便起见，直接设置初始化完成
        return true;
    }

    @Override
    public String getAgentName() {
        return "Ad4399Native";
    }

    /**
     * Every load method checks this first; only the listener in initAdSdk moves it to 1 or -1.
     */
    int initStatus = 0;//0表示初始化未完成，1表示初始化成功，-1表示初始化失败

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        Log.d(TAG, "loadAdSource");
        // The app id is stored before initAdSdk because that method passes mAppid to
        // AD4399API.init; a retry after a failed start reuses this stored id.
        mAppid = adSourceParam.getAppId();
        initAdSdk();
    }

    private void initAdSdk() {
        Log.i(TAG, "Ad4399NativeAgent init");
        // The listener is registered before init is called, so these callbacks are in place when
        // init runs.
        AD4399API.getInstance().setOnNativeAgentInitListener(new AD4399API.OnNativeAgentInitListener() {
            @Override
            public void onSucceed() {
                // Set before the replay loops, because each load method returns early unless
                // initStatus is 1.
                initStatus = 1;
                if (paramLoadBanner.size() > 0)//重新请求banner广告
                {
                    for (int i = 0; i < paramLoadBanner.size(); i++) {
                        loadBanner(paramLoadBanner.get(i));
                    }
                }
                if (paramLoadInterstitial.size() > 0)//重新请求插屏广告
                {
                    for (int i = 0; i < paramLoadInterstitial.size(); i++) {
                        loadIntersitial(paramLoadInterstitial.get(i));
                    }
                }
                if (paramLoadMsg.size() > 0)//重新请求消息广告
                {
                    for (int i = 0; i < paramLoadMsg.size(); i++) {
                        loadMsg(paramLoadMsg.get(i));
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // The queued requests stay in their lists; the next load call of any placement
                // sees -1, queues its own param and calls initAdSdk again.
                initStatus = -1;
            }
        });
        AD4399API.getInstance().init(mActivity, mAppid);
    }

    /**
     * True when a new plaque request may be sent; cleared by a loaded view or an exposure, and set
     * again by an error or by closeIntersitial.
     */
    boolean canload = true;

    /**
     * Holds the latest plaque request refused while canload was false; closeIntersitial reissues
     * it.
     */
    private ADParam plaqueAdParam;

    /**
     * Plaque requests made before the SDK finished starting, replayed by the init success
     * listener.
     */
    ArrayList<ADParam> paramLoadInterstitial = new ArrayList<>();
    /**
     * Loaded plaque containers keyed by ADParam id; openIntersitial looks them up by the same id.
     */
    SparseArray<FrameLayout> plaqueViewArray = new SparseArray<>();

    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.d(TAG, "loadIntersitial\uff0cinitStatus=" + initStatus);
        // Both not-started cases queue the request; only the failed case also retries the SDK
        // start.
        if (initStatus == 0) {
            paramLoadInterstitial.add(adParam);
            return;
        } else if (initStatus == -1) {
            paramLoadInterstitial.add(adParam);
            initAdSdk();
            return;
        }
        // While a plaque is loaded or showing, the request is parked instead of sent, and only the
        // most recent one is kept.
        if (!canload) {
            plaqueAdParam = adParam;
            return;
        }
        NativeAdSize nativeAdSize = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call builds a new AdUnionNative with its own listener, which captures this adParam,
        // so callbacks update the request that started them.
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final View view) {
                if (view != null) {
                    //去掉动画
                    view.setAnimation(null);
                    view.clearAnimation();
                    // The ad view is wrapped in a FrameLayout so the close button can sit over its
                    // top right corner.
                    final FrameLayout plaqueView = new FrameLayout(mActivity);
                    plaqueView.addView(view);
                    plaqueView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    //添加关闭按钮
                    ImageView closeImg = new ImageView(mActivity);
                    closeImg.setImageResource(R.drawable.close_banner_vigame);
                    closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The button is 25 dp square; at a density of 2.0, dip2px gives 50 px.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(25), dip2px(25));
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    plaqueView.addView(closeImg, params);
                    closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "native plaque ad closed");
                            closeIntersitial(adParam);
                        }
                    });
                    // Stored only for a non-null view, so after a null view a later
                    // openIntersitial finds no entry and reports failure.
                    plaqueViewArray.put(adParam.getId(), plaqueView);
                    adParam.setStatusLoadSuccess();
                    // Reporting codes used in this agent: the first argument is 0 for load or open
                    // results, 1 for exposure and 2 for click, and the second is 1 for success and
                    // 0 for failure.
                    ADManager.getInstance().onADTJ(adParam, 0, 1);
                }
                Log.i(TAG, "native plaque ad load success");
                // Only a non-null view blocks further plaque loads until a close happens.
                canload = (view == null);
            }

            @Override
            public void onNativeAdError(String s) {
                Log.i(TAG, "native plaque ad error,AdCode=" + adParam.getCode() + ",Msg:" + s);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // An error re-enables loading so the next request is sent.
                canload = true;
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "native plaque ad exposure");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                // Exposure blocks new plaque loads while the ad is on screen.
                canload = false;
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG, "native plaque ad click");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG, "native plaque ad closed");
                closeIntersitial(adParam);
            }
        });
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        // Only a plaque stored by a successful load can be shown; otherwise the open fails and is
        // reported with codes 0 and 0.
        FrameLayout plaque = plaqueViewArray.get(adParam.getId());
        if (plaque != null) {
            // ADManager receives the container at full width and wrapped height.
            ADManager.getInstance().addPlaque(plaque, adParam, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
        }
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        // The plaque is removed through ADManager by the type name plaque, not by its view.
        ADManager.getInstance().closeAd("plaque");
        adParam.setStatusClosed();
        // The gate is cleared first so that the parked request reissued below passes the canload
        // check.
        canload = true;
        if (plaqueAdParam != null) {
            loadIntersitial(plaqueAdParam);
        }
    }

    @Override
    public void loadVideo(ADParam adParam) {

    }

    @Override
    public void openVideo(ADParam adParam) {

    }

    @Override
    public void closeVideo(ADParam adParam) {

    }

    /**
     * Banner requests made before the SDK started, replayed by the init success listener.
     */
    ArrayList<ADParam> paramLoadBanner = new ArrayList<>();

    @Override
    public void loadBanner(ADParam adParam) {
        if (initStatus == 0) {
            paramLoadBanner.add(adParam);
            return;
        } else if (initStatus == -1) {
            paramLoadBanner.add(adParam);
            initAdSdk();
            return;
        }
        // Once the SDK has started, loading a banner sends no request; it only marks the param
        // loaded, and the fetch happens in openBanner.
        adParam.setStatusLoadSuccess();
    }

    /**
     * Set by openBanner and cleared by closeBanner, so a fetch that completes after a close is not
     * added to the screen.
     */
    boolean canOpenBanner = true;
    /**
     * The param that the 30 second refresh reopens.
     */
    ADParam openBannerParam;

    @Override
    public void openBanner(final ADParam adParam) {
        // Re-enabling first lets this fetch be displayed even after an earlier closeBanner.
        canOpenBanner = true;
        openBannerParam = adParam;
        //30秒后重新请求banner
        handler.removeCallbacks(runnable);
        // Removing before posting keeps a single pending refresh, so repeated opens do not stack
        // timers. Each run calls openBanner, which posts the refresh again, giving one fetch every
        // 30000 ms until closeBanner.
        handler.postDelayed(runnable, 30000);
        //*********************************以下展示实现原生banner广告*********************************
        NativeAdSize nativeAdSize = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fresh native request is made on every open and on every refresh; nothing is cached for
        // banners.
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                // Load success is reported before the null check, so a null view still counts as
                // loaded.
                ADManager.getInstance().onADTJ(adParam, 0, 1);
                if (view != null) {
                    // The banner reuses the msg layout: the ad goes into msg_container, and
                    // img_close closes the banner.
                    RelativeLayout relativeLayout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.m4399_native_msg, null);
                    FrameLayout msg_container = (FrameLayout) relativeLayout.findViewById(R.id.msg_container);
                    //把加载好的原生广告加到msg_container
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    msg_container.addView(view);
                    ImageView adClose = (ImageView) relativeLayout.findViewById(R.id.img_close);
                    adClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeBanner(adParam);
                        }
                    });
                    if (canOpenBanner) {
                        if (relativeLayout.getParent() != null) {
                            ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
                        }
                        // Displayed under the name banner50, the same name closeBanner passes to
                        // closeAd.
                        ADManager.getInstance().addView("banner50", relativeLayout);
                    }
                }
                Log.i(TAG, "native banner ad load success");
            }

            @Override
            public void onNativeAdError(String s) {
                // A banner error only reports; it changes no param status or flag.
                Log.i(TAG, "native banner ad error,adCode=" + adParam.getCode() + ",Msg=" + s);
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "native banner ad exposure");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG, "native banner ad click");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG, "native banner ad closed");
                closeBanner(adParam);
            }
        });
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that creates the agent.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (openBannerParam != null) {
                openBanner(openBannerParam);
            }
        }
    };

    @Override
    public void closeBanner(ADParam adParam) {
        //*********************************关闭banner：停止定时刷新并移除banner*********************************
        handler.removeCallbacks(runnable);
        // Clearing the flag stops an in-flight fetch from showing after the close.
        canOpenBanner = false;
        ADManager.getInstance().closeAd("banner50");
    }

    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }

    @Override
    public void loadSplash(ADParam adParam) {

    }

    @Override
    public void openSplash(ADParam adParam) {

    }

    /**
     * Loaded msg ad views keyed by ADParam id, filled by loadMsg and emptied in closeMsg.
     */
    SparseArray<View> msgMap = new SparseArray<>();

    /**
     * The most recent msg request; closing reloads it.
     */
    ADParam msgParam;
    /**
     * False while a loaded msg view is waiting or showing; set back to true by an error or a
     * close.
     */
    boolean canLoadMsg = true;

    ArrayList<ADParam> paramLoadMsg = new ArrayList<>();

    @Override
    public void loadMsg(final ADParam adParam) {
        if (initStatus == 0) {
            paramLoadMsg.add(adParam);
            return;
        } else if (initStatus == -1) {
            paramLoadMsg.add(adParam);
            initAdSdk();
            return;
        }
        // Remembered before the gate check, so a refused request still becomes the one reloaded
        // after a close.
        msgParam = adParam;
        if (!canLoadMsg) {//已有加载好的消息广告时不再重复请求
            return;
        }
        //*********************************以下展示实现原生全屏广告*********************************
        NativeAdSize nativeAdSize = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new AdUnionNative(mActivity, adParam.getCode(), nativeAdSize, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                Log.i(TAG, "Msg Ad load success");
                // Stored even when the view is null; openMsg treats a null entry as missing and
                // fails.
                msgMap.put(adParam.getId(), view);
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
                canLoadMsg = false;
            }

            @Override
            public void onNativeAdError(String s) {
                Log.i(TAG, "Msg Ad load fail,errorMsg=" + s);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                canLoadMsg = true;
            }

            @Override
            public void onNativeAdExposure() {
                Log.i(TAG, "Msg Ad show success");
                // Exposure only reports here; openMsg marks the param opened when it adds the
                // view.
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onNativeAdClicked() {
                Log.i(TAG, "Msg Ad clicked");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onNativeAdClosed() {
                Log.i(TAG, "Msg Ad closed");
                closeMsg(adParam);
            }
        });
    }

    @Override
    public void openMsg(final ADParam adParam) {
        final View adView = msgMap.get(adParam.getId());
        if (adView != null) {
            //*********************************如果集成的是原生全屏广告，则执行以下代码展示*********************************
            //按参数中的x、y、width、height设置广告的位置和宽高
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Position and size come from the param values x, y, width and height, parsed as
            // integers and used as pixels; x and y become the left and top margins.
            int x = Integer.parseInt(adParam.getValue("x"));
            int y = Integer.parseInt(adParam.getValue("y"));

            params.setMargins(x, y, -1, -1);
            int width = Integer.parseInt(adParam.getValue("width"));
            int height = Integer.parseInt(adParam.getValue("height"));
            params.width = width;
            params.height = height;

            Log.i(TAG, "x=" + x + " y=" + y + " width=" + width + " height" + height);

            final RelativeLayout relativeLayout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.m4399_native_msg, null);
            FrameLayout msg_container = (FrameLayout) relativeLayout.findViewById(R.id.msg_container);
            //把加载好的原生广告加到msg_container

            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // The view was detached above because a View can have only one parent, and addView
            // throws if it already has one.
            msg_container.addView(adView);
            ImageView adClose = (ImageView) relativeLayout.findViewById(R.id.img_close);
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing by the button re-enables loading and requests the most recent msg
                    // param again.
                    adParam.setStatusClosed();
                    ADManager.getInstance().closeAd("msg");
                    canLoadMsg = true;
                    loadMsg(msgParam);
                }
            });
            ADManager.getInstance().addView("msg", relativeLayout, params);
            adParam.openSuccess();
            // The size check is delayed 200 ms and then tied to the next pre-draw, so the ad view
            // has been laid out and reports real dimensions.
            relativeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset on each open so that the listener below acts only on its first
                    // pre-draw.
                    openMsgTime = 0;
                    adView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (openMsgTime == 0) {
                                openMsgTime++;
                                adView.getViewTreeObserver().removeOnPreDrawListener(this);
                                Log.i(TAG, "msg adView height1=" + adView.getHeight());
                                Log.i(TAG, "msg adView width1=" + adView.getWidth());
                                //广告实际高度小于设定高度时，按广告实际大小重置容器大小
                                if (adView.getHeight() == 0 || adView.getHeight() < params.height / 4) {//广告加载不成功直接返回，无需重置大小
                                    VigameLog.i(TAG, "msg adView height is 0,don't reset the size");
                                    // Returning true lets the current draw go ahead in every
                                    // branch.
                                    return true;
                                }
                                if (adView.getHeight() >= params.height) {//广告加载已完成，无需重置大小
                                    return true;
                                }
                                FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(adView.getWidth(), adView.getHeight());
                                frameLayout.leftMargin = Integer.parseInt(adParam.getValue("x"));
                                frameLayout.topMargin = Integer.parseInt(adParam.getValue("y"));
                                relativeLayout.setLayoutParams(frameLayout);
                            }
                            return true;
                        }
                    });
                }
            }, 200);

        } else {
            adParam.openFail();
        }
    }

    /**
     * One-shot counter for the pre-draw listener in openMsg.
     */
    int openMsgTime = 0;

    @Override
    public void closeMsg(ADParam adParam) {
        //*********************************关闭原生全屏广告按照以下代码移除*********************************
        ADManager.getInstance().closeAd("msg");
        adParam.setStatusClosed();
        msgMap.remove(adParam.getId());
        canLoadMsg = true;
        loadMsg(msgParam);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    final int dip2px(float f) {
        // Rounds to nearest by adding 0.5 before truncating: 25 dp at density 1.5 is 37.5 + 0.5 =
        // 38 px.
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float f) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 100 px at density 3.0 is 33.33 + 0.5, truncated to 33 dp.
        return (int) (f / scale + 0.5f);
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        // Reads the default display's metrics through WindowManager and returns heightPixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;

    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        // The same lookup as getScreenHeight, returning widthPixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

}
