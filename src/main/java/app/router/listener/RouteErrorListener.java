package app.router.listener;

import app.router.RouteRequest;

/**
 * Told when a route fails: no page for the uri, or an interceptor ended it. The throwable's
 * message carries the interceptor's result code (11, 12, 21, 22, see RouteTypes).
 */
public interface RouteErrorListener {

    void onError(RouteRequest routeRequest, Throwable throwable);
}
