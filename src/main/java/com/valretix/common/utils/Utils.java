/*
 * Hex MD5 hashing, and the app name taken from PackageUtil.
 */
package com.valretix.common.utils;

import android.content.Context;

import java.security.MessageDigest;

public class Utils {

    /** Lower-case hex MD5 of the UTF-8 bytes, or "" when the input is null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and printing with %02x gives two digits per byte, so the
                // 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any digest or encoding failure also gives "", the same as null input.
            return "";
        }
    }

    public static String getAppName(Context context) {
        return PackageUtil.getAppName(context);
    }
}
