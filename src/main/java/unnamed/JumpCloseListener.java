/*
 * Close listener that AdxNativeAd clicks pass to the jump helper; closing the browser triggers no
 * ad callback.
 */
package unnamed;

import com.valretix.adx.utils.JumpListener;

class JumpCloseListener implements JumpListener {

    final AdxNativeAd owner;

    JumpCloseListener(AdxNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onBrowserClose() {
        // This event is ignored.
    }

}
