package app.ktv.router;

import com.dalsaria.rapidrouter.api.annotations.RRConfig;

import u.a.o.c.RouteTable;
import u.a.o.c.d.RouteTableConfig;

/**
 * Router config whose createRouteTable() supplies the KTV route table.
 */
@RRConfig(mappingName = "RalrerixKtvRouterMapping")
public class KtvRouterConfig extends RouteTableConfig {
    @Override
    public RouteTable createRouteTable() {
        return new KtvRouterMapping();
    }
}
