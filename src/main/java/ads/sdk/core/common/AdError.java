package ads.sdk.core.common;

/**
 * Why an ad could not load or show.
 */
public interface AdError {
    /**
     * The code and message describe the same failure.
     */
    int getCode();

    String getMessage();
}
