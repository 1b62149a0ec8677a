/*
 * Dispatches JavaScript calls from a WebView to methods of a JsHandler. At construction it scans
 * the handler's public methods for JsBridgeMethod annotations and maps each name to its method and
 * permission. handle parses the raw data into a request and checks the page url against that
 * permission through UrlLevelManager. It then invokes the method reflectively, and each failure is
 * answered on the page's callback with an error code.
 */
package jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import ads.core.UrlLevelManager;

import com.adfly.sdk.core.webview.jsbridge.JsBridgeException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    public static final String TAG = "JsBridge";
    public final JsHandler target;
    public final JsRequestCreator requestCreator;
    public final Map<String, Method> methods = new HashMap<>();
    public final Map<String, Long> permissions = new HashMap<>();

    public JsBridge(JsHandler target, JsRequestCreator requestCreator) {
        this.target = target;
        this.requestCreator = requestCreator;
        scanMethods();
    }

    public final void scanMethods() {
        Class<?> clazz = target.getClass();
        // getMethods already includes inherited public methods, so the superclass walk meets them
        // again. The containsKey check keeps the first method registered under each name and
        // ignores later ones.
        while (clazz != null && clazz != Object.class) {
            scanClass(clazz);
            clazz = clazz.getSuperclass();
        }
    }

    public final void scanClass(Class<?> clazz) {
        for (Method method : clazz.getMethods()) {
            JsBridgeMethod bridgeMethod = method.getAnnotation(JsBridgeMethod.class);
            if (bridgeMethod != null) {
                String name = bridgeMethod.name();
                long permission = bridgeMethod.permission();
                if (!TextUtils.isEmpty(name) && !methods.containsKey(name)) {
                    methods.put(name, method);
                    permissions.put(name, permission);
                }
            }
        }
    }

    public boolean handle(Activity activity, WebView webView, String url, String data) {
        try {
            JsRequestData jsRequestData = this.requestCreator.createRequest(activity, webView, url, data);
            String method = jsRequestData.getMethodName();
            Long permissionLong = permissions.get(method);
            // A name with no registered method is checked against the full default mask
            // 0b11111111.
            long permission = permissionLong != null ? permissionLong : 0b11111111;
            boolean hasPermission = UrlLevelManager.getInstance().hasVisitPermission(url, permission);
            if (!hasPermission) {
                // Error codes are 20 for no permission, 11 when invocation throws, and 10 for an
                // unknown method. On success nothing is sent from here; the invoked method
                // receives the request with its JsCallback.
                JsResponse errorResp = JsResponse.error(20, "no permission access method, need: " + permission);
                jsRequestData.getJsCall().callback(errorResp);
                return false;
            }
            JsResponse errorResp = null;
            Method targetMethod = this.methods.get(method);
            if (targetMethod != null) {
                try {
                    // A handler method must take exactly one JsRequestData argument. Any other
                    // signature throws here and is reported as code 11.
                    targetMethod.invoke(target, jsRequestData);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorResp = JsResponse.error(11, e.getMessage());
                }
            } else {
                Log.w(TAG, "not found method: " + method);
                errorResp = JsResponse.error(10, "method not found.");
            }
            jsRequestData.getJsCall().callback(errorResp);
            return false;
        } catch (JsBridgeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
