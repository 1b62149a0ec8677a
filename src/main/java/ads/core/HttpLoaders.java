/*
 * Builds RxJava SingleOnSubscribe sources for three HTTP calls: a GET with query parameters that
 * returns a string, a GET that returns a stream, and a POST of a string body that returns a
 * string. Each source builds its request only on subscription. It adds a User-Agent header reduced
 * to ASCII when the app context and agent are available, ties disposal to request cancellation,
 * and then emits either the response or the error. The fetch call is made directly inside
 * subscribe, so it runs on whichever thread subscribes.
 */
package ads.core;

import android.content.Context;

import ads.base.AppHolder;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpLoaders {

    public static SingleOnSubscribe<HttpRequest.HttpResponse<String>> getWithParams(final String url, final Map<String, String> params) {

        return new SingleOnSubscribe<HttpRequest.HttpResponse<String>>() {
            @Override
            public void subscribe(SingleEmitter<HttpRequest.HttpResponse<String>> emitter) throws UnsupportedEncodingException {
                final HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(url);
                // A null params map leaves the builder without parameters.
                if (params != null) {
                    int i = 0;
                    // Flattens the map into alternating key and value slots in the map's iteration
                    // order, so {a=1, b=2} becomes ["a", "1", "b", "2"]. That is why the array is
                    // twice the map's size.
                    final String[] pairs = new String[params.size() * 2];
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        pairs[i++] = entry.getKey();
                        pairs[i++] = entry.getValue();
                    }
                    builder.setParams(pairs);
                }
                Context context = AppHolder.getInstance().getContext();
                if (context != null) {
                    String userAgent = UserAgents.getUserAgent(context);
                    if (userAgent != null) {
                        builder.addHeader("User-Agent", toHeaderValue(userAgent));
                    }
                }

                final HttpRequest request = builder.build();
                // Registered before the fetch starts, so disposing the Single while the request is
                // in flight calls request.cancel().
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        request.cancel();
                    }
                });

                try {
                    final HttpRequest.HttpResponse<String> response = request.fetchString();
                    // Skipping emission after disposal means a subscriber that has gone away
                    // receives nothing.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }

                } catch (Exception e) {
                    // Once the emitter is disposed, the error is only printed. This keeps it from
                    // being routed to RxJava's global error handler as an undeliverable error.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };

    }

    public static SingleOnSubscribe<HttpRequest.HttpResponse<InputStream>> getStream(final String url) {
        return new SingleOnSubscribe<HttpRequest.HttpResponse<InputStream>>() {
            @Override
            public void subscribe(SingleEmitter<HttpRequest.HttpResponse<InputStream>> emitter) {
                final HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(url);
                // Sets a fixed timeout of 600000 + 1000 = 601000 in the builder's unit. The other
                // two sources keep the builder's default.
                builder.setTimeout(600000 + 1000);
                Context context = AppHolder.getInstance().getContext();
                if (context != null) {
                    String userAgent = UserAgents.getUserAgent(context);
                    if (userAgent != null) {
                        builder.addHeader("User-Agent", toHeaderValue(userAgent));
                    }
                }

                final HttpRequest request = builder.build();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        request.cancel();
                    }
                });

                try {
                    HttpRequest.HttpResponse<InputStream> response = request.fetchStream();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public static SingleOnSubscribe<HttpRequest.HttpResponse<String>> postBody(final String url, final String body) {
        return new SingleOnSubscribe<HttpRequest.HttpResponse<String>>() {
            @Override
            public void subscribe(SingleEmitter<HttpRequest.HttpResponse<String>> emitter) {
                final HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(url);
                builder.setBody(body.getBytes());
                Context context = AppHolder.getInstance().getContext();
                if (context != null) {
                    String userAgent = UserAgents.getUserAgent(context);
                    if (userAgent != null) {
                        builder.addHeader("User-Agent", toHeaderValue(userAgent));
                    }
                }

                final HttpRequest request = builder.build();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        request.cancel();
                    }
                });

                try {
                    final HttpRequest.HttpResponse<String> response = request.postString();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Header values pass through replaceNonAscii, so a User-Agent containing "Café" is sent with
     * "Caf?".
     */
    public static String toHeaderValue(String value) {
        return replaceNonAscii(value);
    }


    public static String replaceNonAscii(String input) {
        if (input == null) {
            return null;
        }
        // Matches every character outside 0x00-0x7F, and each match becomes one '?', so ASCII text
        // is returned unchanged. A null input returns null before the pattern is used. The pattern
        // is compiled again on every call.
        Pattern p = Pattern.compile("[^\\x00-\\x7F]");
        Matcher m = p.matcher(input);
        input = m.replaceAll("?");
        return input;
    }

}
