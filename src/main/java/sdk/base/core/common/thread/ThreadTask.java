package sdk.base.core.common.thread;

/**
 * A named unit of work for the task pool.
 */
public abstract class ThreadTask implements Runnable {
    /**
     * Set once at construction; subclasses supply run.
     */
    public final String name;

    public ThreadTask(String name) {
        this.name = name;
    }
}
