package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Helper class that is used to provide references to initialized RequestQueues
 */
public class Volley {
    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack   An {@link HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        // A null stack falls back to a new HurlStack.
        Network network = stack == null ? new BasicNetwork(new HurlStack()) : new BasicNetwork(stack);
        return buildRequestQueue(context, network);
    }

    private static RequestQueue buildRequestQueue(Context context, Network network) {
        // Responses are cached on disk in a "volley" folder inside the app cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley");

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Started before return, so callers can add requests at once.
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context){
        // Uses the default HTTP stack.
        return newRequestQueue(context, null);
    }

}
