/*
 * Empty callback interface with no methods, usable only as a type marker.
 */
package app.callback;

public interface MarkerListener {
}
