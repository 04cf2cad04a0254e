/*
 * Declares an empty interface with no methods in the handler package.
 */
package app.mv.handler;

public interface MvEventCallback {
}
