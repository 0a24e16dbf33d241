package unnamed;

/**
 * Use to hold version constants
 */
public class VersionConstants {
    /**
     * Separate from the version string that AppConfig.getVersion sends.
     */
    public static final String NEW_COLORFUL_VERSION = "1.5.1";
}
