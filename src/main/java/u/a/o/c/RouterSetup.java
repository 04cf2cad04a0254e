package u.a.o.c;

import app.main.router.request.RouterRegistry;
import u.a.o.c.d.RouteTableConfig;

/**
 * Router set-up of the KTV module: registers a config's route table with the router.
 */
public class RouterSetup {

    public static void register(RouteTableConfig config) {
        RouterRegistry.registerTable(config);
    }
}
