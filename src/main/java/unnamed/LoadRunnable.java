/*
 * Loads the current ad into the view's WebView, either from its URL or from HTML built by
 * AssetStore, and then starts the view's timer. When visibility is required and the view is not
 * visible, shown and focused, it tries again through ReloadRunnable after 100 ms.
 */
package unnamed;

import android.graphics.Rect;

import com.xy.sdk.View;

public class LoadRunnable implements Runnable {

	final View view;
	final boolean checkVisibility;

	public LoadRunnable(View view, boolean checkVisibility) {
		this.view = view;
		this.checkVisibility = checkVisibility;
	}

	@Override
	public void run() {
		if (view.getWebView() == null) {
			return;
		}
		Rect visibleRect = new Rect();
		if (checkVisibility && (
				!view.getLocalVisibleRect(visibleRect)
				|| !view.getWebView().isShown()
				|| !view.hasWindowFocus())) {
			view.getHandler().postDelayed(new ReloadRunnable(this), 100);
		} else {
			view.setCheckVisibility(checkVisibility);
			view.getResumed().set(false);
			// A zero start time makes click reports use an interval of -1 until it is set again.
			view.setStartTime(0L);
			view.getWebView().resumeTimers();
			if (view.getAd().hasUrl()) {
				view.getWebView().loadUrl(view.getAd().getUrl());
			} else {
				String html = AssetStore.buildHtml(view.getAd());
				view.getWebView().loadDataWithBaseURL(
						"about:blank",
						html, "text/html", "UTF-8", null
				);
			}
			view.startTimer();
		}
	}

}
