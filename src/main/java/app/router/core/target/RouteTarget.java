package app.router.core.target;

import java.util.HashMap;

/**
 * The page a route opens and the types of its query parameters (name to class; null when the
 * route declares none).
 */
public class RouteTarget {

    public Class targetClass;
    public HashMap<String, Class> params;

    public RouteTarget(Class targetClass, HashMap<String, Class> params) {
        this.targetClass = targetClass;
        this.params = params;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public HashMap<String, Class> getParams() {
        return params;
    }
}
