/*
 * Argument and null checks that format a message, then either throw or log. Both public checks
 * pass throwEx true and an empty string as the single format argument, so from them the
 * log-and-return-false branches are not reached.
 */
package unnamed;

import java.util.IllegalFormatException;

public final class Preconditions {

    /**
     * Check the given valid. throw a {@link java.lang.IllegalArgumentException} if false.
     */
    public static void checkArgument(boolean valid, String errorMessage) {
        checkCondition(valid, true, errorMessage, "");
    }

    /**
     * Check the given reference is not null. Throw a {@link java.lang.NullPointerException} if it is null.
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        checkObject(reference, true, errorMessage, "");
    }

    /**
     * A true condition returns at once without formatting, so building the message costs only on
     * failure.
     */
    private static boolean checkCondition(boolean valid, boolean throwEx, String errorMessageTemplate, Object... errorMessageArgs) {
        if (valid) {
            return true;
        }
        String errorMessage = formatMessage(errorMessageTemplate, errorMessageArgs);
        if (throwEx) {
            throw new IllegalArgumentException(errorMessage);
        }
        UnionLog.logMessage("", errorMessage);
        return false;
    }

    private static boolean checkObject(Object object, boolean throwEx, String errorMessageTemplate, Object... errorMessageArgs) {
        if (object != null) {
            return true;
        }
        String errorMessage = formatMessage(errorMessageTemplate, errorMessageArgs);
        if (throwEx) {
            throw new NullPointerException(errorMessage);
        }
        UnionLog.logMessage("", errorMessage);
        return false;
    }

    /**
     * String.valueOf turns a null template into "null". A template whose specifiers don't fit the
     * arguments is logged and returned unformatted, and surplus arguments are ignored by
     * String.format.
     */
    private static String formatMessage(String messageTemplate, Object... messageArgs) {
        String template = String.valueOf(messageTemplate);
        try {
            return String.format(template, messageArgs);
        } catch (IllegalFormatException e) {
            UnionLog.logMessage("", "AdUnion preconditions had a format exception: " + e.getMessage());
            return template;
        }
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

}
