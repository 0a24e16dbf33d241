package unnamed;

/**
 * The XY SDK keeps some strings encoded (AdSdk's server address, VideoBridge's interface name).
 * They stay hidden: decode hands the stored text back unchanged. AdSdk.setApiUrl supplies the
 * server address instead.
 */
final class StringUtil2 {
    /**
     * Returns its argument as given, including null.
     */
    static String decode(String value) {
        return value;
    }
}
