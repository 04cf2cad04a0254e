package u.a.o.c;

import app.main.router.request.RouterRegistry;
import u.a.o.c.d.RouteTableConfig;

/**
 * Router set-up of the KTV module: registers a config's route table with the router.
 */
public class a_2 {

    public static void a(RouteTableConfig config) {
        RouterRegistry.registerTable(config);
    }
}
