/*
 * When the video page finishes loading, builds a JSON object from VideoNativeActivity's ad bean,
 * score, time and action, hands it to the page's setData function, and then reports the video as
 * started to the activity's listener.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.videonative.VideoNativeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPageFinishedClient extends WebViewClient {

    final VideoNativeActivity activity;

    public VideoPageFinishedClient(VideoNativeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put removes a key whose value is null, so any missing bean field is
            // simply absent from the page data.
            jsonObject.put("imageUrl", this.activity.mNativeAdBean.imageUrl);
            jsonObject.put("iconUrl", this.activity.mNativeAdBean.iconUrl);
            jsonObject.put("title", this.activity.mNativeAdBean.title);
            jsonObject.put("desc", this.activity.mNativeAdBean.desc);
            jsonObject.put("score", this.activity.mScore);
            jsonObject.put("time", this.activity.mTime);
            jsonObject.put("platform", this.activity.mNativeAdBean.platformName);
            jsonObject.put("action", this.activity.mAction);
            LogUtil.v("ValretixAds_VideoNativeActivity", "[" + Thread.currentThread().getName()
                    + "]" + "jsonObject: " + jsonObject.toString());
            this.activity.mWebView.loadUrl("javascript:setData(" + jsonObject + ")");
            if (this.activity.mVideoEventListener != null) {
                // The started event fires on each onPageFinished call and carries the bean's
                // platform name.
                this.activity.mVideoEventListener.onVideoStarted(this.activity.mOurBlockId, this.activity.mNativeAdBean.platformName);
            }
        } catch (JSONException e) {
            // A JSONException skips both the setData call and onVideoStarted.
            e.printStackTrace();
        }
    }

}
