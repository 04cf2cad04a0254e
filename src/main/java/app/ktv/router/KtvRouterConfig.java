package app.ktv.router;

import com.dalsaria.rapidrouter.api.annotations.RRConfig;

/**
 * Router config whose c() supplies the KTV route table.
 */
@RRConfig(mappingName = "RalrerixKtvRouterMapping")
public class KtvRouterConfig extends u.a.o.c.d.b {
    @Override
    public u.a.o.c.RouteTable c() {
        return new KtvRouterMapping();
    }
}
