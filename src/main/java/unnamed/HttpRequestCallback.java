/*
 * Sends a completed HTTP response, with its request type and RequestCallback, to
 * HttpHelper.handleResponse. On transport failure it reports a config error with code 300101 to
 * the CheckPlugin singleton, logs the request type and exception, and sends the same code to the
 * callback when one is given.
 */
package unnamed;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;

public class HttpRequestCallback implements Callback {

    final HttpHelper helper;
    final int requestType;
    final RequestCallback callback;

    public HttpRequestCallback(HttpHelper helper, int requestType, RequestCallback callback) {
        this.helper = helper;
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        // Status checking and body handling are left entirely to handleResponse, including for
        // non-200 codes.
        helper.handleResponse(response, requestType, callback);
    }

    @Override
    public void onFailure(Exception e) {
        CheckPlugin.get().reportConfigError("\u5f02\u5e38", 300101, requestType);
        LogUtil.e("ValretixAds_HttpHelper", "[type=" + requestType + "] "
                + "INTERNAL ERROR\uff1aPlease check your Internet Environment. ErrorMsg=" + e);
        if (callback != null) {
            // The code matches the one reported to CheckPlugin, so the checker and the caller see
            // the same failure code.
            callback.onError(300101,
                    "HTTP request error.");
        }
    }
}
