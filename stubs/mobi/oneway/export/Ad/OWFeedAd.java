// Stand-in for the Oneway ad SDK's feed ad (mobi.oneway.export.Ad.OWFeedAd): a load gives one plain ad; bound to a container it shows a plain view, reports its show, and a tap on it or a click view is a click.
package mobi.oneway.export.Ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

    public void bindView(ViewGroup container, List<View> clickViews, InteractionListener listener) {
        StandInAdView view = new StandInAdView(container.getContext(), "Oneway feed").onClick(listener::onAdClick);
        container.addView(view);
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> StandInAdView.onMain(listener::onAdClick));
            }
        }
        StandInAdView.onMain(listener::onAdShow);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
