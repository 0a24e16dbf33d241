/*
 * Logs the body of a report response when the status is 200. Bodies under 2048 bytes are logged at
 * debug level and larger ones only produce a warning. Other statuses are ignored, and failures are
 * logged at debug level.
 */
package unnamed;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;

import java.net.HttpURLConnection;

public class ReportResponseCallback implements Callback {

    final HttpHelper helper;

    public ReportResponseCallback(HttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Response response) {
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            // Only null is filtered out, so an empty body is logged as an empty report response.
            if (response.getBody() != null) {
                // The limit is in bytes of the default charset, not in characters.
                if (response.getBody().getBytes().length < 2048) {
                    LogUtil.d("ValretixAds_HttpHelper", "report response-->" + response.getBody());
                } else {
                    LogUtil.w("ValretixAds_HttpHelper", "response too large!!!");
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        LogUtil.d("ValretixAds_HttpHelper", LogUtil.getStackTrace(e));
    }
}
