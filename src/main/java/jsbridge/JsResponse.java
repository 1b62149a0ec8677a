/*
 * Result code, message and optional JSON params that are sent back to the page.
 */
package jsbridge;

import com.google.gson.JsonObject;

public class JsResponse {
    public int code;
    public String message;
    public JsonObject params;

    public JsResponse(int code, String message, JsonObject params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public static JsResponse error(int code, String message) {
        // Errors carry no params, while success always uses code 0 and an empty message.
        return new JsResponse(code, message, null);
    }

    public static JsResponse success(JsonObject params) {
        return new JsResponse(0, "", params);
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getParams() {
        return params;
    }

    public int getCode() {
        return code;
    }
}
