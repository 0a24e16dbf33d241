/*
 * Rejection handler for a ThreadPoolExecutor. The executor calls rejectedExecution when a task
 * cannot be accepted, and the empty body lets execute return normally instead of throwing
 * RejectedExecutionException.
 */
package unnamed;

import com.valretix.common.utils.ThreadPoolExecutorManager;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolRejectHandlerA implements RejectedExecutionHandler
{

    final ThreadPoolExecutorManager manager;

    public ThreadPoolRejectHandlerA(ThreadPoolExecutorManager threadpoolexecutormanager)
    {
        manager = threadpoolexecutormanager;
    }

    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadpoolexecutor)
    {
        // Rejected tasks are silently dropped.
    }
}
