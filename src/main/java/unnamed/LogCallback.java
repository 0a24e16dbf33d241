/*
 * Handles the reply to a remote log post: failures go to logcat as errors, and successes go as a
 * verbose code and body.
 */
package unnamed;

import android.util.Log;

final class LogCallback implements HttpCallback {
	@Override
	public void onResponse(HttpResponse response, Exception e) {
		if (e != null) {
			Log.e("Logging", e.getLocalizedMessage(), e);
		} else {
			Log.v("Logging", response.getCode() + ":" + response.getBody());
		}
	}

}
