/*
 * Handles GET /deviceid by reading the deviceid query parameter and passing it to
 * ServerOperateManager.postDeviceId. It then replies in plain UTF-8 text with a fixed prefix
 * followed by the value.
 */
package web.route.handler;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.koushikdutta.async.http.Multimap;

import web.route.RouteRegistrar;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public final class DeviceIdRoute implements RouteRegistrar {

    public String deviceIdPath = "/deviceid";

    @Override
    public void register(AsyncHttpServer server) {
        server.get(deviceIdPath, (HttpServerRequestCallback) (request, response) -> {
            Multimap params = request.getQuery();
            String weburl = params.getString("deviceid");
            // An empty or absent value is not passed on, but the reply below is sent in every
            // case.
            if (!TextUtils.isEmpty(weburl)) {
                ServerOperateManager.postDeviceId(weburl);
            }
            response.send("text/plain; charset=utf-8", "你好：" + weburl);
        });
    }

    @Override
    public String path() {
        return deviceIdPath;
    }
}
