/*
 * Handles the HTTP result of an aggregate ad config request. A 200 response with a non-empty body
 * is logged and handed, with the request type and listener, to HttpHelper.parseAggrConfig. An
 * empty body reports CONFIG_ERROR. Any other status, or a transport failure, reports
 * REQUEST_CONFIG_FAILED. The listener may be null, in which case failures are only logged.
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

public class AdConfigCallback implements Callback {

    final HttpHelper helper;
    final AdRequestStateListener listener;
    /**
     * Passed unchanged to every listener call and to the parser, so each result carries the type
     * of the request that produced it.
     */
    final int requestType;

    public AdConfigCallback(HttpHelper helper, AdRequestStateListener listener, int requestType) {
        this.helper = helper;
        this.listener = listener;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Response response) {
        int responseCode = response.getCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String responseBody = response.getBody();
            // TextUtils.isEmpty is true for both null and "", so either case ends in CONFIG_ERROR
            // and never reaches the parser.
            if (TextUtils.isEmpty(responseBody)) {
                LogUtil.e("ValretixAds_HttpHelper", "reponse body --> null");
                if (listener != null) {
                    listener.onRequestFailed(
                            requestType,
                            ValretixAdsError.CONFIG_ERROR);
                }
                // Returning here keeps the empty body out of parseAggrConfig and away from the
                // non-200 branch below.
                return;
            }
            LogUtil.d("ValretixAds_HttpHelper",
                    "[type=" + requestType + "] get ad config response-->"
                            + responseBody);
            // From here on, parsing and any listener notification for the success path are up to
            // HttpHelper.
            helper.parseAggrConfig(requestType, responseBody, listener);
        } else {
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
        // The stack trace is logged only after the listener has been told of the failure.
        LogUtil.d("ValretixAds_HttpHelper", LogUtil.getStackTrace(e));
    }
}
