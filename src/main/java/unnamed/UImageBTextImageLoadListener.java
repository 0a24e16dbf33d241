/*
 * Puts the image the Mintegral SDK finishes loading into the icon view of a
 * MintegralUImageBTextNativeView.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;
import com.valretix.room_mobvista.platform.nativead.MintegralUImageBTextNativeView;

public class UImageBTextImageLoadListener implements OnImageLoadListener {

    final MintegralUImageBTextNativeView view;

    public UImageBTextImageLoadListener(MintegralUImageBTextNativeView view) {
        this.view = view;
    }

    @Override
    public void loadSuccess(Drawable drawable, int index) {
        // The index argument is ignored, so every successful load overwrites the drawable
        // currently in the icon view.
        view.mIconImageView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String message) {

    }
}
