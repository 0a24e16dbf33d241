package unnamed;

/**
 * AdUnion's name for the served Volley's BasicNetwork.
 */
public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork implements Network {

    /**
     * Passes the HTTP stack straight to Volley's BasicNetwork; nothing else is added.
     */
    public BasicNetwork(com.android.volley.toolbox.HttpStack httpStack) {
        super(httpStack);
    }
}
