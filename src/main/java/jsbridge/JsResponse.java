package jsbridge;

import e.h.e.n;

public class JsResponse {
    public int code;
    public String message;
    public n params;

    public JsResponse(int code, String message, n params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public static JsResponse error(int code, String message) {
        return new JsResponse(code, message, null);
    }

    public static JsResponse success(n params) {
        return new JsResponse(0, "", params);
    }

    public String getMessage() {
        return message;
    }

    public n getParams() {
        return params;
    }

    public int getCode() {
        return code;
    }
}
