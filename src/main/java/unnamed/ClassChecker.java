/*
 * Reports whether a class name cannot be resolved by Class.forName, which also initializes the
 * class when it is found.
 */
package unnamed;

public class ClassChecker {

    public static boolean isClassMissing(String clazz) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return aClass == null;
    }
}
