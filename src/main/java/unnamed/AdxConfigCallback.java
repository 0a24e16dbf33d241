/*
 * Handles the HTTP result of an ADX config request. A 200 response with a non-empty body is logged
 * and passed to HttpHelper.parseAdxConfig, together with the request type, the stored extra string
 * and the listener. An empty body reports CONFIG_ERROR. Any other status, or a transport failure,
 * reports REQUEST_CONFIG_FAILED. A null listener means failures are only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdRequestStateListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;

import java.net.HttpURLConnection;

public class AdxConfigCallback implements Callback {

    final HttpHelper helper;
    final AdRequestStateListener listener;
    final int requestType;
    /**
     * Not read here; it is forwarded untouched to parseAdxConfig next to the response body.
     */
    final String extra;

    public AdxConfigCallback(HttpHelper helper, AdRequestStateListener listener, int requestType, String extra) {
        this.helper = helper;
        this.listener = listener;
        this.requestType = requestType;
        this.extra = extra;
    }

    @Override
    public void onResponse(Response response) {
        int responseCode = response.getCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String responseBody = response.getBody();
            // Both a null and an empty body count as missing, and produce CONFIG_ERROR instead of
            // a parse attempt.
            if (TextUtils.isEmpty(responseBody)) {
                LogUtil.e("ValretixAds_HttpHelper", "reponse body --> null");
                if (listener != null) {
                    listener.onRequestFailed(
                            requestType,
                            ValretixAdsError.CONFIG_ERROR);
                }
                // Stops the empty-body case before it reaches the parser.
                return;
            }
            LogUtil.d("ValretixAds_HttpHelper",
                    "[type=" + requestType + "] get ad config response-->"
                            + responseBody);
            helper.parseAdxConfig(requestType, extra, responseBody, listener);
        } else {
            // Any status other than exactly 200, including other 2xx codes, is treated as a failed
            // request.
            LogUtil.e("ValretixAds_HttpHelper", "response code not 200, code-->" + responseCode);
            if (listener != null) {
                listener.onRequestFailed(
                        requestType,
                        ValretixAdsError.REQUEST_CONFIG_FAILED);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        LogUtil.e("ValretixAds_HttpHelper", "INTERNAL ERROR\uff1aPlease check your Internet Environment");
        if (listener != null) {
            listener.onRequestFailed(
                    requestType,
                    ValretixAdsError.REQUEST_CONFIG_FAILED);
        }
        // The stack trace is logged at debug level after the listener has been notified.
        LogUtil.d("ValretixAds_HttpHelper", LogUtil.getStackTrace(e));
    }
}
