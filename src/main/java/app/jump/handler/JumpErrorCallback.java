/*
 * Router error listener type that JumpRequest can hold as its error callback.
 */
package app.jump.handler;

import app.router.listener.RouteErrorListener;

public interface JumpErrorCallback extends RouteErrorListener {
}
