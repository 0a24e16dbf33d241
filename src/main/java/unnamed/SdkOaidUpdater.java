/*
 * Receives device IDs from the OAID helper, stores the OAID in the static ReportHelper.OAID field,
 * overwriting any earlier value, and logs it.
 */
package unnamed;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.AppIdsUpdater;
import com.valretix.common.utils.LogUtil;

class SdkOaidUpdater implements AppIdsUpdater {
    final OaidRunnable owner;

    SdkOaidUpdater(OaidRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onCatch(APPIDS appIds) {
        ReportHelper.OAID = appIds.getOAID();
        LogUtil.d("ValreTixAdSDK", "onCatch: oaid=" + appIds.getOAID());
    }
}
