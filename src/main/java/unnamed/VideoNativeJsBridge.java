/*
 * Exposes click, close and skip callbacks to JavaScript in a VideoNativeActivity's web view and
 * forwards them to the activity's video event listener under its block id.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.nativead.NativeJavaScriptInterface;
import com.valretix.platform.videonative.VideoNativeActivity;

public class VideoNativeJsBridge implements NativeJavaScriptInterface {

    private static final String TAG = "ValretixAds_VideoNativeActivity";

    final VideoNativeActivity activity;

    public VideoNativeJsBridge(VideoNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void onSkip(long currentPlayTime) {
    }

    @Override
    @JavascriptInterface
    public void onClick() {
        // WebView calls @JavascriptInterface methods on a background thread, not the main thread,
        // so these listener calls run off the UI thread.
        LogUtil.d(TAG, "onClick");
        if (activity.mVideoEventListener != null) {
            activity.mVideoEventListener.onVideoClicked(activity.mOurBlockId);
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        LogUtil.d(TAG, "onClose");
        if (activity.mVideoEventListener != null) {
            // The finished report goes out before finish() is called, so the listener hears it
            // while the activity still exists.
            activity.mVideoEventListener.onVideoFinished(activity.mOurBlockId, true);
        }
        activity.finish();
    }



}
