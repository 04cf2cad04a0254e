package web.route.handler;

import com.dalsaria.dblog.XLog;

import java.io.IOException;

import web.route.AssetHandler;
import u.e.a.j0.b0.a_2;
import u.e.a.j0.b0.h;
import u.e.a.j0.r_2;

/**
 * Serves the index page, or the app variant when a query parameter name contains {@link #REQUEST_APP_FILE}.
 **/
public class RootRoute extends AssetHandler {


    public String rootPath = "/";

    @Override
    public void register(a_2 server) {
        server.a(rootPath, (h) (request, response) -> {
            try {

                boolean isApp = false;
                for (r_2 r : request.o()) {
                    XLog.i("RequestRootGetServer msg:" + r.getName());
                    if (r.getName().contains(REQUEST_APP_FILE)) {
                        isApp = true;
                        break;
                    }
                }
                if (isApp) {
                    response.send(readAssetText(SCREEN_DIR + INDEX_APP_PAGE));
                } else {
                    response.send(readAssetText(SCREEN_DIR + INDEX_PAGE));
                }

            } catch (IOException e) {
                XLog.i("RequestRootGetServer error:" + e);
                response.a(500).i();
            }
        });
    }

    @Override
    public String path() {
        return rootPath;
    }
}
