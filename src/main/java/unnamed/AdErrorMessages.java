/*
 * Builds the error strings that the banner adapters pass to a listener's failure callback. Each
 * string names either a missing SDK class, a missing platform, or a failed ad load.
 */
package unnamed;

public class AdErrorMessages {

    public static String sdkClassNotFoundMessage(String className) {
        return "Can not find target platform sdk. The class name is " + className;
    }

    public static String sdkPlatformNotFoundMessage(String platformName) {
        return "Can not find target platform sdk. The target platform is " + AdChannels.channelName(platformName);
    }

    public static String adLoadFailedMessage(String adName, String errorMessage) {
        return adLoadFailedMessage(adName, -1, errorMessage);
    }

    public static String adLoadFailedMessage(String adName, int errorCode, String errorMessage) {
        StringBuilder sb = new StringBuilder(adName);
        // -1 means there is no code; the two-argument overload passes it. So ("Banner", "Activity
        // is null") yields "Banner ad load failed, message = Activity is null", and a real SDK
        // code of -1 is dropped from the text in the same way.
        if (errorCode != -1) {
            sb.append(String.format(" ad load failed, error code = %d, message = %s", new Object[]{Integer.valueOf(errorCode), errorMessage}));
        } else {
            sb.append(String.format(" ad load failed, message = %s", new Object[]{errorMessage}));
        }
        return sb.toString();
    }
}
