package com.valretix.platform.interstitial;

import android.app.Activity;
import android.content.Intent;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitialnative.InterstitialNativeActivity;

import java.lang.ref.WeakReference;

/**
 * Shows a template interstitial in InterstitialNativeActivity: a native ad in its HTML template
 * (showAd), or a Toutiao ad in its TemplateFragment (showToutiao). The activity reads what to show
 * here and tells the callback or listener given with it.
 */
public class InterstitialNativeManager {

    /** What the template activity tells the platform that showed it. */
    public interface AdActionCallback {
        void onAdShow(String ourBlockId);

        void onAdClick(String ourBlockId);

        void onAdClose(String ourBlockId);

        void onAdReward(String ourBlockId);

        void onAdFailed(String ourBlockId, ValretixAdsError error, String msg);
    }

    /**
     * One shared instance: the template activity is started by an Intent and finds its bean and
     * callbacks here rather than in the Intent.
     */
    private static final InterstitialNativeManager INSTANCE = new InterstitialNativeManager();

    public NativeCustomBean mNativeCustomBean;
    public AdActionCallback mCallback;
    public TemplateFragment mFragment;
    public InterstitialAdEventListener mListener;
    /**
     * Weak so this singleton does not keep a finished activity alive; it starts empty, so
     * getActivity is null until setActivity.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static InterstitialNativeManager getInstance() {
        return INSTANCE;
    }

    /** The template activity on screen, or null. */
    public Activity getActivity() {
        return mActivity.get();
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Template path: the callback gets the events, and fragment and listener are cleared.
     */
    public void showAd(Activity activity, NativeCustomBean bean, AdActionCallback callback) {
        show(activity, bean, callback, null, null);
    }

    /**
     * Toutiao path: the listener gets the events, and the callback is cleared.
     */
    public void showToutiao(Activity activity, NativeCustomBean bean, TemplateFragment fragment,
                            InterstitialAdEventListener listener) {
        show(activity, bean, null, fragment, listener);
    }

    private void show(Activity activity, NativeCustomBean bean, AdActionCallback callback, TemplateFragment fragment,
                      InterstitialAdEventListener listener) {
        // Set before startActivity so the new activity finds them; a second show before it reads
        // them replaces the first.
        mNativeCustomBean = bean;
        mCallback = callback;
        mFragment = fragment;
        mListener = listener;
        activity.startActivity(new Intent(activity, InterstitialNativeActivity.class));
    }
}
