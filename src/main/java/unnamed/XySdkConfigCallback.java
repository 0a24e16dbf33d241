/*
 * Applies the server's SDK configuration: it maps logging.level to Logger's threshold and passes
 * the bundles list to XyAppInfo.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;

final class XySdkConfigCallback implements HttpCallback {
	@Override
	public void onResponse(HttpResponse response, Exception e) {
		if (e == null) {
			try {
				String level = response.getJson().getJSONObject("logging").getString("level");
				// Names match without regard to case, and any other name sets 0, which turns
				// remote logging off.
				if (level.equalsIgnoreCase("DEBUG")) {
					Logger.logLevel = Log.DEBUG;
				} else if (level.equalsIgnoreCase("INFO")) {
					Logger.logLevel = Log.INFO;
				} else if (level.equalsIgnoreCase("WARN")) {
					Logger.logLevel = Log.WARN;
				} else if (level.equalsIgnoreCase("ERROR")) {
					Logger.logLevel = Log.ERROR;
				} else {
					Logger.logLevel = 0;
				}
				XyAppInfo.setBundlesToCheck(response.getJson().getJSONArray("bundles_needed_to_check"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

}
