// Plain ad view of the QYS ad SDK stand-in (no such class in the real SDK): the shared plain view in QYS's colour.
package com.quys.libs;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFF5D4037);
    }
}
