/*
 * Logs the body of a DSP report response. A 200 with a non-empty body under 2048 bytes is logged
 * in full at debug level, and a larger one only triggers a warning. Other responses are ignored,
 * and finally closes the response on every path.
 */
package unnamed;

import android.text.TextUtils;

import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;

import java.net.HttpURLConnection;

public class DspReportCallback implements Callback {

    final HttpHelper helper;

    public DspReportCallback(HttpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Response response) {
        try {
            int code = response.getCode();
            String responseString = response.getBody();
            if (code == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(responseString)) {
                // Size is counted in bytes of the default charset, not in characters; 1000
                // characters of 3 bytes each make 3000 bytes, which counts as too large.
                if (responseString.getBytes().length < 2048) {
                    LogUtil.d("ValretixAds_HttpHelper", "dsp report response-->" + responseString);
                } else {
                    LogUtil.w("ValretixAds_HttpHelper", "dsp response too large!!!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Transport failures are only logged at debug level.
        LogUtil.d("ValretixAds_HttpHelper", LogUtil.getStackTrace(e));
    }
}
