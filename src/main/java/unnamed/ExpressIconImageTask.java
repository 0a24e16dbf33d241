/*
 * Loads the icon of an express native view and mirrors ExpressCoreImageTask. Both set a ready flag
 * on the shared view under its lock, and success is reported only when both icon and main image
 * are ready.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.adx.comm.plugins.nativead.ExpressNativeView;
import com.valretix.common.download.ImageLoadTask;
import com.valretix.common.utils.LogUtil;

/**
 * 图标图像加载
 */
@SuppressLint("StaticFieldLeak")
public class ExpressIconImageTask extends ImageLoadTask {

    final ExpressNativeView view;
    final OnRenderListener listener;

    public ExpressIconImageTask(ExpressNativeView view, String url, OnRenderListener listener) {
        super(url);
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onReceived(Bitmap bitmap) {
        // Synchronizing on the view orders this with the main-image task, so when both succeed
        // exactly one of them, the one finishing second, calls onRenderSuccess.
        synchronized (view) {
            if (bitmap != null) {
                view.isIconImageReady = true;
                view.mIconImageView.setImageBitmap(bitmap);
                if (view.isCoreImageReady) {
                    if (listener != null) {
                        listener.onRenderSuccess();
                    }
                }
            } else {
                LogUtil.w("ValretixAds_ExpressNativeView", "Icon image view show network image failed.");
                // A failed icon reports failure only if the main image hasn't loaded either; with
                // the main image already shown, the callback is skipped.
                if (!view.isIconImageReady && !view.isCoreImageReady) {
                    if (listener != null) {
                        listener.onRenderFailed();
                    }
                }
            }
        }
    }
}
