/*
 * Supplies the router's configuration: the annotation names the generated mapping, and
 * createMapping returns a new MusicRouteTable on each call.
 */
package app.router.mapping;

import com.dalsaria.rapidrouter.api.annotations.RRConfig;

import app.router.core.RouterMapping;
import app.router.core.config.BaseRouterConfig;

@RRConfig(mappingName = "RalrerixRouterMapping")
public class RouterConfig extends BaseRouterConfig {

    @Override
    public RouterMapping createMapping() {
        return new MusicRouteTable();
    }
}
