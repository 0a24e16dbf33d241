/*
 * Listens to events from a native ad's media view for the native view it is built with. Fullscreen
 * and video-start events are only logged, and redirection events are ignored. A video click is
 * logged and then passed on, with its campaign, to the view's media click listener when one is
 * set.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.MintegralUTextBImageNativeView;

public class MintegralMediaViewListener implements OnMTGMediaViewListener {
    final MintegralUTextBImageNativeView nativeView;

    public MintegralMediaViewListener(MintegralUTextBImageNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onEnterFullscreen() {
        LogUtil.d("#onEnterFullscreen");
    }

    @Override
    public void onExitFullscreen() {
        LogUtil.d("#onExitFullscreen");
    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("#onVideoAdClicked : " + campaign);
        // When no media click listener is set, the click is only logged.
        if (nativeView.mMediaViewClickListener != null) {
            nativeView.mMediaViewClickListener.onClick(campaign);
        }
    }

    @Override
    public void onVideoStart() {
        LogUtil.d("#onVideoStart");
    }
}
