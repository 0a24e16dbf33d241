/*
 * Shows a 4399 ad-union splash ad over the game activity. openSplash reuses or inflates the root
 * layout, initializes AD4399API with the app id, and on success loads the splash into its
 * container and starts a 3-second timer. If no exposure arrives before the timer ends, the splash
 * is closed. The SDK listener callbacks update the ADParam and report stats through onADTJ. Each
 * close path goes through closeAD, which cancels the timer and calls removeSplash.
 */
package com.norneVio.ADAgents;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.idreamsky.ad.lib.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.libVigame.VigameLoader;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class Ad4399Splash implements OnAuSplashAdListener {

    String TAG = "Ad4399SplashActivity";
    /**
     * This stays null when the splash is opened through the public three-argument overload; most
     * uses check for null, but onADTJ still receives it as it is.
     */
    private ADParam mADParam = null;
    RelativeLayout mRootView = null;
    ViewGroup splash_container;
    CountDownTimer countDownTimerForLoad;

    /**
     * View removal is posted to the root view's message queue, while the closed status and
     * ADManager's closeAd run at once.
     */
    private void removeSplash() {
        Log.i(TAG,"removeSplash");

        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    // The view is detached only if it still has a parent, so a second removal
                    // skips this step.
                    if (null != mRootView.getParent()) {
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                    }
                }
            });
        }

        if (mADParam != null){
            mADParam.setStatusClosed();
        }

        ADManager.getInstance().closeAd("splash");
    }

    void openSplash(String id, String appId,String appKey, ADParam param) {
        Log.i(TAG,"openSplash - adparam=" + param.toString());

        // This must be set before delegating, so that the three-argument overload sees it and
        // skips the default background.
        mADParam = param;
        openSplash(id, appId,appKey);
    }

    public void openSplash(String id, String appId,String appKey) {
        Log.i(TAG, "openSplash - id = " + id + " appId = " + appId + "  appKey = " + appKey);
        // A layout left in the activity by an earlier open is reused; otherwise a new one is
        // inflated and handed to ADManager under "splash".
        mRootView = (RelativeLayout)VigameLoader.mActivity.findViewById(R.id.ad4399_splash_layout);
        if (mRootView == null) {
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.m4399_activity_splash, null);
            ADManager.getInstance().addView("splash",mRootView);
        }

        if (mADParam == null){
            mRootView.setBackgroundResource(R.drawable.bg_splash_vigame);
        }
        // The container is looked up on the activity, not on mRootView.
        splash_container = (ViewGroup) VigameLoader.mActivity.findViewById(R.id.splash_container);


        // Both appId and id must be non-empty; otherwise the splash closes at once.
        if (appId != null && appId.length() > 0 && id != null && id.length() > 0) {
            Log.i(TAG,"Ad4399SplashActivity init");
            AD4399API.getInstance().setOnSplashInitListener(new AD4399API.OnSplashInitListener() {
                @Override
                public void onSucceed() {
                    new AdUnionSplash().loadSplashAd(VigameLoader.mActivity, splash_container, id, Ad4399Splash.this);
                    // The timer runs for 3000 ms with 100 ms ticks and is started only after the
                    // load request; onSplashExposure cancels it.
                    createTimerForLoad(3000);
                    countDownTimerForLoad.start();
                }

                @Override
                public void onFailed(String s) {
                    Log.i(TAG,"Ad4399SplashActivity init onFailed");
                    closeAD();
                }
            });
            AD4399API.getInstance().init(VigameLoader.mActivity.getApplicationContext(), appId);
        } else {
            closeAD();
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one timeout is pending at a time.
     */
    final void createTimerForLoad(long mills) {
        if (countDownTimerForLoad != null){
            countDownTimerForLoad.cancel();
        }
        countDownTimerForLoad = new CountDownTimer(mills, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每隔countDownInterval毫秒会回调一次onTick()
            }
            @Override
            public void onFinish() {
                Log.i(TAG,"Ad4399SplashActivity timer onFinish");
                closeAD();
            }
        };
    }

    /**
     * This can run more than once for one splash, e.g. a click followed by a dismissal; each call
     * cancels the timer and calls removeSplash again.
     */
    final void closeAD() {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        removeSplash();
    }

    @Override
    public void onSplashExposure() {
        Log.i(TAG,"Splash ad exposure");
        if (countDownTimerForLoad != null ){
            countDownTimerForLoad.cancel();
        }

        if (mADParam != null){
            mADParam.openSuccess();
        }

        // The onADTJ argument pairs in use are (0,1) on exposure, (1,1) on dismissal, (0,0) on
        // load failure and (2,1) on click.
        ADManager.getInstance().onADTJ(mADParam,0,1);

    }

    @Override
    public void onSplashDismissed() {
        Log.i(TAG,"Splash ad dismissed");
        // The dismissal is reported before the views are removed.
        ADManager.getInstance().onADTJ(mADParam,1,1);
        closeAD();
    }

    @Override
    public void onSplashLoadFailed(String s) {
        Log.i(TAG,"Splash ad load failed");
        if (mADParam != null){
            mADParam.openFail();
        }

        ADManager.getInstance().onADTJ(mADParam,0,0);

        // A load failure closes the splash at once instead of waiting for the timer.
        closeAD();
    }

    @Override
    public void onSplashClicked() {
        Log.i(TAG,"Splash ad clicked");
        if (mADParam != null){
            mADParam.onClicked();
        }

        ADManager.getInstance().onADTJ(mADParam,2,1);

        // A click also closes the splash, after the click is recorded.
        closeAD();
    }
}
