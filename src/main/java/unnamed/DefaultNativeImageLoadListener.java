/*
 * Puts the image the Mintegral SDK finishes loading into the icon view of a
 * DefaultMintegralNativeView.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;
import com.valretix.room_mobvista.platform.nativead.DefaultMintegralNativeView;

public class DefaultNativeImageLoadListener implements OnImageLoadListener {

    final DefaultMintegralNativeView view;

    public DefaultNativeImageLoadListener(DefaultMintegralNativeView view) {
        this.view = view;
    }

    @Override
    public void loadSuccess(Drawable drawable, int index) {
        // The index argument is ignored, so each successful load replaces whatever drawable the
        // icon view held before.
        view.mIconImageView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String message) {

    }
}
