package u.a.o.c.d;

import app.router.core.RouterMapping;
import app.router.core.config.BaseRouterConfig;
import u.a.o.c.RouteTable;

/**
 * Router config base of the KTV module: createRouteTable supplies its route table.
 */
public abstract class RouteTableConfig extends BaseRouterConfig {

    public abstract RouteTable createRouteTable();

    @Override
    public RouterMapping createMapping() {
        return createRouteTable();
    }
}
