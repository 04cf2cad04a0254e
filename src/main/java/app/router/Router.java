package app.router;

import android.content.Context;

/**
 * Entry of the router: Router.from(context).route("music://main?tab_id=14").start().
 */
public class Router {

    public final Context context;

    public Router(Context context) {
        this.context = context;
    }

    public static Router from(Context context) {
        return new Router(context);
    }

    public RouteRequest route(String url) {
        return new RouteRequest(context, url);
    }
}
