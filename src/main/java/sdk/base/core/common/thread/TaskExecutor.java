package sdk.base.core.common.thread;

import java.util.concurrent.Executor;

import e.j.threadpool.ThreadPoolHelper;

/**
 * The pool that background tasks run on: the app's shared thread pool.
 */
public class TaskExecutor {

    public static Executor getExecutor() {
        // Calls initPool on every request before handing back the shared executor.
        ThreadPoolHelper.initPool(ThreadPoolHelper.poolSize);
        return ThreadPoolHelper.executor;
    }
}
