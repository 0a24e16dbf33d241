/*
 * A single shared entry point that passes each task to ThreadPoolExecutorManager to run
 * asynchronously.
 */
package com.valretix.core.tasks;

import com.valretix.common.utils.ThreadPoolExecutorManager;

public class AsyncTaskExecutor {

    private static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

    public static AsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadPoolExecutorManager.getInstance().executeAsync(task);
    }
}
