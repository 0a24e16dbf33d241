/*
 * Dispatches messages on the given Looper to the listener of the processor's mImminentAdRequest.
 * Code 256 becomes an AdEvent of type 1 and code 257 an AdEvent of type 2, each carrying msg.obj.
 * All other codes are ignored.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.FixedNativeAdProcessor;

public class FixedNativeAdHandler extends Handler {

    final FixedNativeAdProcessor processor;

    public FixedNativeAdHandler(FixedNativeAdProcessor fixedNativeAdProcessor, Looper looper) {
        super(looper);
        this.processor = fixedNativeAdProcessor;
    }

    @Override
    public void handleMessage(Message msg) {
        // The request is read once for each message, so a request replaced between messages
        // reaches the newer listener. A null request or null listener is logged and the message is
        // dropped.
        AdRequest mImminentAdRequest = this.processor.mImminentAdRequest;
        if (256 == msg.what) {
            if (mImminentAdRequest == null || mImminentAdRequest.getListener() == null) {
                LogUtil.e("ValretixAds_FixedNativeAdProcessor", "Fatal error: can not find user's request or listener instance.");
                return;
            }
            mImminentAdRequest.getListener().onEvent(new AdEvent(1, msg.obj));
        } else if (257 == msg.what) {
            if (mImminentAdRequest == null || mImminentAdRequest.getListener() == null) {
                LogUtil.e("ValretixAds_FixedNativeAdProcessor", "Fatal error: can not find user's request or listener instance.");
                return;
            }
            mImminentAdRequest.getListener().onEvent(new AdEvent(2, msg.obj));
        }
    }
}
