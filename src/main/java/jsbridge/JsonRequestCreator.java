/*
 * Parses page data as a JSON object with required method and params fields and an optional
 * callback name.
 */
package jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.adfly.sdk.core.webview.jsbridge.JsBridgeException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonRequestCreator implements JsRequestCreator {

    @Override
    public JsRequestData createRequest(Activity activity, WebView webView, String url, String data) throws JsBridgeException {
        try {
            JsonObject json = new JsonParser().parse(data).getAsJsonObject();
            String method = json.get("method").getAsString();

            JsonObject paramsJson = json.get("params").getAsJsonObject();

            String callback = null;
            // Without a callback key the name stays null, and the request gets no reply.
            if (json.has("callback")) {
                callback = json.get("callback").getAsString();
            }

            return new JsRequestData(activity, webView, url, method, callback, paramsJson);
        } catch (Exception e) {
            throw new JsBridgeException();
        }
    }
}
