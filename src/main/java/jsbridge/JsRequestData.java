/*
 * Immutable record of one page call: its activity, WebView, page url, method name and JSON params.
 * It also holds a JsCallback built from the same WebView and url, so replies go back to the
 * calling page.
 */
package jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;

public class JsRequestData {
    public final Activity activity;
    public final WebView webView;
    public final String url;
    public final String methodName;
    public final JsonObject params;
    public final JsCallback jsCall;

    public JsRequestData(Activity activity, WebView webView, String url, String methodName, String callback, JsonObject params) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.methodName = methodName;
        this.params = params;
        // The callback name may be null, in which case JsCallback logs instead of replying.
        this.jsCall = new JsCallback(webView, url, callback);
    }

    public Activity getActivity() {
        return this.activity;
    }

    public JsCallback getJsCall() {
        return this.jsCall;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public JsonObject getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public String toString() {
        // jsCall prints with Object's default toString, since JsCallback does not override it.
        return "JSRequestData(activity=" + getActivity() + ", webView=" + getWebView() + ", url=" + getUrl() + ", methodName=" + getMethodName() + ", params=" + getParams() + ", jsCall=" + getJsCall() + ")";
    }
}
