// Plain ad view of the Sigmob ad SDK stand-in (no such class in the real SDK): the shared plain view in Sigmob's colour.
package com.sigmob.windad;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFF6A1B9A);
    }
}
