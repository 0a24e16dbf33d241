package unnamed;

/**
 * Retries through loadAd after the backoff delay chosen in XyViewLoadCallback.
 */
class RetryRunnable implements Runnable {

	final XyViewLoadCallback callback;

	RetryRunnable(XyViewLoadCallback loadCallback) {
		this.callback = loadCallback;
	}

	@Override
	public void run() {
		callback.view.loadAd();
	}
}
