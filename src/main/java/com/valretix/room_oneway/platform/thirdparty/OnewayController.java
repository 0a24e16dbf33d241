/*
 * Keeps one process-wide controller that remembers the last publish key given to init. Each init
 * call answers by posting a task to the main looper instead of calling back directly, and the key
 * decides which task is posted.
 */
package com.valretix.room_oneway.platform.thirdparty;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.core.helper.ReflectHelper;
import com.valretix.platform.core.InitCallback;

import unnamed.OnewayControllerFailTask;
import unnamed.OnewayControllerSuccessRunnable;
import unnamed.OnewayControllerSuccessTask;

/**
 * Sets the Oneway SDK up once under its publish key and tells each caller, on the main thread,
 * when it is ready.
 */
public class OnewayController {

    private static final OnewayController INSTANCE = new OnewayController();

    /**
     * Bound to the main looper, so every answer runs on the UI thread after init has returned,
     * even when init is called from another thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a key stored by one init call is seen by a later call on another thread.
     */
    private volatile String mPublishKey;

    public static OnewayController getInstance() {
        return INSTANCE;
    }

    public static boolean isSDKIncluded() {
        return ReflectHelper.classExists("mobi.oneway.export.Ad.OWRewardedAd");
    }

    public void init(Activity activity, String publishKey, InitCallback callback) {
        if (TextUtils.isEmpty(publishKey)) {
            // An empty or null key is reported as a posted failure rather than a thrown exception,
            // and it is not stored.
            mMainHandler.post(new OnewayControllerFailTask(this, callback,
                    new IllegalArgumentException("Oneway publish key is empty")));
            return;
        }
        // mPublishKey is null before the first good call, so that call never matches here.
        if (publishKey.equals(mPublishKey)) {
            mMainHandler.post(new OnewayControllerSuccessRunnable(this, callback));
            return;
        }
        // Stored before the task is posted, so a repeat call with the same key takes the branch
        // above.
        mPublishKey = publishKey;
        mMainHandler.post(new OnewayControllerSuccessTask(this, callback));
    }
}
