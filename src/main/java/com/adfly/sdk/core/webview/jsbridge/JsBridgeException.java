package com.adfly.sdk.core.webview.jsbridge;

/**
 * A page's bridge request that cannot be read.
 */
public class JsBridgeException extends Exception {

    public JsBridgeException() {
        // Every instance has the same fixed message and no cause.
        super("invalid js bridge request");
    }
}
