/*
 * Handles GET / by loading a page from the screen/ assets with readAssetText and sending its text.
 * Query parameter names are logged one by one until a name containing the marker is found, and
 * that ends the scan. A read failure is logged and answered with status 500 and an empty body.
 */
package web.route.handler;

import com.dalsaria.dblog.XLog;

import java.io.IOException;

import web.route.AssetHandler;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.NameValuePair;

/**
 * Serves the index page, or the app variant when a query parameter name contains {@link #REQUEST_APP_FILE}.
 **/
public class RootRoute extends AssetHandler {


    public String rootPath = "/";

    @Override
    public void register(AsyncHttpServer server) {
        server.get(rootPath, (HttpServerRequestCallback) (request, response) -> {
            try {

                boolean isApp = false;
                for (NameValuePair r : request.getQuery()) {
                    XLog.i("RequestRootGetServer msg:" + r.getName());
                    // The test is contains, not equals, so a name like "x_request_app_file" also
                    // picks the app page; parameter values are never examined.
                    if (r.getName().contains(REQUEST_APP_FILE)) {
                        isApp = true;
                        break;
                    }
                }
                // Either way the page is read again from assets on each request, with nothing
                // cached between requests.
                if (isApp) {
                    response.send(readAssetText(SCREEN_DIR + INDEX_APP_PAGE));
                } else {
                    response.send(readAssetText(SCREEN_DIR + INDEX_PAGE));
                }

            } catch (IOException e) {
                XLog.i("RequestRootGetServer error:" + e);
                response.code(500).end();
            }
        });
    }

    @Override
    public String path() {
        return rootPath;
    }
}
