/*
 * Carries out the close of an express native ad: it first detaches the ad view from its parent,
 * then tells the interaction callback and the event listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.core.strategy.AdEvent;

class ExpressCloseTask implements Runnable {

    final ExpressCloseListener owner;
    ExpressCloseTask(ExpressCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Errors while detaching are caught and printed so the callbacks below still run, for
        // example when destroy has already set nativeView to null.
        try {
            View nativeV = owner.owner.nativeView.getView();
            if(nativeV.getParent() instanceof ViewGroup){
                ((ViewGroup) nativeV.getParent()).removeView(nativeV);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (owner.owner.expressInteractCallback != null) {
            owner.owner.expressInteractCallback.onClose();
        }
        if (owner.owner.eventListener != null) {
            owner.owner.eventListener.onEvent(new AdEvent(6));
        }
    }
}
