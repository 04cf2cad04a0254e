/*
 * Route that attaches itself to an AsyncHttpServer through registerRoute.
 */
package web.route;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public interface PostRouteRegistrar extends Route {

    void registerRoute(AsyncHttpServer server);
}
