/*
 * Holds one process-wide controller that initializes the QYS SDK at most once, with the first
 * caller's app key.
 */
package com.valretix.room_qys.platfom.thirdparty;

import android.app.Activity;
import android.util.Log;

import com.quys.libs.QYSdk;

public class QYSController {
    /**
     * Volatile, so the lock-free first check sees a write that another thread made inside the
     * lock.
     */
    private volatile boolean isInit = false;
    static final class InstanceHolder {
        private static final QYSController INSTANCE = new QYSController();

        private InstanceHolder() {
        }
    }

    private QYSController() {
    }

    public static final QYSController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(final Activity activity, final String appKey){
        if(!isInit){
            synchronized (QYSController.class){
                if(!isInit){
                    Log.d("xxxx", "init: "+appKey);
                    // Passes the Application rather than the Activity.
                    QYSdk.init(activity.getApplication(), appKey);
                    isInit = true;
                }
            }
        }
    }
}
