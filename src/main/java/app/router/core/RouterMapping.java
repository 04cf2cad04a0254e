package app.router.core;

import java.util.HashMap;

import app.router.core.target.RouteTarget;

/**
 * A route table. buildRoutes adds routes matched by their exact uri (scheme://host), and
 * buildExtraRoutes adds routes whose key is a regular expression matched against the uri.
 */
public abstract class RouterMapping {

    public abstract HashMap<String, RouteTarget> buildRoutes(HashMap<String, RouteTarget> hashMap);

    public abstract HashMap<String, RouteTarget> buildExtraRoutes(HashMap<String, RouteTarget> hashMap);
}
