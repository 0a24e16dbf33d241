// Stand-in for the Oneway ad SDK's feed listener (mobi.oneway.export.AdListener.OWFeedAdListener).
package mobi.oneway.export.AdListener;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;

public interface OWFeedAdListener {
    void onAdLoad(List<OWFeedAd> ads);
}
