/*
 * Renders the instance's campaign into its native view and reports a render event the first time
 * only.
 */
package unnamed;

import com.valretix.core.strategy.AdEvent;

class ExpressRenderTask implements Runnable{

    final ExpressMintegralNativeAdInstance owner;

    ExpressRenderTask(ExpressMintegralNativeAdInstance owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.nativeView.render(owner.campaign);
        // 渲染上报
        if (!owner.renderReported) {
            // Set even when no listener exists, so no later render reports.
            owner.renderReported = true;
            if (owner.eventListener != null) {
                owner.eventListener.onEvent(new AdEvent(3));
            }
        }
    }
}
