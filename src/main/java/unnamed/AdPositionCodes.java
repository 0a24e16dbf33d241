package unnamed;

/**
 * The ad type codes that key the config's "adInfo": 1 banner, 2 splash, 3 interstitial, 4 native,
 * 5 rewarded video.
 */
public final class AdPositionCodes {

    public static String[] getCodes() {
        // A new array on each call, so callers may change it freely.
        return new String[]{"1", "2", "3", "4", "5"};
    }
}
