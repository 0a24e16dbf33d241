/*
 * A countdown whose length and tick interval come from the constructor. Each tick only logs; when
 * the count ends it reports SDK exit through the helper and marks the session as needing a
 * refresh.
 */
package unnamed;

import android.os.CountDownTimer;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.BootstrapHelper;
import com.valretix.core.app.LifecycleManager;

public class SessionRefreshTimer extends CountDownTimer {

    final BootstrapHelper helper;

    public SessionRefreshTimer(BootstrapHelper bootstraphelper, long l, long l1) {
        // CountDownTimer delivers onTick and onFinish through a Handler on the Looper of the
        // thread that builds the timer.
        super(l, l1);
        helper = bootstraphelper;
    }

    @Override
    public void onTick(long l) {
        LogUtil.v("ValretixAds_BootstrapHelper", "SessionRefreshTimer#onTicker");
    }

    @Override
    public void onFinish() {
        helper.reportSdkExit();
        LifecycleManager.get().setNeedRefreshSession(true);
        LogUtil.i("ValretixAds_BootstrapHelper", "End of countdown, you need to refresh UI.");

    }
}
