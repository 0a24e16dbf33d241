package unnamed;

/**
 * Retries through loadAd after the backoff delay chosen in LoadCallback2.
 */
class RetryRunnable implements Runnable {

	final LoadCallback2 callback;

	RetryRunnable(LoadCallback2 loadCallback) {
		this.callback = loadCallback;
	}

	@Override
	public void run() {
		callback.view.loadAd();
	}
}
