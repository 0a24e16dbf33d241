/*
 * Defines the five ad channel codes, "1" through "5", that the config parser looks for under
 * "channels", and maps each code to a display name.
 */
package unnamed;

public final class AdChannels {
    private static final String GDT = "1";
    private static final String LE_DOU = "2";
    private static final String MTG = "3";
    private static final String MEDIA = "4";
    private static final String TOUTIAO = "5";

    /**
     * Returns a new array on each call, so callers may change it without affecting later calls.
     */
    public static final String[] getChannelIds() {
        return new String[]{GDT, LE_DOU, MTG, MEDIA, TOUTIAO};
    }

    /**
     * Null and unknown codes fall through to "other".
     */
    public static final String channelName(String code) {
        if (GDT.equals(code)) {
            return "GDT";
        } else if (LE_DOU.equals(code)) {
            return "LE_DOU";
        } else if (MTG.equals(code)) {
            return "MTG";
        } else if (MEDIA.equals(code)) {
            return "MEDIA_4399";
        } else if (TOUTIAO.equals(code)) {
            return "TOUTIAO";
        } else {
            return "other";
        }
    }
}
