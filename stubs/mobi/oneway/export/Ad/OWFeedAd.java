// Stand-in for the Oneway ad SDK's feed ad (mobi.oneway.export.Ad.OWFeedAd): a load gives one plain ad.
package mobi.oneway.export.Ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.OWFeedAdListener;
import mobi.oneway.export.StandInAdView;

public class OWFeedAd {
    public static void load(Context context, OWFeedAdListener listener) {
        StandInAdView.onMain(() -> {
            List<OWFeedAd> ads = new ArrayList<>();
            ads.add(new OWFeedAd());
            listener.onAdLoad(ads);
        });
    }
}
