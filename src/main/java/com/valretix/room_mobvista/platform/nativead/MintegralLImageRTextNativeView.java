package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.LImageRTextCloseListener;
import unnamed.LImageRTextMediaViewListener;

/** The Mintegral express layout with the media left of the icon and name. */
public class MintegralLImageRTextNativeView extends DefaultMintegralNativeView {

    public MintegralLImageRTextNativeView(Context context) {
        // A row with the media first. There is no image listener, so the icon stays empty after
        // render.
        super(context, LinearLayout.HORIZONTAL, true, true);
        wire(new LImageRTextCloseListener(this), new LImageRTextMediaViewListener(this), null);
    }
}
