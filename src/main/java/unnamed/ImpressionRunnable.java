/*
 * Posted by LayoutRunnable one second after first layout, and runs the view's impression report.
 */
package unnamed;

class ImpressionRunnable implements Runnable {

	final LayoutRunnable parent;

	ImpressionRunnable(LayoutRunnable layoutRunnable) {
		parent = layoutRunnable;
	}

	@Override
	public void run() {
		parent.client.adView.impressionReport();
	}
}
