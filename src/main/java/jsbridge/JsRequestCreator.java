/*
 * Turns the url and raw data of a page call into a JsRequestData, throwing JsBridgeException when
 * the data cannot be read.
 */
package jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.adfly.sdk.core.webview.jsbridge.JsBridgeException;

public interface JsRequestCreator {
    JsRequestData createRequest(Activity activity, WebView webView, String url, String data) throws JsBridgeException;
}
