/*
 * Wraps a Runnable for the thread pool, renames the worker thread after the task's content while
 * it runs, and reuses finished wrappers through a static free list. obtain takes a wrapper from
 * the list or makes a new one, then fills it. run calls the delegate, clears the wrapper and puts
 * it back on the list. threadNames keeps each thread's first-seen name, so repeated renames do not
 * stack suffixes.
 */
package e.j.threadpool;

import app.event.EventCenter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PoolTask implements Runnable {
    public String content = "";
    public Runnable delegate;
    public String info = "";
    /**
     * Shared across threads; taking and adding are done under its lock.
     */
    public static final List<PoolTask> pool = new ArrayList<>();
    public static final Map<Long, String> threadNames = new ConcurrentHashMap<>();


    public static boolean isDebug = false;

    public static PoolTask obtain(String content, Runnable delegate, String info) {
        PoolTask p = null;
        synchronized (pool) {
            if (pool != null && pool.size() > 0) {
                p = pool.get(0);
                pool.remove(p);
            }
        }
        if (p == null) {
            p = new PoolTask();
        }
        p.delegate = delegate;
        p.content = content;
        p.info = info;
        if (isDebug) {
            EventCenter.post("postCatchedException", "customize", "NFRunnable is Clean");
        }
        return p;
    }

    public final void recycle() {
        this.delegate = null;
        this.content = null;
    }

    @Override
    public void run() {
        Thread cT = Thread.currentThread();
        if (!threadNames.containsKey(cT.getId())) {
            threadNames.put(cT.getId(), cT.getName());
        }
        String name = threadNames.get(cT.getId());
        // A thread first named "pool-1-thread-2" with id 42 running content "load" becomes
        // "pool-1-thread-2-id=42-Content=load".
        cT.setName(name + "-id=" + cT.getId() + "-Content=" + content);
        Logger.logDebug("NFThreadPool NFRunnable run thread name is : " + cT.getName() + "-InfoStr=" + info);
        if (this.delegate != null) {
            this.delegate.run();
        }
        // recycle clears the delegate and content but not info; obtain overwrites all three before
        // reuse.
        this.recycle();
        // keep at most 10 finished tasks for reuse
        synchronized (pool) {
            if (pool != null && pool.size() < 10) {
                pool.add(this);
            }
        }
    }
}
