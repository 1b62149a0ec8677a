/*
 * Concrete model with no fields, using ReflectionModel's JSON toString.
 */
package app.data;

public class DefaultModel extends ReflectionModel {
}
