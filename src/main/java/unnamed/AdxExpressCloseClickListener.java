/*
 * Forwards a click on the express ad's close control to the owning data object's interaction
 * callback, and does nothing when no callback is set.
 */
package unnamed;

import android.view.View;

class AdxExpressCloseClickListener implements View.OnClickListener {
    final ExpressNativeAdDataImpl owner;

    AdxExpressCloseClickListener(ExpressNativeAdDataImpl expressNativeAdData) {
        this.owner = expressNativeAdData;
    }

    @Override
    public void onClick(View v) {
        if (owner.expressCallback != null) {
            owner.expressCallback.onClose();
        }
    }
}
