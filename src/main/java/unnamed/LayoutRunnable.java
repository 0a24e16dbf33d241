/*
 * Sizes the ad's WebView after a page finishes, then marks layout done and fires the rendered
 * event and a delayed impression report once. It is posted from AdWebViewClient.onPageFinished
 * onto the view's handler.
 */
package unnamed;

import android.view.ViewGroup;

class LayoutRunnable implements Runnable {

	final AdWebViewClient client;

	LayoutRunnable(AdWebViewClient webViewClient) {
		this.client = webViewClient;
	}

	@Override
	public void run() {
		if (client.adView.getWebView() == null) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = client.adView.getWebView().getLayoutParams();
		// A NaN aspect ratio means no fixed ratio, so the WebView fills the width and wraps its
		// content height.
		if (Float.isNaN(client.adView.getAdSize().getAspectRatio())) {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Without a page viewport, the injected script fixes the viewport and sets the body
			// height in vw from the ratio; for example, a ratio of 2.0 gives 50.0vw.
			if (!client.adView.getAd().hasViewport()) {
				String js = "javascript: (function() {"
						+ "    var meta = document.createElement('meta');"
						+ "    meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0,"
							+ "minimum-scale=1.0, user-scalable=0';\n"
						+ "    meta.name = 'viewport';"
						+ "    document.getElementsByTagName('head')[0].appendChild(meta);"
						+ "    document.body.style.height = '"
						+ (100f / client.adView.getAdSize().getAspectRatio()) + "vw';"
						+ "    document.body.style.position = 'relative';"
						+ "    document.body.style.margin = 0;"
						+ "    document.body.style.padding = 0;"
						+ "    document.body.style.overflow = 'hidden';"
						+ "})();";
				client.adView.getWebView().loadUrl(js);
			}
			// Only dimensions that the ad view itself wraps switch to WRAP_CONTENT; the others
			// keep the WebView's current values.
			if (client.adView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			if (client.adView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}
		client.adView.getWebView().setLayoutParams(layoutParams);
		// Sizing runs again for later page finishes, but the rendered and impression events fire
		// only when the layout-done flag first flips.
		if (!client.adView.getLayoutDone().compareAndSet(false, true)) {
			return;
		}
		client.adView.getListeners().notifyRendered();
		if (client.adView.shouldReportImpression()) {
			// The impression report is delayed 1000 ms after rendering.
			client.adView.getHandler().postDelayed(new ImpressionRunnable(this), 1000);
		}
	}
}
