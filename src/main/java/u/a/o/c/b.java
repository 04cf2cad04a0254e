package u.a.o.c;

import java.util.HashMap;

import app.router.core.RouterMapping;
import app.router.core.target.RouteTarget;
import u.a.o.c.g.PageTarget;

/**
 * Base of the KTV route tables: b fills the routes matched by exact uri, a the routes whose key is
 * a regular expression.
 */
public abstract class b extends RouterMapping {

    public abstract HashMap<String, PageTarget> b(HashMap<String, PageTarget> map);

    public abstract HashMap<String, PageTarget> a(HashMap<String, PageTarget> map);

    @Override
    public HashMap<String, RouteTarget> buildRoutes(HashMap<String, RouteTarget> hashMap) {
        hashMap.putAll(b(new HashMap<>()));
        return hashMap;
    }

    @Override
    public HashMap<String, RouteTarget> buildExtraRoutes(HashMap<String, RouteTarget> hashMap) {
        hashMap.putAll(a(new HashMap<>()));
        return hashMap;
    }
}
