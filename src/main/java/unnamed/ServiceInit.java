package unnamed;

/**
 * Init step of AdSdk.init: reads the host app's name and version once for the XY requests.
 */
final class ServiceInit {
    static void init() {
        // The reading is done by XyAppInfo.init.
        XyAppInfo.init();
    }
}
