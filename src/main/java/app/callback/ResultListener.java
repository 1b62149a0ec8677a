/*
 * Callback contract that passes back one result of any object type.
 */
package app.callback;

public interface ResultListener {
    void onResult(Object object);
}
