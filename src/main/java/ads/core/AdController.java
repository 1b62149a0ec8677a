/*
 * Wraps a request built by HttpLoaders in a Single and routes its outcome to a ResponseCallback.
 * get and post differ only in the request they build, and both go through send. answer calls
 * onSuccess only for a 200 that passes the code check and parses, and everything else ends in
 * onFailed.
 */
package ads.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends ad server requests on the io scheduler and answers on the main thread: a transport
 * failure gives -1000, an HTTP error its status, an answer with a non-zero "code" that code and
 * its "msg", an unreadable answer -1.
 */
public class AdController {
    public static final int TRANSPORT_ERROR = -1000;
    public static final int PARSE_ERROR = -1;

    public static <T> Cancellable post(String url, String body, JsonParser<T> parser, ResponseCallback<T> callback) {
        return send(HttpLoaders.postBody(url, body), url, parser, callback);
    }

    public static <T> Cancellable get(String url, Map<String, String> params, JsonParser<T> parser, ResponseCallback<T> callback) {
        return send(HttpLoaders.getWithParams(url, params), url, parser, callback);
    }

    private static <T> Cancellable send(SingleOnSubscribe<HttpRequest.HttpResponse<String>> request, String url,
                                        JsonParser<T> parser, ResponseCallback<T> callback) {
        // The request runs on the io scheduler, and both callbacks run on the main thread. A null
        // error message is passed on as the text "null".
        Disposable disposable = Single.create(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> answer(response, url, parser, callback),
                        error -> callback.onFailed(TRANSPORT_ERROR, String.valueOf(error.getMessage()), url));
        // Disposing drops the subscription, so after cancel neither onSuccess nor onFailed is
        // called.
        return disposable::dispose;
    }

    private static <T> void answer(HttpRequest.HttpResponse<String> response, String url, JsonParser<T> parser, ResponseCallback<T> callback) {
        // Any status but 200, other 2xx codes included, fails with the raw body as the message.
        if (response.statusCode != 200) {
            callback.onFailed(response.statusCode, response.content, url);
            return;
        }
        T data;
        try {
            // Gson's own parser is named in full because JsonParser here is this package's type.
            // The text is read once for this check and again by parser.
            JsonElement answer = com.google.gson.JsonParser.parseString(response.content);
            // Only a JSON object is checked for a code; an array or plain value goes straight to
            // parser.
            if (answer.isJsonObject() && JsonParser.codeOf((JsonObject) answer) != 0) {
                JsonElement msg = ((JsonObject) answer).get("msg");
                callback.onFailed(JsonParser.codeOf((JsonObject) answer), msg == null ? "" : msg.getAsString(), url);
                return;
            }
            data = parser.parse(response.content);
        } catch (RuntimeException e) {
            callback.onFailed(PARSE_ERROR, String.valueOf(e.getMessage()), url);
            return;
        }
        // This call stays outside the try, so an exception thrown by onSuccess is not reported as
        // a parse error.
        callback.onSuccess(data);
    }
}
