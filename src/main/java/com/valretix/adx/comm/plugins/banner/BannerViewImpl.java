package com.valretix.adx.comm.plugins.banner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.List;

import unnamed.BannerAdShowRunnable;
import unnamed.BannerAdView;
import unnamed.BannerAnimatorListener;
import unnamed.BannerBrowserJumpListener;
import unnamed.BannerConfigListener;
import unnamed.BannerLoadedRunnable;
import unnamed.BannerPageSwitchRunnable;

/**
 * The ADX banner: two BannerAdView pages. The first ad is rendered into the current page; once
 * loaded, every interval the next ad is fetched into the other page, which slides in over it.
 * Each page's ad is reported shown once while the banner is on screen; a click reports and opens
 * the ad's target, the close control closes the banner. Status: 1 loading, 2 config returned, 3
 * config error, 10 rendering, 11 rendered, 12 render failed.
 */
public class BannerViewImpl extends FrameLayout {

    public final String mBlockId;
    public volatile int mStatus;
    public List<AdData.AdInfo> mAdInfoList;
    /**
     * Decides whether a render success is the first load or a page switch. A render failure after
     * it is not reported outward.
     */
    public volatile boolean isFirstLoadSuccess;
    public BannerAdView mCurrentItemView;
    public BannerAdView mNextItemView;
    public final BannerRenderListener mRenderListener = new BannerRenderListener();
    public BannerAdListener mOutwardAdListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Off screen the fetch is skipped, but the task still reposts itself, so rotation resumes once
     * the banner is shown again.
     */
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (isShown()) {
                loadAd();
            }
            mHandler.postDelayed(this, mInterval);
        }
    };
    private long mInterval;
    private AdData mShownData;

    public BannerViewImpl(Context context, String blockId) {
        super(context);
        mBlockId = blockId;
        mCurrentItemView = newItemView(context);
        mNextItemView = newItemView(context);
        // The next page waits hidden until a later render fills it and it slides in.
        mNextItemView.setVisibility(INVISIBLE);
    }

    private BannerAdView newItemView(Context context) {
        BannerAdView view = new BannerAdView(context);
        view.setOnClickListener(new JumpHandler());
        view.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setAdListener(BannerAdListener listener) {
        mOutwardAdListener = listener;
    }

    public void setShowCloseButton(boolean show) {
        // Set on both pages so the setting survives the swap after each slide.
        mCurrentItemView.setShowCloseButton(show);
        mNextItemView.setShowCloseButton(show);
    }

    /** The rotation interval in ms; 0 keeps the first ad. */
    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void loadAd() {
        mStatus = 1;
        // 3 is the banner ad type in ADXConfigManager.
        ADXConfigManager.getInstance().requestConfig(3, mBlockId, new BannerConfigListener(this));
    }

    /** The first of the fetched ads that has an image, or null. */
    public AdData.AdInfo findAdData() {
        if (mAdInfoList != null) {
            for (AdData.AdInfo adInfo : mAdInfoList) {
                // Ads with no extra info or an empty image list are skipped. getImgUrls must not
                // return null here.
                if (adInfo != null && adInfo.getExtraInfo() != null && !adInfo.getExtraInfo().getImgUrls().isEmpty()) {
                    return adInfo;
                }
            }
        }
        return null;
    }

    public void startPageSwitching() {
        // Removing first keeps at most one pending task, however often this is called.
        mHandler.removeCallbacks(mSwitchTask);
        // An interval of 0 or less keeps the first ad for good.
        if (mInterval > 0) {
            mHandler.postDelayed(mSwitchTask, mInterval);
        }
    }

    /** After the slide the next page is the current one. */
    public void resetBannerView() {
        BannerAdView old = mCurrentItemView;
        // The slid-in page becomes current, and the old one is reused for the next fetch.
        mCurrentItemView = mNextItemView;
        mNextItemView = old;
        // The current page must sit at 0, since the next slide starts from the full width again.
        mCurrentItemView.setTranslationX(0);
        old.setVisibility(INVISIBLE);
    }

    /** Reports the current page's ad shown, once, when it is ready and the banner is on screen. */
    public void tryCallShowCallback() {
        AdData adData = mCurrentItemView.getAdData();
        // Comparing with mShownData by identity reports each page's data only once, though this
        // runs both on attach and on the first render.
        if (!isShown() || !mCurrentItemView.isReadyToShow() || adData == null || adData == mShownData) {
            return;
        }
        mShownData = adData;
        // A page that is ready to show must carry an ad info with event tracking.
        AdData.AdInfo adInfo = adData.findAdData();
        track(adInfo.getEventTraking().getReportDataShowUrls());
        // "05" goes with the show, "06" with the click and "07" with the close.
        AdxReportHelper.report(adInfo, mBlockId, "05");
        if (mOutwardAdListener != null) {
            MainThreadScheduler.runOnUiThread(new BannerAdShowRunnable(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner rendered before it was attached reports its show here.
        tryCallShowCallback();
    }

    private void switchPage() {
        // Slides in from one banner width to the right. On a 1080 px wide banner it moves from
        // 1080 to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mNextItemView, "translationX", getWidth(), 0);
        animator.setDuration(500);
        animator.addListener(new BannerAnimatorListener(this));
        animator.start();
    }

    private void close() {
        // Rotation stops first, so no new page is fetched after the close.
        destroy();
        AdData adData = mCurrentItemView.getAdData();
        if (adData != null && adData.findAdData() != null) {
            AdxReportHelper.report(adData.findAdData(), mBlockId, "07");
        }
        if (mOutwardAdListener != null) {
            mOutwardAdListener.onAdClosed();
        }
    }

    /** Stops the rotation. */
    public void destroy() {
        mHandler.removeCallbacks(mSwitchTask);
    }

    private static void track(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
    }

    /** Hears a page rendered: the first one loads the banner, a later one slides in. */
    public class BannerRenderListener implements OnRenderListener {
        public final BannerViewImpl outer = BannerViewImpl.this;

        @Override
        public void onRenderSuccess() {
            mStatus = 11;
            if (!isFirstLoadSuccess) {
                isFirstLoadSuccess = true;
                // Loaded is told only once, on the first success.
                MainThreadScheduler.runOnUiThread(new BannerLoadedRunnable(this));
                tryCallShowCallback();
                MainThreadScheduler.post(new BannerPageSwitchRunnable(this));
            } else {
                // A later render has filled the next page, which now slides in over the current
                // one.
                switchPage();
            }
        }

        @Override
        public void onRenderFailed() {
            mStatus = 12;
            // Once the first load has succeeded, a failed rotation render is silent and the
            // current page stays.
            if (!isFirstLoadSuccess && mOutwardAdListener != null) {
                mOutwardAdListener.onAdLoadFailed(12, "Banner render failed.");
            }
        }
    }

    /** A click on a page: reported, then the ad's target is opened. */
    public class JumpHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The click is credited to the current page's ad, whichever page took it.
            AdData adData = mCurrentItemView.getAdData();
            if (adData == null || adData.findAdData() == null) {
                return;
            }
            track(adData.findAdData().getEventTraking().getReportDataClickUrls());
            AdxReportHelper.report(adData.findAdData(), mBlockId, "06");
            if (mOutwardAdListener != null) {
                mOutwardAdListener.onAdClicked();
            }
            // The view's context is the one the banner was built with. When that is an activity,
            // the browser is laid over it.
            JumpHelper.getInstance().jump(v.getContext(), adData, mBlockId, new BannerBrowserJumpListener(this));
        }
    }
}
