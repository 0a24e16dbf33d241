/*
 * Maps an integer layout type to a Mintegral express view. Types 1 to 5 select the fixed layouts,
 * and any other value, including 0 and negatives, gives DefaultMintegralNativeView.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;

import com.mintegral.msdk.out.Campaign;

/** The Mintegral express view for a layout type; 0 and unknown types give the default layout. */
public class ExpressNativeViewFactory {

    public static IExpressNativeView<Campaign> createNativeView(Context context, int layoutType) {
        // Every call builds a new view; nothing is cached.
        switch (layoutType) {
            case 1:
                return new MintegralUImageBTextNativeView(context);
            case 2:
                return new MintegralUTextBImageNativeView(context);
            case 3:
                return new MintegralLImageRTextNativeView(context);
            case 4:
                return new MintegralLTextRImageNativeView(context);
            case 5:
                return new MintegralCoreImageNativeView(context);
            default:
                return new DefaultMintegralNativeView(context);
        }
    }
}
