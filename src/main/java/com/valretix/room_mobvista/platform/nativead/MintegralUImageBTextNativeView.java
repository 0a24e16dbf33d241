/*
 * Mintegral express layout that stacks the media above the icon-and-name row. Unlike the
 * horizontal layouts, it also wires an icon-load listener, so render fetches the campaign icon.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.UImageBTextCloseListener;
import unnamed.UImageBTextMediaViewListener;
import unnamed.UImageBTextImageLoadListener;

/** The Mintegral express layout with the media above the icon and name. */
public class MintegralUImageBTextNativeView extends DefaultMintegralNativeView {

    public MintegralUImageBTextNativeView(Context context) {
        super(context, LinearLayout.VERTICAL, true, true);
        wire(new UImageBTextCloseListener(this), new UImageBTextMediaViewListener(this), new UImageBTextImageLoadListener(this));
    }
}
