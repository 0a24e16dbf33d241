/*
 * Builds the config request URL from the app id, the package name (empty when no context is set)
 * and the SDK version. It sends the URL as a GET request and SdkInitResponse handles the reply.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuInitListener;

class SdkInitRequest {

    public static void requestSdkConfig(final String appId, final OnAuInitListener listener) {
        String url = String.format("https://adconfig.example/service/sdk/config/home?app_id=%s&pkg=%s&ver=%s",
                appId, AppConfig.getPackageName(), AppConfig.getVersion());
        HttpClient.getInstance().get(url, new SdkInitResponse(listener));
    }
}
