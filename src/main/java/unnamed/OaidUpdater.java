/*
 * Receives device identifiers once they are obtained, and stores the OAID in a static field of
 * ReportHelper for later reports.
 */
package unnamed;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.safe.base.APPIDS;
import com.valretix.adutil.safe.base.AppIdsUpdater;
import com.valretix.common.utils.LogUtil;

public final class OaidUpdater implements AppIdsUpdater {
    @Override
    public void onCatch(APPIDS ids) {
        // Each onCatch call overwrites the earlier value, so the last identifiers received win.
        ReportHelper.OAID = ids.getOAID();
        LogUtil.d("tag_valretixDevice", "onCatch: oaid="+ids.getOAID());
    }
}
