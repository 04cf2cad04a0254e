/*
 * Answers GET /files with a newly built empty JSON array, sent as "[]" whatever the query holds;
 * path returns the same string that register installs.
 */
package web.route.handler;

import org.json.JSONArray;

import web.route.RouteRegistrar;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class FilesRoute implements RouteRegistrar {

    public String filesPath = "/files";

    @Override
    public void register(AsyncHttpServer server) {
        server.get(filesPath, (HttpServerRequestCallback) (request, response) -> response.send(new JSONArray().toString()));
    }

    @Override
    public String path() {
        return filesPath;
    }
}
