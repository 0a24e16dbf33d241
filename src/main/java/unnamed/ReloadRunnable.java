/*
 * Posted by LoadRunnable when the view is not yet visible; calls reload(true) on that view.
 */
package unnamed;

class ReloadRunnable implements Runnable {

	final LoadRunnable parent;

	ReloadRunnable(LoadRunnable layoutRunnable) {
		this.parent = layoutRunnable;
	}

	@Override
	public void run() {
		parent.view.reload(true);
	}
}
