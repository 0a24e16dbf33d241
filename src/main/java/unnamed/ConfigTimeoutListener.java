package unnamed;

import com.valretix.adx.config.ADXConfigManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;

/**
 * Fires when the config timer ends and reports a timeout unless the request has already completed.
 */
public class ConfigTimeoutListener extends WorkCountDownTimer.OnFinishListener {

    final ADXConfigManager manager;
    final ADXConfigManager.RequestTask state;

    public ConfigTimeoutListener(ADXConfigManager.RequestTask state, ADXConfigManager manager) {
        this.state = state;
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        // getAndSet makes the timeout and the normal response race-free, so only the first of them
        // reaches the listener.
        if (!ADXConfigManager.RequestTask.getFinishedFlag(state).getAndSet(true)) {
            // When the timing is over and the request task is not marked as finished,
            // it is marked as finished and return error to the caller.
            if (ADXConfigManager.RequestTask.getRequestListener(state) != null) {
                // Error 5004 is reported only through this timeout path.
                ADXConfigManager.RequestTask.getRequestListener(state).onError(5004, "Load config timeout.");
            }
        } else {
            // The task is already finished; only log it.
            LogUtil.w("The timeout countdown end, and config request has been returned.");
        }
    }

}
