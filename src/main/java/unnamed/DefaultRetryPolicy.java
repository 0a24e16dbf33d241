package unnamed;

/**
 * AdUnion's name for the served Volley's DefaultRetryPolicy.
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    /**
     * Arguments go unchanged to Volley: first timeout, retry count, and the timeout's growth
     * factor per retry.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
