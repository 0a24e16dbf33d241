package unnamed;

/**
 * AdUnion's name for the served Volley's log, with its warn level (logged as an error there).
 */
public class VolleyLog extends com.android.volley.VolleyLog {

    /**
     * Takes the same format and arguments as Volley's calls; the message lands at error level.
     */
    public static void warn(String format, Object... args) {
        e(format, args);
    }
}
