/*
 * Sends a JsResponse back to the page by calling a named JavaScript function through loadUrl. It
 * holds the WebView weakly and remembers the url the request came from. Instead of replying, it
 * only logs when the callback name is empty, the WebView is gone, or the page has moved to another
 * host or path.
 */
package jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class JsCallback {
    public final WeakReference<WebView> webViewRef;
    public final String url;
    public final String callbackName;

    public JsCallback(WebView webView, String url, String callbackName) {
        this.webViewRef = new WeakReference<>(webView);
        this.url = url;
        this.callbackName = callbackName;
    }

    /**
     * Counts as changed when either url fails to parse, including a null current url, or when the
     * hosts or paths differ. Query and fragment are ignored, so /a?x=1 to /a?x=2 is unchanged.
     */
    public static boolean isUrlChanged(String oldUrlStr, String newUrlStr) {
        URL oldUrl = null;
        try {
            oldUrl = new URL(oldUrlStr);
        } catch (MalformedURLException ignored) {
        }
        URL newUrl = null;
        try {
            newUrl = new URL(newUrlStr);
        } catch (MalformedURLException ignored) {
        }
        if (oldUrl != null && newUrl != null) {
            if (!TextUtils.equals(oldUrl.getHost(), newUrl.getHost())) {
                return true;
            }
            if (!TextUtils.equals(oldUrl.getPath(), newUrl.getPath())) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void callback(JsResponse response) {
        String msg;
        if (TextUtils.isEmpty(this.callbackName)) {
            msg = "callback is empty.";
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("ret", response.getCode());
            json.addProperty("msg", response.getMessage());
            // Error responses carry null params, which Gson stores as JSON null.
            json.add("params", response.getParams());

            // Escape so the JSON text arrives unchanged inside the single-quoted JS string
            String payload = json.toString().replace("\\", "\\\\").replace("'", "\\'");
            // For example, the name cb and the payload {"ret":0} become
            // javascript:cb('{"ret":0}').
            String js = String.format(Locale.ENGLISH, "javascript:%s('%s')", this.callbackName, payload);
            WebView webView = this.webViewRef.get();
            if (webView == null) {
                msg = "webView is null.";
            } else {
                String currentUrl = webView.getUrl();
                if (!isUrlChanged(this.url, currentUrl)) {
                    webView.loadUrl(js);
                    return;
                }
                msg = String.format("ur changed, url: %s , current: %s", this.url, currentUrl);
            }
        }
        Log.e("JsCall", msg);
    }
}
