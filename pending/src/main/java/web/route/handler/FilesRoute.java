package web.route.handler;

import org.json.JSONArray;

import web.route.RouteRegistrar;
import u.e.a.j0.b0.a_2;
import u.e.a.j0.b0.h;

public class FilesRoute implements RouteRegistrar {

    public String filesPath = "/files";

    @Override
    public void register(a_2 server) {
        server.a(filesPath + "files", (h) (request, response) -> response.send(new JSONArray().toString()));
    }

    @Override
    public String path() {
        return filesPath;
    }
}
