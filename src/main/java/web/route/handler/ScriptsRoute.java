/*
 * Answers GET requests under /scripts/ by streaming the matching file from the screen/ asset
 * directory through serveAsset, which replies 404 when the file can't be opened.
 */
package web.route.handler;

import web.route.AssetHandler;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class ScriptsRoute extends AssetHandler {

    /**
     * Read as a regular expression by the server; path returns the same pattern so both stay in
     * step.
     */
    public String scriptsPath = "/scripts/.*";

    @Override
    public String path() {
        return scriptsPath;
    }

    @Override
            public void register(AsyncHttpServer server) {
        server.get(scriptsPath, new HttpServerRequestCallback() {

            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                serveAsset(request, response, SCREEN_DIR);
            }

        });
    }


}
