/*
 * Fans video-ad events out to the app's listener. Each event is logged, some are reported to
 * AdStatReporter with ad type "5" when enabled is set, and the listener call is posted through
 * MainThreadPoster as a small task. Load and completion are never reported, while show, failure,
 * click and an early close are. The completed flag links a completion to the close that follows
 * it.
 */
package unnamed;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdDispatcher extends AdPositionHolder implements OnAuVideoAdListener {
    /**
     * Read by the notify tasks when they run, not when they are posted; if it is null, events are
     * dropped.
     */
    OnAuVideoAdListener listener;

    //在回调onVideoAdComplete判后在回调onVideoAdClosed,所以要记录是否看完!
    protected AtomicBoolean completed = new AtomicBoolean(false);

    public VideoAdDispatcher() {
        super();
    }

    public VideoAdDispatcher(boolean enabled) {
        super(enabled);
    }

    public void setListener(OnAuVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoAdLoaded() {
        UnionLog.logInfo("au-video", "video ad loaded");
        MainThreadPoster.post(new LoadedNotifyTask(this));
    }

    @Override
    public void onVideoAdShow() {
        UnionLog.logInfo("au-video", "video ad show");
        if (enabled) {
            AdStatReporter.reportShow(position, "5");
        }
        MainThreadPoster.post(new ShowNotifyTask(this));
    }

    @Override
    public void onVideoAdFailed(String message) {
        UnionLog.logInfo("au-video", message);
        if (enabled) {
            AdStatReporter.reportVideoError(position, "5");
        }
        MainThreadPoster.post(new FailNotifyTask(this, message));
    }

    @Override
    public void onVideoAdClicked() {
        UnionLog.logInfo("au-video", "video ad clicked");
        if (enabled) {
            AdStatReporter.reportClick(position, "5");
        }
        MainThreadPoster.post(new ClickNotifyTask(this));
    }

    @Override
    public void onVideoAdClosed() {
        UnionLog.logInfo("au-video", "video ad closed");
        // For example, complete followed by close reports nothing extra, while close without
        // complete reports "video_not_complete". The flag is then cleared so the next ad starts
        // fresh.
        if (!completed.get() && enabled) {
            AdStatReporter.reportVideoNotComplete(position, "5");
        }
        completed.set(false);
        MainThreadPoster.post(new ClosedNotifyTask(this));
    }

    @Override
    public void onVideoAdComplete() {
        UnionLog.logInfo("au-video", "video ad complete");
        // Set before posting, so a close that arrives right after still sees it.
        completed.set(true);
        MainThreadPoster.post(new CompleteNotifyTask(this));
    }
}
