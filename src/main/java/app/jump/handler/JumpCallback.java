/*
 * Route callback type that JumpRequest holds and passes on to RouteRequest.
 */
package app.jump.handler;

import app.router.listener.RouteCallback;

public interface JumpCallback extends RouteCallback{
}
