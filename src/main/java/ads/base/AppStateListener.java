package ads.base;

/**
 * Told once the SDK has initialized.
 */
public interface AppStateListener {
    /**
     * Called outside AppHolder's lock, possibly on the thread that registers the listener.
     */
    void onInitialized();
}
