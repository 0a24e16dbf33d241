/*
 * Handles Mintegral media-view events for a DefaultMintegralNativeView. Fullscreen changes and
 * video start only reach the debug log. A video ad click is handed, with the clicked Campaign, to
 * the view's mMediaViewClickListener, which is read at the moment of the click.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_mobvista.platform.nativead.DefaultMintegralNativeView;

public class DefaultNativeMediaViewListener implements OnMTGMediaViewListener {

    final DefaultMintegralNativeView view;


    public DefaultNativeMediaViewListener(DefaultMintegralNativeView view) {
        this.view = view;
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
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("#onVideoAdClicked : " + campaign);
        // If no media click listener has been set, the click is dropped, and only the debug log
        // above records it.
        if (view.mMediaViewClickListener != null) {
            view.mMediaViewClickListener.onClick(campaign);
        }
    }


    @Override
    public void onVideoStart() {
        LogUtil.d("#onVideoStart");
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String url) {

    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String url) {

    }

    @Override
    public void onStartRedirection(Campaign campaign, String url) {

    }

}
