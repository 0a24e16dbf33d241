package unnamed;

/**
 * AdUnion's name for the served Volley's RequestQueue.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(com.android.volley.Cache cache, com.android.volley.Network network) {
        // Cache and network go straight to Volley's queue.
        super(cache, network);
    }
}
