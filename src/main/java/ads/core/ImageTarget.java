package ads.core;

/**
 * Hears an image load: started, ready, or failed.
 */
public interface ImageTarget<T> {
    void onLoadStart();

    void onResourceReady(T resource);

    /**
     * Optional: a failure is ignored unless the listener overrides this.
     */
    default void onLoadFailed() {
    }
}
