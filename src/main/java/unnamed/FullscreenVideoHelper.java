/*
 * Shows a WebView's fullscreen custom view over the whole window root view and restores the page
 * afterwards. showCustomView attaches the view, stores the dismissal callback and turns on system
 * UI hiding; hideCustomView reverses those steps and then calls the stored callback. Only one
 * custom view is held at a time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class FullscreenVideoHelper {
	private static final ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(-1, -1);
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private WebView webView;

	public FullscreenVideoHelper(WebView webView) {
		this.webView = webView;
	}

	/**
	 * With richMedia true the flags are applied now and reapplied by the listener whenever the
	 * system changes them; with false the listener is removed and the flags are reset.
	 */
	private void setSystemUiFlags(ViewGroup rootView, boolean richMedia) {
		Runnable hideRunnable = new HideSystemUiRunnable(this, rootView);
		if (richMedia) {
			hideRunnable.run();
			rootView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, rootView, hideRunnable));
		} else {
			rootView.setOnSystemUiVisibilityChangeListener(null);
			rootView.removeCallbacks(hideRunnable);
			rootView.setSystemUiVisibility(0);
		}
	}

	/**
	 * A second request while a view is already shown is answered at once through its own callback,
	 * so the caller is not left waiting; with no root view nothing is attached and the callback is
	 * not kept.
	 */
	void showCustomView(View customView, WebChromeClient.CustomViewCallback onDismissedCallback) {
		if (this.customView == null) {
			ViewGroup rootView = (ViewGroup) webView.getRootView();
			if (rootView != null) {
				rootView.addView(customView, matchParent);
				this.customView = customView;
				this.customView.setBackgroundColor(-16777216);
				setSystemUiFlags(rootView, true);
				webView.setVisibility(4);
				customViewCallback = onDismissedCallback;
			}
		} else {
			onDismissedCallback.onCustomViewHidden();
		}
	}

	void hideCustomView() {
		if (customView != null) {
			ViewGroup rootView = (ViewGroup) webView.getRootView();
			if (rootView != null) {
				rootView.removeView(customView);
				webView.setVisibility(0);
				setSystemUiFlags(rootView, false);
				customView = null;
				// The callback is told last, after the view is detached and the page is shown
				// again.
				customViewCallback.onCustomViewHidden();
			}
		}
	}
}
