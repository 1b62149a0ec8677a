/*
 * Contract for stopping work that was already started, through one call.
 */
package ad.video;

public interface Cancelable {
    void cancel();
}
