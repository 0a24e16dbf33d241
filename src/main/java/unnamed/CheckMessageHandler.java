/*
 * Handler callback that passes a PackageChecker's result to every listener in its mCheckListeners
 * collection, with the callback chosen by the message's what code. Code 0 delivers msg.obj as a
 * response string. Code 1 delivers an error string read from the message's Bundle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.valretix.ads.checker.checker.CheckListener;
import com.valretix.ads.checker.checker.PackageChecker;

import java.util.Iterator;

public class CheckMessageHandler implements Handler.Callback {
    final PackageChecker checker;

    public CheckMessageHandler(PackageChecker checker) {
        this.checker = checker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String responseString;
        Iterator<CheckListener> iterator;
        CheckListener l;
        switch (msg.what){
            case 0:
                // A null obj is delivered as an empty string, so listeners on this path never
                // receive null.
                responseString = (null == msg.obj) ? "" : (String) msg.obj;
                for (iterator = checker.mCheckListeners.iterator();
                     iterator.hasNext(); ) {
                    l = iterator.next();
                    l.onResponse(responseString);
                }
                break;
            case 1:
                // When the Bundle has no MSG_KEY_ERROR entry, a fixed default text is used
                // instead.
                responseString = msg.getData().getString("MSG_KEY_ERROR", "\u5728JSON\u89e3\u6790\u65f6\u9047\u5230\u672a\u77e5\u5f02\u5e38");
                for (iterator = checker.mCheckListeners.iterator();
                     iterator.hasNext(); ) {
                    l = iterator.next();
                    l.onFailed(responseString);
                }
                break;
        }
        // Returns true for every what value, including unknown ones, so the Handler's own
        // handleMessage is never reached.
        return true;
    }
}
