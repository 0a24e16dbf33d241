package com.valretix;

import android.content.Context;

import java.io.File;

import unnamed.ModeSwitchMap;

/**
 * SDK-wide settings: the server mode (test or release) that picks the config, report and UDID
 * host, the cache folders, and the Mintegral init flag.
 */
public class ValretixAdsConfig {

    public enum Mode {
        MODE_TEST, MODE_RELEASE
    }

    private static final String RELEASE_HOST = "https://sdk.valretix.example";

    public static String AD_HTML_ROOT_PATH = "";
    public static String AD_NATIVE_ROOT_PATH = "";
    public static String AD_NATIVE_PLATFORM_PATH = "";

    public static boolean mintegralStatus = false;

    /**
     * Release unless setMode changes it, which applies to the whole process.
     */
    private static Mode sMode = Mode.MODE_RELEASE;
    private static String sTestHost = "";

    /**
     * The setting that points the SDK's servers at another host: MODE_TEST uses testHost (e.g. a
     * local server's base URL), MODE_RELEASE the SDK's own host.
     */
    public static void setMode(Mode mode, String testHost) {
        sMode = mode;
        // Null is stored as empty, so getHost never returns null.
        sTestHost = testHost == null ? "" : testHost;
    }

    public static String getHost() {
        // Any case not matched falls back to the release host.
        switch (ModeSwitchMap.$SwitchMap$com$valretix$ValretixAdsConfig$Mode[sMode.ordinal()]) {
            case 1:
                return sTestHost;
            case 2:
            default:
                return RELEASE_HOST;
        }
    }

    public static Mode getMode() {
        return sMode;
    }

    static void initPaths(Context context) {
        // With files dir F this gives F/valretix/html/ and F/valretix/native/platform/.
        String root = context.getFilesDir().getAbsolutePath() + File.separator + "valretix" + File.separator;
        AD_HTML_ROOT_PATH = root + "html" + File.separator;
        AD_NATIVE_ROOT_PATH = root + "native" + File.separator;
        AD_NATIVE_PLATFORM_PATH = AD_NATIVE_ROOT_PATH + "platform" + File.separator;
        // mkdirs also creates the parent folders. An existing folder is fine, and the result is
        // not checked.
        new File(AD_HTML_ROOT_PATH).mkdirs();
        new File(AD_NATIVE_PLATFORM_PATH).mkdirs();
    }
}
