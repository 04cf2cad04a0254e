package app.router.listener;

import app.music.router.result.RouterResult;

/**
 * Told after a route has started its page.
 */
public interface RouteCallback {

    boolean onRouterGoAfter(RouterResult routerResult);
}
