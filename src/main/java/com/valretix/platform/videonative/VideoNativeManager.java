/*
 * Passes a native ad and its listener to VideoNativeActivity through this singleton, because the
 * activity is started by an Intent with no extras and reads both fields back in onCreate.
 */
package com.valretix.platform.videonative;

import android.app.Activity;
import android.content.Intent;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.VideoEventListener;

import java.lang.ref.WeakReference;

/** Starts VideoNativeActivity for a native ad in its template; the activity reads it here. */
public class VideoNativeManager {

    private static final VideoNativeManager INSTANCE = new VideoNativeManager();

    public NativeCustomBean mNativeCustomBean;
    public VideoEventListener mVideoEventListener;
    /**
     * Held weakly, so keeping a reference to the on-screen activity does not stop it from being
     * collected after it finishes.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static VideoNativeManager getInstance() {
        return INSTANCE;
    }

    /** The video activity on screen, or null. */
    public Activity getActivity() {
        return mActivity.get();
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void showAd(Activity activity, NativeCustomBean bean, VideoEventListener listener) {
        // Both fields are set before startActivity; a second showAd that runs before the activity
        // reads them replaces the first ad.
        mNativeCustomBean = bean;
        mVideoEventListener = listener;
        activity.startActivity(new Intent(activity, VideoNativeActivity.class));
    }
}
