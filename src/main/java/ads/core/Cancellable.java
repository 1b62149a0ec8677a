/*
 * Contract for an operation that can be cancelled through cancel().
 */
package ads.core;

public interface Cancellable {
    void cancel();
}
