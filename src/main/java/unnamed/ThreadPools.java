package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool of the env-config util.
 */
public class ThreadPools {

    /**
     * Cached pool: a new thread is made whenever none is idle.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService get() {
        return POOL;
    }
}
