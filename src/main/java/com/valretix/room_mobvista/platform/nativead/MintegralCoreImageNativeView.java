/*
 * Mintegral express layout that shows only the media view in a column, with its own close and
 * media listeners and no icon listener, so render never loads the icon.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.CoreImageCloseListener;
import unnamed.CoreImageMediaViewListener;

/** The Mintegral express layout with the media alone. */
public class MintegralCoreImageNativeView extends DefaultMintegralNativeView {

    public MintegralCoreImageNativeView(Context context) {
        super(context, LinearLayout.VERTICAL, true, false);
        wire(new CoreImageCloseListener(this), new CoreImageMediaViewListener(this), null);
    }
}
