/*
 * Drives an ad view through its WebView's page lifecycle. onPageStarted clears the shared
 * page-finished flag, and onPageFinished sets it once per load and posts a LayoutRunnable, which
 * sizes the WebView and sets the layout-done flag. Link clicks count as ad clicks only when an ad
 * is present, clicking is enabled and both flags are set. Main-frame load errors and HTTP errors
 * are forwarded to the view's listeners, and the two onReceivedError overloads are split by API
 * level.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.xy.sdk.View;

import java.util.HashMap;
import java.util.Map;

public class AdWebViewClient extends WebViewClient {

	/**
	 * The ad view whose WebView, flags, handler and listeners every callback reads; this client
	 * keeps no state of its own.
	 */
	final View adView;

	public AdWebViewClient(View adView) {
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// compareAndSet lets only the first finish per load go on, so the bridge transition, setup
		// and layout post run once even if the WebView reports several finishes.
		if (!adView.getPageFinished().compareAndSet(false, true)) {
			return;
		}
		if (adView.getWebView() == null) {
			return;
		}
		if (adView.hasJsBridge()) {
			adView.getJsBridge().show(adView.getWebView(), adView.getContext());
		}
		WebViewSetup.setup(adView.getWebView(), adView.getAd());
		adView.getHandler().post(new LayoutRunnable(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The flag is cleared before the null check, which stops click handling during the new
		// load and re-arms the once-only work in onPageFinished.
		adView.getPageFinished().set(false);
		if (adView.getWebView() == null) {
			return;
		}
		if (adView.hasJsBridge()) {
			adView.getJsBridge().captureSnapshot(adView.getWebView(), adView.getContext());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// This is the API 23+ error path. The legacy overload returns early on those versions, so
		// each error is reported once; like it, only the main frame's errors are reported.
		if (!request.isForMainFrame()) {
			return;
		}
		adView.getListeners().notifyImpressionReceivedError(error.getErrorCode(), error.getDescription().toString());
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		if (!request.isForMainFrame()) {
			return;
		}
		adView.getListeners().notifyImpressionReceivedError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Every certificate error cancels the load instead of proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// javascript: URLs in any letter case take the default handling and are never treated as
		// clicks.
		if (url.toLowerCase().startsWith("javascript:")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			if (!(adView.getAd() != null && adView.getClickEnabled().get())) {
				return super.shouldOverrideUrlLoading(view, url);
			} else if (adView.getPageFinished().get() && adView.getLayoutDone().get()) {
				long interval = -1L;
				// interval stays -1 when no start time is set; for example, a start time 2500 ms
				// ago gives "2500".
				if (adView.getStartTime() > 0L) {
					interval = System.currentTimeMillis() - adView.getStartTime();
				}
				// The same map of placeholder keys goes to handleUrl and then to trackClick.
				Map<String, String> params = new HashMap<>();
				params.put("{xy_sdk_width}", Integer.toString(adView.getWebView().getWidth()));
				params.put("{xy_sdk_height}", Integer.toString(adView.getWebView().getHeight()));
				params.put("{xy_sdk_click_down_x}", Integer.toString(adView.getClickDownX()));
				params.put("{xy_sdk_click_down_y}", Integer.toString(adView.getClickDownY()));
				params.put("{xy_sdk_click_up_x}", Integer.toString(adView.getClickUpX()));
				params.put("{xy_sdk_click_up_y}", Integer.toString(adView.getClickUpY()));
				params.put("{xy_sdk_reporting_interval}", Long.toString(interval));
				// The click is tracked and reported only when handleUrl accepts the URL; in both
				// cases the WebView does not load it.
				if (adView.handleUrl(url, params)) {
					adView.getAd().trackClick(params);
					adView.getListeners().notifyClicked();
					return true;
				}
			}
			return true;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Below API 23 this overload carries no frame information, so errors are forwarded without
		// the main-frame filter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return;
		}
		adView.getListeners().notifyImpressionReceivedError(errorCode, description);
	}
}
