/*
 * Names each new thread with a running number, so threads made by this factory can be told apart.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 创建带编号的MG-AsyncTask线程的线程工厂
 */
public final class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps numbers unique under concurrent calls, so the first thread is "#1"
        // and the next is "#2".
        return new Thread(r, "MG-AsyncTask #" + threadCounter.getAndIncrement());
    }
}
