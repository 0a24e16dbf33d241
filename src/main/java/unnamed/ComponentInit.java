package unnamed;

/**
 * Init step of AdSdk.init: reads the web view user agent once for the XY requests.
 */
final class ComponentInit {
    /**
     * Reads the user agent now so later requests find it cached.
     */
    static void init() {
        DeviceInfo.init();
    }
}
