/*
 * Marks a handler method for JsBridge under a JavaScript name, with a permission mask that
 * defaults to 0b11111111.
 */
package jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {
    String name();
    long permission() default 0b11111111;
}
