package u.a.o.c;

import java.util.HashMap;

import app.router.core.RouterMapping;
import app.router.core.target.RouteTarget;
import u.a.o.c.g.PageTarget;

/**
 * Base of the KTV route tables: addRoutes fills the routes matched by exact uri, addPatternRoutes
 * the routes whose key is a regular expression.
 */
public abstract class RouteTable extends RouterMapping {

    public abstract HashMap<String, PageTarget> addRoutes(HashMap<String, PageTarget> map);

    public abstract HashMap<String, PageTarget> addPatternRoutes(HashMap<String, PageTarget> map);

    @Override
    public HashMap<String, RouteTarget> buildRoutes(HashMap<String, RouteTarget> hashMap) {
        hashMap.putAll(addRoutes(new HashMap<>()));
        return hashMap;
    }

    @Override
    public HashMap<String, RouteTarget> buildExtraRoutes(HashMap<String, RouteTarget> hashMap) {
        hashMap.putAll(addPatternRoutes(new HashMap<>()));
        return hashMap;
    }
}
