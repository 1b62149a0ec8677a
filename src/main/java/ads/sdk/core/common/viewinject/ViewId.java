/*
 * Annotation carrying a view id on fields or types, retained at runtime so that it can be read
 * reflectively.
 */
package ads.sdk.core.common.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface ViewId {
  int id();
}
