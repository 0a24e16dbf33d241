/*
 * Delivers load results to the user's listener on the looper it is built with, and the processor
 * builds it on the main looper and posts messages 256 (success) and 257 (failure) to it. The
 * request is read from the processor when each message is handled, not when it was sent, so the
 * callback goes to whichever request is current at that moment.
 */
package unnamed;

import com.valretix.core.bean.AdRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;

class CallbackHandler extends Handler {

    final ExpressNativeAdProcessor processor;

    CallbackHandler(ExpressNativeAdProcessor processor, Looper looper) {
        super(looper);
        this.processor = processor;
    }

    @Override
    public void handleMessage(Message msg) {
        AdRequest request = processor.__Request;
        switch (msg.what) {
            case 256: // load success message
                if (request != null && request.getListener() != null) {
                    LogUtil.d(processor.logTag, "Load success, invoke to user's callback : " + msg.obj);
                    // Wraps the payload (the native ad data) in an event of type 1; a missing
                    // request or listener only logs, and the result is dropped.
                    request.getListener().onEvent(new AdEvent(1, msg.obj));
                } else {
                    LogUtil.e(processor.logTag, "Fatal error: can not find user's request or listener instance.");
                }
                break;
            case 257: // load failed message
                if (request != null && request.getListener() != null) {
                    LogUtil.w(processor.logTag, "Load failed, invoke to user's callback : " + msg.obj);
                    request.getListener().onEvent(new AdEvent(2, msg.obj));
                } else {
                    LogUtil.e(processor.logTag, "Fatal error: can not find user's request or listener instance.");
                }
                break;
        }
    }
}
