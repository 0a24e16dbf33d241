/*
 * Handles an ad response. On success it stores the template and assets, marks the view loaded with
 * clicks disabled, notifies and tracks, and resets the retry delay. On failure it retries with a
 * doubling delay until the maximum retry count is reached.
 */
package unnamed;

import com.xy.sdk.View;

public class XyViewLoadCallback implements XyAdResponseCallback {

	final View view;

	public XyViewLoadCallback(View view) {
		this.view = view;
	}

	@Override
	public void onResponse(VideoTracker response, Exception e) {
		if (view.getWebView() == null) {
			return;
		}
		if (e == null) {
			AssetStore.setTemplate(response.getTemplate());
			AssetStore.setAssets(response.getAssets());
			view.setLoading(false);
			view.setLoaded(true);
			view.getClickEnabled().set(false);
			view.setAd(response);
			view.getListeners().notifyLoaded();
			view.getTracker().track(response);
			view.getRetryDelay().set(1000);
			if(view.isAutoReload()) {
				view.reload(view.shouldReportImpression());
			}
		} else {
			view.getListeners().notifyFailedToLoad(e);
			if (view.getRetryCount() < view.getMaxRetries()) {
				int delay = view.getRetryDelay().get();
				// The current delay is used and the stored one doubles while it is below 30000, so
				// the waits run 1000, 2000, 4000, 8000, 16000 and then 32000 each time after that.
				if (delay < 30000) {
					view.getRetryDelay().set(delay * 2);
				}
				view.getHandler().postDelayed(new RetryRunnable(this), delay);
			} else {
				view.getListeners().notifyImpressionFailed();
			}
		}
	}

}
