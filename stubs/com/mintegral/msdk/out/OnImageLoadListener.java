// Stand-in for the Mintegral ad SDK's image listener (com.mintegral.msdk.out.OnImageLoadListener).
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public interface OnImageLoadListener {
    void loadSuccess(Drawable drawable, int index);

    void loadError(String message);
}
