/*
 * Answers GET requests under /css/ by streaming the matching file from the screen/ asset directory
 * through serveAsset, which replies 404 when the file can't be opened.
 */
package web.route.handler;

import web.route.AssetHandler;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class CssRoute extends AssetHandler {
    /**
     * The server treats this string as a regular expression, and path returns the same string that
     * register installs.
     */
    public String cssPath = "/css/.*";

    @Override
    public String path() {
        return cssPath;
    }

    @Override
    public void register(AsyncHttpServer server) {
        server.get(cssPath, new HttpServerRequestCallback() {

            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                serveAsset(request, response, SCREEN_DIR);
            }

        });
    }

}
