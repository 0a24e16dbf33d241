package unnamed;

import android.view.View;

/**
 * Forwards the close-button click to the owner's current callback, if one is set.
 */
class ExpressNativeCloseClickListener2 implements View.OnClickListener {
    final ExpressNativeAdDataImpl owner;

    ExpressNativeCloseClickListener2(ExpressNativeAdDataImpl expressNativeAdData) {
        this.owner = expressNativeAdData;
    }

    @Override
    public void onClick(View v) {
        if (owner.expressCallback != null) {
            owner.expressCallback.onClose();
        }
    }
}
