package app.main.router.request;

import android.content.Context;
import android.content.Intent;

/**
 * One route on its way through the interceptors: the context it starts from, its url and the
 * intent that will start the page (its extras already hold the url's query parameters).
 */
public class RouteRequest {

    public Context context;
    public String url;
    public Intent intent = new Intent();

    public RouteRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Intent getIntent() {
        return intent;
    }
}
