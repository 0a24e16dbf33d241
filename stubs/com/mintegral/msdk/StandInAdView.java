// Plain ad view of the Mintegral ad SDK stand-in (no such class in the real SDK): the shared plain view in Mintegral's colour.
package com.mintegral.msdk;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFF00838F);
    }
}
