/*
 * Base type for objects whose JsBridgeMethod-annotated methods JsBridge exposes to pages.
 */
package jsbridge;

public abstract class JsHandler {
}
