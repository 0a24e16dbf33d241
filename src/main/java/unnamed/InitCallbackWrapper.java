/*
 * Wraps an SDK init callback: it logs success or failure, then forwards each event to the wrapped
 * callback. If the wrapped callback is null, only the log is written.
 */
package unnamed;

import android.util.Log;

import com.valretix.ValreTixAdSDK;

public final class InitCallbackWrapper implements ValreTixAdSDK.InitCallback {
    final ValreTixAdSDK.InitCallback callback;

    public InitCallbackWrapper(ValreTixAdSDK.InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Log.d("tag_valretix", "ValreTixAdSDK(SDK) initialize successfully.");
        if (null != callback) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // throwable must not be null, since its message is read before callback is checked.
        Log.e("tag_valretix", "ValreTixAdSDK(SDK) initialize failed. Error message is " + throwable.getMessage());
        if (null != callback) {
            callback.onError(throwable);
        }
    }
}
