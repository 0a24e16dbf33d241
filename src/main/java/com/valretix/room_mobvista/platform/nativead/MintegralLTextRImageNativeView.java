package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.LTextRImageCloseListener;
import unnamed.LTextRImageMediaViewListener;

/** The Mintegral express layout with the icon and name left of the media. */
public class MintegralLTextRImageNativeView extends DefaultMintegralNativeView {

    public MintegralLTextRImageNativeView(Context context) {
        // A row with the text first; the media, at weight 1, takes the width the text leaves. No
        // image listener, so no icon loads.
        super(context, LinearLayout.HORIZONTAL, false, true);
        wire(new LTextRImageCloseListener(this), new LTextRImageMediaViewListener(this), null);
    }
}
