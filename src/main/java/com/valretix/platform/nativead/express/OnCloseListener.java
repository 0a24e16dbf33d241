package com.valretix.platform.nativead.express;

import android.view.View;

/** An express view's close control was tapped. */
public interface OnCloseListener {

    /**
     * Receives a View, and what is done with it is up to the implementer.
     */
    void onClose(View view);
}
