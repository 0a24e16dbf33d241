/*
 * Ends the loading state and, only when a reset is pending, clears the loaded state and retry
 * count and starts a new ad load.
 */
package unnamed;

import com.xy.sdk.View;

public class ResetRunnable implements Runnable {

	final View view;

	public ResetRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setLoading(false);
		if (!view.isPendingReset()) {
			return;
		}
		view.setLoaded(false);
		view.setRetryCount(0);
		view.loadAd();
	}

}
