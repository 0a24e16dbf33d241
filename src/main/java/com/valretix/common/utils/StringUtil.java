/*
 * Null and whitespace-only strings both count as empty.
 */
package com.valretix.common.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
