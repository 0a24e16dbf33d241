// Stand-in for the Mintegral ad SDK's native ad data (com.mintegral.msdk.out.Campaign): a numbered plain ad.
package com.mintegral.msdk.out;

import com.mintegral.msdk.StandInAdView;

public class Campaign {
    /** The plain ad's kind: an image with a title. */
    private static final int TYPE_PLAIN = 1;

    private final String id;

    public Campaign(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return "Mintegral ad " + id;
    }

    public int getType() {
        return TYPE_PLAIN;
    }

    /** The plain ad has no icon to load: the listener hears the error on the main thread. */
    public void loadIconUrlAsyncWithBlock(OnImageLoadListener listener) {
        StandInAdView.onMain(() -> listener.loadError("the plain ad has no icon"));
    }

    @Override
    public String toString() {
        return getAppName();
    }
}
