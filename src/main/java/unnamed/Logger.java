/*
 * Mirrors logcat calls to a remote logging endpoint. Each wrapper writes to logcat first and
 * returns that result, then log() posts a JSON record if remote logging is on and the level meets
 * the threshold. The static initializer fills the shared logExtras map once with app, device and
 * screen fields. That map is copied into every record's extra object and is also the body of the
 * configuration request whose reply sets logLevel.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class Logger {

	/**
	 * One client serves the configuration post and all log posts; the static block sets its
	 * interceptor and User-Agent header.
	 */
	private static final XyHttpClient httpClient = new XyHttpClient();

	/**
	 * Written only in the static initializer; log() copies it into a new JSONObject each time, so
	 * per-call fields do not carry into later records.
	 */
	static final Map<String, String> logExtras = new HashMap<>();

	// 0 disables remote logging
	static volatile int logLevel = 0;

	static {
		// This initializer runs on first use of Logger. It posts the device fields to
		// sdk/configuration, and XySdkConfigCallback then sets logLevel. Until that reply arrives,
		// remote logging stays off.
		httpClient.addInterceptor(new RequestInterceptor());
		httpClient.setHeader("User-Agent", DeviceInfo.getUserAgent());
		Uri configUri = Uri.parse(AdSdk.apiUrl).buildUpon()
				.appendEncodedPath("sdk/configuration").build();
		logExtras.put("app_name", XyAppInfo.getAppName());
		logExtras.put("app_bundle", XyAppInfo.getBundleId());
		logExtras.put("app_version", XyAppInfo.getAppVersion());
		logExtras.put("sdk_version", "2.2.0");
		logExtras.put("oaid", AdSdk.getOaid());
		logExtras.put("imei", DeviceInfo.getImei());
		logExtras.put("imsi", DeviceInfo.getImsi());
		logExtras.put("plmn", DeviceInfo.getPlmn());
		logExtras.put("android_id", DeviceInfo.getAndroidId());
		logExtras.put("model", DeviceInfo.getModel());
		logExtras.put("make", DeviceInfo.getMake());
		logExtras.put("brand", DeviceInfo.getBrand());
		logExtras.put("language", DeviceInfo.getLanguage());
		logExtras.put("connection_type", DeviceInfo.getConnectionType());
		logExtras.put("mac", DeviceInfo.getMac());
		logExtras.put("os", DeviceInfo.getOs());
		logExtras.put("os_version", DeviceInfo.getOsVersion());
		logExtras.put("screen_width", Integer.toString(ScreenInfo.getWidth()));
		logExtras.put("screen_height", Integer.toString(ScreenInfo.getHeight()));
		logExtras.put("screen_dpi", Integer.toString(ScreenInfo.getDpi()));
		logExtras.put("screen_px_ratio", Float.toString(ScreenInfo.getPixelRatio()));
		httpClient.post(configUri.toString(), new JSONObject(logExtras).toString(), new XySdkConfigCallback());
	}

	/**
	 * Indexed by Android log priority: DEBUG (3) through ERROR (6) map to names, and indices 0 to
	 * 2 are blank. Every wrapper passes DEBUG, INFO, WARN or ERROR.
	 */
	private static final String[] levelNames = new String[]{
			"",
			"",
			"",
			"DEBUG",
			"INFO",
			"WARN",
			"ERROR",
	};

	private static void log(int level, String tag, String msg, Throwable tr, Map<String, Object> props) {
		if (logLevel == 0) {
			return;
		}
		// Example: a WARN (5) threshold sends WARN and ERROR records and drops DEBUG and INFO.
		if (level >= logLevel) {
			try {
				JSONObject extra = new JSONObject(logExtras)
						.put("datetime", new Date())
						.put("tag", tag);
				if (tr != null) {
					extra
							.put("exception", tr.getMessage())
							.put("stack", Log.getStackTraceString(tr));
				}
				// Props are added after datetime, tag and the copied extras, so a prop with the
				// same key replaces them.
				if (props != null) {
					for (Map.Entry<String, Object> entry : props.entrySet()) {
						extra.put(entry.getKey(), entry.getValue());
					}
				}
				JSONObject json = new JSONObject()
						.put("level", levelNames[level])
						.put("message", msg)
						.put("extra", extra);
				// The URL is rebuilt from AdSdk.apiUrl on every call.
				String uriString = Uri.parse(AdSdk.apiUrl).buildUpon()
						.appendEncodedPath("sdk/logging").toString();
				httpClient.post(uriString, json.toString(), new LogCallback());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	static int d(String tag, String msg, Map<String, Object> props) {
		int result = Log.d(tag, msg);
		log(Log.DEBUG, tag, msg, null, props);
		return result;
	}

	static int d(String tag, String msg) {
		int result = Log.d(tag, msg);
		log(Log.DEBUG, tag, msg, null, null);
		return result;
	}

	static int e(String tag, String msg, Map<String, Object> props) {
		int result = Log.e(tag, msg);
		log(Log.ERROR, tag, msg, null, props);
		return result;
	}

	static int e(String tag, String msg, Throwable tr, Map<String, Object> props) {
		// This overload leaves the throwable out of the logcat line but still sends its message
		// and stack remotely.
		int result = Log.e(tag, msg);
		log(Log.ERROR, tag, msg, tr, props);
		return result;
	}

	static int e(String tag, String msg, Throwable tr) {
		int result = Log.e(tag, msg, tr);
		log(Log.ERROR, tag, msg, tr, null);
		return result;
	}

	static int e(String tag, Throwable tr, Map<String, Object> props) {
		int result = Log.e(tag, tr.getLocalizedMessage(), tr);
		log(Log.ERROR, tag, tr.getLocalizedMessage(), tr, props);
		return result;
	}

	static int e(String tag, Throwable tr) {
		int result = Log.e(tag, tr.getLocalizedMessage(), tr);
		log(Log.ERROR, tag, tr.getLocalizedMessage(), tr, null);
		return result;
	}

	static int i(String tag, String msg, Map<String, Object> props) {
		int result = Log.i(tag, msg);
		log(Log.INFO, tag, msg, null, props);
		return result;
	}

	static int v(String tag, String msg) {
		int result = Log.v(tag, msg);
		// Verbose calls are sent remotely at DEBUG level, so they pass the same threshold as d().
		log(Log.DEBUG, tag, msg, null, null);
		return result;
	}

	static int w(String tag, String msg, Map<String, Object> props) {
		int result = Log.w(tag, msg);
		log(Log.WARN, tag, msg, null, props);
		return result;
	}

	static int w(String tag, Throwable tr, Map<String, Object> props) {
		int result = Log.w(tag, tr);
		log(Log.WARN, tag, tr.getLocalizedMessage(), tr, props);
		return result;
	}

	static int w(String tag, Throwable tr) {
		int result = Log.w(tag, tr);
		log(Log.WARN, tag, tr.getLocalizedMessage(), tr, null);
		return result;
	}

	static int wtf(String tag, Throwable tr, Map<String, Object> props) {
		// wtf calls are sent remotely as ERROR records.
		int result = Log.wtf(tag, tr);
		log(Log.ERROR, tag, tr.getLocalizedMessage(), tr, props);
		return result;
	}

	static int wtf(String tag, String msg) {
		int result = Log.wtf(tag, msg);
		log(Log.ERROR, tag, msg, null, null);
		return result;
	}
}
