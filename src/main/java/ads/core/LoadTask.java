package ads.core;

/**
 * A started image load.
 */
public interface LoadTask {
}
