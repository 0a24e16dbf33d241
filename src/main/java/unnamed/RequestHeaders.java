/*
 * Builds the headers sent with API requests. User-Agent joins brand_model, OS release,
 * width*height and the SDK client version with semicolons, and "di" carries the device identifier.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 每次请求 API接口 都需要传入请求头的信息
 * User-Agent : 记录了用户客户端(浏览器，版本信息等）
 * di : 请求设备的唯一表示符
 */
public class RequestHeaders {

    public static Map<String, String> buildHeaders(Context context) {

        String model = Build.BRAND + "_" + Build.MODEL;
        String wxh = DisplayUtils.getScreenWidth(context) + "*" + DisplayUtils.getScreenHeight(context);
        String version = Build.VERSION.RELEASE;
        String client = "AdUnion4399/" + AppConfig.getVersion();

        String userAgent = "Android;" + model + ";" + version + ";" + wxh + ";" + client;
        Map headers = new HashMap();
        headers.put("User-Agent", userAgent);
        headers.put("di", DeviceIdentifier.getDeviceId(context));

        // Calls getDeviceId a second time just to log it. Once a uuid is stored this returns the
        // cached value, but the phone-package lookup runs again.
        UnionLog.logInfo("SDK", DeviceIdentifier.getDeviceId(context));

        return headers;
    }
}
