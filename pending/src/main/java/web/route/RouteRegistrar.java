package web.route;

import u.e.a.j0.b0.a_2;

public interface RouteRegistrar extends Route {

    void register(a_2 server);
}
