package u.a.o.c.g;

import java.util.HashMap;

import app.router.core.target.RouteTarget;

/**
 * Route target of the KTV route tables (page class and parameter types).
 */
public class PageTarget extends RouteTarget {

    public PageTarget(Class targetClass, HashMap<String, Class> params) {
        super(targetClass, params);
    }
}
