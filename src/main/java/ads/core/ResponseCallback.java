package ads.core;

/**
 * Answer to an ad server request, on the main thread.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    /**
     * Failure answer, with its code, message and tag.
     */
    void onFailed(int code, String message, String tag);
}
