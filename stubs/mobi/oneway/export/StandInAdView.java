// Plain ad view of the Oneway ad SDK stand-in (no such class in the real SDK): the shared plain view in Oneway's colour.
package mobi.oneway.export;

import android.content.Context;

public class StandInAdView extends stub.ads.StandInAdView {

    public StandInAdView(Context context, String word) {
        super(context, word, 0xFF2E7D32);
    }
}
