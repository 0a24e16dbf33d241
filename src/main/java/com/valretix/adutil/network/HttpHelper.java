/*
 * Builds request URLs from the host and the common parameters. It sends GETs over
 * HttpURLConnection on one of three ThreadPoolExecutorManager executors (network, download or
 * report) and hands each Response or failure to a Callback. handleResponse, parseAggrConfig and
 * parseAdxConfig take a config answer and turn it into an AggregationConfigParser or a map for the
 * caller's listener. rangeDownload opens a temp file, resumes from its length with a Range header,
 * and passes the open file to a RangeDownloadCallback.
 */
package com.valretix.adutil.network;

import android.net.Uri;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.ads.checker.CheckPlugin;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;
import com.valretix.common.utils.UDIDUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AdConfigCallback;
import unnamed.AdxConfigCallback;
import unnamed.DateHeaderCallback;
import unnamed.DspReportCallback;
import unnamed.HttpRequestCallback;
import unnamed.RangeDownloadCallback;
import unnamed.ReportResponseCallback;
import unnamed.ResourceConfigLoader;

/**
 * The SDK's HTTP work: config requests (aggregation and ADX), reports, the server clock, and
 * ranged downloads. Requests run on the network pools; callbacks come on those threads.
 */
public class HttpHelper {

    private static final String TAG = "ValretixAds_HttpHelper";
    /**
     * These paths are appended to ValretixAdsConfig.getHost() to make the request URLs.
     */
    public static final String PATH_CONFIG = "/api/config";
    public static final String PATH_ADX_CONFIG = "/api/adx/config";
    public static final String PATH_REPORT = "/api/report";
    public static final String PATH_TIME = "/api/time";

    /** A download's plain outcome. */
    public interface ResultCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Selects the executor get runs on. Any value other than download or report falls to the
     * network executor.
     */
    private static final int POOL_NETWORK = 0;
    private static final int POOL_DOWNLOAD = 1;
    private static final int POOL_REPORT = 2;

    /** GETs the URL on the given pool and hands the answer (or the failure) to the callback. */
    private void get(final String url, final Map<String, String> headers, final Callback callback, int pool) {
        // Opening the connection, setting the headers and building the Response all happen inside
        // the task, off the caller's thread.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15 seconds to connect and 15 to read, so a stalled server fails the request
                    // instead of holding a pool thread forever.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Any exception up to and including the Response constructor goes to
                    // onFailure, and then onResponse is not called.
                    response = new Response(conn);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by the callback itself is not
                // reported as a request failure.
                callback.onResponse(response);
            }
        };
        if (pool == POOL_DOWNLOAD) {
            ThreadPoolExecutorManager.getInstance().executeDownload(task);
        } else if (pool == POOL_REPORT) {
            ThreadPoolExecutorManager.getInstance().executeReport(task);
        } else {
            ThreadPoolExecutorManager.getInstance().executeNetwork(task);
        }
    }

    /**
     * Shorthand for a GET with no extra headers on the network executor.
     */
    private void get(String url, Callback callback) {
        get(url, new HashMap<String, String>(), callback, POOL_NETWORK);
    }

    /** The parameters every request to the SDK's servers carries. */
    public Uri.Builder commonParams(String path) {
        // Reads the application context and app id from ClientProperties, so both must be set
        // before any request is built.
        String channel = ResourceConfigLoader.getInstance(ClientProperties.sApplicationContext).getChannelId();
        // Uri.Builder encodes each value. A null channel or OAID is sent as an empty value rather
        // than left out, giving for example ".../api/config?appId=…&channelId=&…&os=android".
        return Uri.parse(ValretixAdsConfig.getHost() + path).buildUpon()
                .appendQueryParameter("appId", ClientProperties.sAppId)
                .appendQueryParameter("pkg", ClientProperties.sApplicationContext.getPackageName())
                .appendQueryParameter("channelId", channel == null ? "" : channel)
                .appendQueryParameter("udid", UDIDUtil.getUdid(ClientProperties.sApplicationContext))
                .appendQueryParameter("oaid", ReportHelper.OAID == null ? "" : ReportHelper.OAID)
                .appendQueryParameter("os", "android");
    }

    /** Asks the aggregation config of one ad type; the callback gets the AggregationConfigParser. */
    public void requestConfig(int adType, RequestCallback callback) {
        // For adType 3 this appends "&type=3" after the common parameters.
        String url = commonParams(PATH_CONFIG).appendQueryParameter("type", String.valueOf(adType)).build().toString();
        get(url, new HttpRequestCallback(this, adType, callback));
    }

    public void handleResponse(Response response, int adType, RequestCallback callback) {
        int code = response.getCode();
        // Only a 200 answer's body is read. Any other code is treated like an empty body.
        String body = code == HttpURLConnection.HTTP_OK ? response.getBody() : null;
        // A missing or empty body goes to the checker and to the callback with code 300101. The
        // HTTP code appears in the log and in the message.
        if (TextUtils.isEmpty(body)) {
            LogUtil.e(TAG, "[type=" + adType + "] config response code " + code + " without a body.");
            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 300101, adType);
            callback.onError(300101, "HTTP request error, response code " + code + ".");
            return;
        }
        AggregationConfigParser parser;
        // A body that AggregationConfigParser cannot parse goes out as 500101, and onComplete is
        // not called.
        try {
            parser = AggregationConfigParser.parse(body);
        } catch (Exception e) {
            LogUtil.e(TAG, "[type=" + adType + "] config parse error: " + e);
            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 500101, adType);
            callback.onError(500101, "Data error from server.");
            return;
        }
        callback.onComplete(parser);
    }

    /** Asks the aggregation config of one ad type in the map model. */
    public void requestAggrConfig(int adType, AdRequestStateListener listener) {
        // Builds the same URL as requestConfig; only the callback, and so the form of the result,
        // differs.
        String url = commonParams(PATH_CONFIG).appendQueryParameter("type", String.valueOf(adType)).build().toString();
        get(url, new AdConfigCallback(this, listener, adType));
    }

    public void parseAggrConfig(int adType, String body, AdRequestStateListener listener) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing ret reads as -1, so success needs both an explicit ret of 0 and a data
            // object.
            int ret = json.optInt("ret", -1);
            JSONObject data = json.optJSONObject("data");
            if (ret != 0 || data == null) {
                LogUtil.e(TAG, "[type=" + adType + "] config error from server, ret=" + ret);
                listener.onRequestFailed(adType, ValretixAdsError.CONFIG_ERROR);
                return;
            }
            // The whole data object is converted into nested maps and lists before the listener
            // gets it.
            listener.onRequestSuccess(adType, parseMediationConfig(data));
        } catch (Exception e) {
            LogUtil.e(TAG, "[type=" + adType + "] config parse error: " + e);
            listener.onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
        }
    }

    /** Asks the SDK's own exchange for the ads of one block. */
    public void requestAdxConfig(int adType, String blockId, AdRequestStateListener listener) {
        // The block id is sent as a blockId query parameter next to the type.
        String url = commonParams(PATH_ADX_CONFIG).appendQueryParameter("type", String.valueOf(adType))
                .appendQueryParameter("blockId", blockId).build().toString();
        get(url, new AdxConfigCallback(this, listener, adType, blockId));
    }

    /** Hands on the exchange's AdData under "adData", with the request's block id under "blockId". */
    public void parseAdxConfig(int adType, String extra, String body, AdRequestStateListener listener) {
        try {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("ret", -1) != 0 || data == null) {
                listener.onRequestFailed(adType, ValretixAdsError.CONFIG_ERROR);
                return;
            }
            Map<String, Object> result = new HashMap<>();
            // The id stored here is the one passed in as extra, not one read from the body.
            result.put("blockId", extra);
            // Any exception AdData throws while reading the data object lands in the catch below
            // as CONFIG_DATA_ERROR.
            result.put("adData", new AdData(data));
            listener.onRequestSuccess(adType, result);
        } catch (Exception e) {
            LogUtil.e(TAG, "[type=" + adType + "] adx config parse error: " + e);
            listener.onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
        }
    }

    /** The JSON object as a map, nested objects as maps and arrays as lists. */
    public static Map<String, Object> parseMediationConfig(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        // Every key is converted through toValue. For example, {"a":{"b":[1,{"c":2}]}} becomes a
        // map whose "a" is a map whose "b" is a list holding 1 and a map {c=2}.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // A JSON null stays as JSONObject.NULL, because opt returns that object rather than
            // Java null.
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return parseMediationConfig((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(toValue(arr.opt(i)));
            }
            return list;
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
        return value;
    }

    /**
     * Report GETs go to the report executor with no extra headers; the answer goes to a
     * ReportResponseCallback.
     */
    public void report(String url) {
        get(url, new HashMap<String, String>(), new ReportResponseCallback(this), POOL_REPORT);
    }

    /**
     * Same as report, except the answer goes to a DspReportCallback.
     */
    public void reportToDsp(String url) {
        get(url, new HashMap<String, String>(), new DspReportCallback(this), POOL_REPORT);
    }

    /** Reads the server's clock from an answer's Date header into ClientProperties.sDraftTime. */
    public void syncServerTime() {
        get(ValretixAdsConfig.getHost() + PATH_TIME, new DateHeaderCallback(this));
    }

    /**
     * Downloads into path + ".tmp", going on from the bytes already there (HTTP Range), and
     * renames it to path when complete.
     */
    public void rangeDownload(String url, String path, DownloadListener listener) {
        // Bytes go to path plus ".tmp", and the current length of that file is where the download
        // resumes.
        File tempFile = new File(path + ".tmp");
        RandomAccessFile raf;
        long offset;
        try {
            // Missing directories are created here. If the file cannot be opened, the listener
            // hears a failure and no request is made.
            tempFile.getParentFile().mkdirs();
            raf = new RandomAccessFile(tempFile, "rw");
            // With 40960 bytes already on disk, offset is 40960 and the header is "Range:
            // bytes=40960-". A new file gives 0 and "bytes=0-", which asks for the whole file.
            offset = raf.length();
            // The file pointer moves to the end, so new bytes are written after the part already
            // there.
            raf.seek(offset);
        } catch (Exception e) {
            // The listener may be null, and every call to it here is guarded.
            if (listener != null) {
                listener.onDownloadFailed("Cache file open failed: " + e.getMessage());
            }
            return;
        }
        if (listener != null) {
            // The start is signalled before the request is even queued.
            listener.onDownloadStarted();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Range", "bytes=" + offset + "-");
        get(url, headers, new RangeDownloadCallback(this, offset, raf, listener, tempFile, path), POOL_DOWNLOAD);
    }

    /**
     * Adapts a ResultCallback to a DownloadListener. Start and progress are dropped, and
     * completion and failure map to onSuccess and onFailed.
     */
    public void rangeDownload(String url, String path, final ResultCallback callback) {
        rangeDownload(url, path, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double percent, long length) {
            }

            @Override
            public void onDownloadCompleted() {
                callback.onSuccess();
            }

            @Override
            public void onDownloadFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}
