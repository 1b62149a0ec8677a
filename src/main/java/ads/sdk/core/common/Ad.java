package ads.sdk.core.common;

/**
 * An ad that the SDK loads and shows.
 */
public interface Ad {
}
