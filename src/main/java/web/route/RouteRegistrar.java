/*
 * Route that installs its own handlers on an AsyncHttpServer in register.
 */
package web.route;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public interface RouteRegistrar extends Route {

    void register(AsyncHttpServer server);
}
