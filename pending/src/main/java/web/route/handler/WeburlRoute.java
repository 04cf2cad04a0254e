package web.route.handler;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.ralrerix.async.http.Multimap;

import web.route.RouteRegistrar;
import u.e.a.j0.b0.a_2;
import u.e.a.j0.b0.h;

public class WeburlRoute implements RouteRegistrar {
    public String weburlPath = "/weburl";


    @Override
    public void register(a_2 server) {
        server.a(weburlPath, (h) (request, response) -> {

            Multimap params = request.o();
            String weburl = params.getString("weburl");
            if (!TextUtils.isEmpty(weburl)) {
                ServerOperateManager.postWebView(weburl);
            }
            response.send("你好：" + weburl);
        });
    }

    @Override
    public String path() {
        return weburlPath;
    }
}
