// Plain ad view of the Uniplay ad SDK stand-in (no such class in the real SDK): the shared plain view in Uniplay's colour.
package com.uniplay.adsdk;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFFC62828);
    }
}
