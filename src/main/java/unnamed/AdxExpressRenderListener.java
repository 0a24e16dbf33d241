/*
 * Handles the outcome of rendering an express ad view: success binds the rendered view for
 * interaction, and failure reports a render failure to the app callback on the UI thread.
 */
package unnamed;

import android.view.View;

import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.core.helper.MainThreadScheduler;

import java.util.ArrayList;
import java.util.List;

class AdxExpressRenderListener implements OnRenderListener {
    final ExpressNativeAdDataImpl owner;

    AdxExpressRenderListener(ExpressNativeAdDataImpl expressNativeAdData) {
        this.owner = expressNativeAdData;
    }

    @Override
    public void onRenderSuccess() {
        List<View> clickViews = new ArrayList<>();
        // 渲染视图下的所有子视图都作为可点击视图绑定
        owner.collectChildViews(owner.expressView, clickViews);
        // All descendants of the view become click views and no creative views are passed; later
        // show, click and error events flow through ExpressNativeInteractionListener.
        owner.adData.bindAdToView(owner.expressView, clickViews, null, new ExpressNativeInteractionListener(this));
    }

    @Override
    public void onRenderFailed() {
        MainThreadScheduler.runOnUiThread(new ExpressRenderFailedRunnable(this));
    }

}
