/*
 * An AdListener that appends a short name for each callback to a list that is safe across threads,
 * so tests can wait on these names and count them. It also keeps the exception from the most
 * recent load failure.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An XY host's ad listener that records the callbacks it gets, by name. */
public final class RecordingAdListener implements AdListener {
    /**
     * A copy-on-write list lets callbacks add entries while await predicates iterate over it.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public Exception error;

    @Override public void onClosed() { events.add("closed"); }
    @Override public void onImpressionFailed() { events.add("impressionFailed"); }
    @Override public void onImpressionFinished() { events.add("impression"); }
    /**
     * The code and description are dropped; only the event name is recorded.
     */
    @Override public void onImpressionReceivedError(int code, String description) { events.add("pageError"); }
    @Override public void onLeftApplication() { events.add("leftApplication"); }
    @Override public void onOpened() { events.add("opened"); }
    @Override public void onRendered() { events.add("rendered"); }
    @Override public void onFailedToLoad(Exception e) { error = e; events.add("failedToLoad"); }
    @Override public void onLoaded() { events.add("loaded"); }
    @Override public void onClicked() { events.add("clicked"); }
}
