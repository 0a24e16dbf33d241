/*
 * Four ThreadPoolExecutors are held by one eagerly built instance. A caller picks a pool by which
 * execute method it calls. Each pool's rejection handler is given the manager.
 */
package com.valretix.common.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AsyncTaskThreadFactory;
import unnamed.NetworkThreadFactory;
import unnamed.ThreadPoolRejectHandlerA;
import unnamed.ThreadPoolRejectHandlerB;
import unnamed.ThreadPoolRejectHandlerC;
import unnamed.ThreadPoolRejectHandlerD;

/**
 * The SDK's four pools: async work, network requests, downloads and reports. Each drops what it
 * rejects.
 */
public class ThreadPoolExecutorManager {

    private static final ThreadPoolExecutorManager INSTANCE = new ThreadPoolExecutorManager();

    /**
     * A ThreadPoolExecutor fills its core threads first, then its queue, and only adds threads up
     * to the maximum once the queue is full. Here that is 2 running, 128 queued and 6 more
     * threads, so 136 tasks before the handler is called. Threads above the core count end after
     * 30 idle seconds.
     */
    private final ThreadPoolExecutor asyncPool = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), new AsyncTaskThreadFactory(), new ThreadPoolRejectHandlerA(this));
    /**
     * This pool keeps four threads ready for requests, more than the others. It and the download
     * and report pools all use the same NetworkThreadFactory.
     */
    private final ThreadPoolExecutor networkPool = new ThreadPoolExecutor(4, 8, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), new NetworkThreadFactory(), new ThreadPoolRejectHandlerB(this));
    /**
     * This pool has the smallest queue, so at most 2 + 64 + 2 = 68 downloads are held before
     * rejection.
     */
    private final ThreadPoolExecutor downloadPool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new NetworkThreadFactory(), new ThreadPoolRejectHandlerC(this));
    /**
     * This pool has the largest queue, 256, so bursts of reports wait rather than being rejected.
     * That gives 262 tasks before the handler runs.
     */
    private final ThreadPoolExecutor reportPool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256), new NetworkThreadFactory(), new ThreadPoolRejectHandlerD(this));

    public static ThreadPoolExecutorManager getInstance() {
        return INSTANCE;
    }

    public void executeAsync(Runnable task) {
        asyncPool.execute(task);
    }

    public void executeNetwork(Runnable task) {
        networkPool.execute(task);
    }

    public void executeDownload(Runnable task) {
        downloadPool.execute(task);
    }

    public void executeReport(Runnable task) {
        reportPool.execute(task);
    }
}
