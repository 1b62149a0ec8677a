package jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.adfly.sdk.core.webview.jsbridge.JsBridgeException;

import e.h.e.n;
import e.h.e.o;

public class JsonRequestCreator implements JsRequestCreator {

    @Override
    public JsRequestData createRequest(Activity activity, WebView webView, String url, String data) throws JsBridgeException {
        try {
            n json = new o().a(data).j();
            String method = json.y("method").m();

            n paramsJson = json.y("params").j();

            String callback = null;
            if (json.B("callback")) {
                callback = json.y("callback").m();
            }

            return new JsRequestData(activity, webView, url, method, callback, paramsJson);
        } catch (Exception e) {
            throw new JsBridgeException();
        }
    }
}
