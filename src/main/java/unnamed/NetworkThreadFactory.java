/*
 * Names threads with a fixed prefix and an atomic counter that starts at 1, so the third thread
 * created ends in "#3".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "MG-NetworkTask #" + threadCounter.getAndIncrement());
    }

}
