package web.route.handler;

import web.route.AssetHandler;
import u.e.a.j0.b0.a_2;
import u.e.a.j0.b0.b;
import u.e.a.j0.b0.d;
import u.e.a.j0.b0.h;

public class CssRoute extends AssetHandler {
    public String cssPath = "/css/.*";

    @Override
    public String path() {
        return cssPath;
    }

    @Override
    public void register(a_2 server) {
        server.a(cssPath, new h() {

            @Override
            public void a(b request, d response) {
                serveAsset(request, response, SCREEN_DIR);
            }

        });
    }

}
