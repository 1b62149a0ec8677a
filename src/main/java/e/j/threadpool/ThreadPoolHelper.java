package e.j.threadpool;

import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily creates one fixed-size executor shared by all callers.
 */
public class ThreadPoolHelper {
    public static ExecutorService executor;
    public static int poolSize = 8;

    /**
     * Only the first call sets the size; later calls with another size are ignored. Synchronized,
     * so two first calls at once make one executor.
     */
    public static synchronized void initPool(int i) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(i);
        }
    }

    public static void submit(String content, Runnable task, String info) {
        if (executor == null) {
            initPool(poolSize);
        }
        Logger.logDebug("NFThreadPool Submit thread name is : " + Thread.currentThread().getName() + ",mContent=" + content);
        // When there is no executor or it is shut down, the task runs synchronously on the
        // caller's thread.
        if (executor == null || executor.isShutdown()) {
            Logger.logError("NFThreadPool Submit isShutdown = true");
            if (task != null) {
                task.run();
            }
            return;
        }
        PoolTask pTask = PoolTask.obtain(content, task, info);
        executor.submit(pTask);
    }

}
