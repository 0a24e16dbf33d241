/*
 * Shows the stored message as a long Toast when run, which needs a thread with a Looper; a null
 * message appears as "null" through StringBuilder.append.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastLongRunnable
    implements Runnable
{

        final Context context;
        final String message;

        public ToastLongRunnable(Context context1, String s)
        {
            context = context1;
            message = s;
        }

        public void run()
        {
            Toast.makeText(context, (new StringBuilder()).append("").append(message).toString(), Toast.LENGTH_LONG).show();
        }
}
