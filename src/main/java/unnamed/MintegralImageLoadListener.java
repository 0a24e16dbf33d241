/*
 * Receives the result of an image load for a native ad view and puts a successfully loaded
 * drawable into the view's icon image view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;
import com.valretix.room_mobvista.platform.nativead.MintegralUTextBImageNativeView;

public class MintegralImageLoadListener implements OnImageLoadListener {
    final MintegralUTextBImageNativeView nativeView;

    public MintegralImageLoadListener(MintegralUTextBImageNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        nativeView.mIconImageView.setImageDrawable(drawable);
    }

    /**
     * Load errors are ignored, so the icon keeps whatever it showed before.
     */
    @Override
    public void loadError(String s) {
    }
}
