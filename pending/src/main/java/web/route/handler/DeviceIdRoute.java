package web.route.handler;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.ralrerix.async.http.Multimap;

import web.route.RouteRegistrar;
import u.e.a.j0.b0.a_2;
import u.e.a.j0.b0.h;

public final class DeviceIdRoute implements RouteRegistrar {

    public String deviceIdPath = "/deviceid";

    @Override
    public void register(a_2 server) {
        server.a(deviceIdPath, (h) (request, response) -> {
            Multimap params = request.o();
            String weburl = params.getString("deviceid");
            if (!TextUtils.isEmpty(weburl)) {
                ServerOperateManager.postDeviceId(weburl);
            }
            response.send("你好：" + weburl);
        });
    }

    @Override
    public String path() {
        return deviceIdPath;
    }
}
