package web.route;

import u.e.a.j0.b0.a_2;

public interface PostRouteRegistrar extends Route {

    void registerRoute(a_2 server);
}
