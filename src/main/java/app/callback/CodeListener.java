/*
 * Callback contract that delivers a single integer code to its implementer.
 */
package app.callback;

public interface CodeListener {
    void onCode(int code);
}
