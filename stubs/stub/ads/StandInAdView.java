// Plain ad view shared by the ad SDK stand-ins (no such class in the real SDKs): a solid box in the SDK's colour with a word;
// a tap on it is a click, its "×" a close.
package stub.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public StandInAdView(Context context, String word, int color) {
        super(context);
        setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Runs the callback on the main thread, where the SDK calls its listeners. */
    public static void onMain(Runnable callback) {
        MAIN.post(callback);
    }

    public StandInAdView onClick(Runnable callback) {
        setOnClickListener(v -> onMain(callback));
        return this;
    }

    /** Adds the "×" that takes the view away and then reports the close. */
    public StandInAdView onClose(Runnable callback) {
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            remove();
            onMain(callback);
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    /** Covers the activity's content, as a full-screen ad does. */
    public void showOver(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content))
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
