// Plain ad view of the Kuaishou ad SDK stand-in (no such class in the real SDK): the shared plain view in Kuaishou's colour.
package com.kwad.sdk;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFFFF5000);
    }
}
