/*
 * Mintegral express layout that stacks the icon-and-name row above the media (vertical, media
 * last). It wires its own close, media and icon-load listeners, so render also fetches the icon.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.MintegralCloseClickListener;
import unnamed.MintegralMediaViewListener;
import unnamed.MintegralImageLoadListener;

/** The Mintegral express layout with the icon and name above the media. */
public class MintegralUTextBImageNativeView extends DefaultMintegralNativeView {

    public MintegralUTextBImageNativeView(Context context) {
        super(context, LinearLayout.VERTICAL, false, true);
        wire(new MintegralCloseClickListener(this), new MintegralMediaViewListener(this), new MintegralImageLoadListener(this));
    }
}
