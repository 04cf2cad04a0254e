package app.main.router.request.chain;

import app.main.router.request.RouteRequest;

/**
 * A route interceptor. It must end by calling callback.proceed or callback.fail (or neither, to
 * drop the route).
 */
public interface BaseController {

    void intercept(RouteRequest rrq, RouteCallback callback);
}
