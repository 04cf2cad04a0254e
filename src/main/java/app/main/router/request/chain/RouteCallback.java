package app.main.router.request.chain;

import app.main.router.request.RouteRequest;

/**
 * Handed to each interceptor: proceed passes the request on to the next one (and at the end
 * starts the page), fail ends the route with the given error.
 */
public interface RouteCallback {

    void proceed(RouteRequest request);

    void fail(Throwable throwable);
}
