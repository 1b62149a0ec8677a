package ads.base.loader;

/**
 * A started fetch that can be cancelled.
 */
public interface LoadTask {
    /**
     * Ends a started fetch before its answer arrives.
     */
    void cancel();
}
