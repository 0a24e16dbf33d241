/*
 * Reports whether a named class loads; any Throwable, even a linkage error, gives false.
 */
package com.valretix.core.helper;

public class ReflectHelper {

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
