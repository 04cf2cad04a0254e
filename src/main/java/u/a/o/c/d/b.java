package u.a.o.c.d;

import app.router.core.RouterMapping;
import app.router.core.config.BaseRouterConfig;

/**
 * Router config base of the KTV module: c supplies its route table.
 */
public abstract class b extends BaseRouterConfig {

    public abstract u.a.o.c.RouteTable c();

    @Override
    public RouterMapping createMapping() {
        return c();
    }
}
