/*
 * Handles GET /weburl by reading the weburl query parameter and passing it to
 * ServerOperateManager.postWebView when it is non-empty. It then replies with a fixed prefix
 * followed by the HTML-escaped value.
 */
package web.route.handler;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.koushikdutta.async.http.Multimap;

import web.route.RouteRegistrar;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class WeburlRoute implements RouteRegistrar {
    public String weburlPath = "/weburl";


    @Override
    public void register(AsyncHttpServer server) {
        server.get(weburlPath, (HttpServerRequestCallback) (request, response) -> {

            Multimap params = request.getQuery();
            String weburl = params.getString("weburl");
            if (!TextUtils.isEmpty(weburl)) {
                ServerOperateManager.postWebView(weburl);
            }
            // String.valueOf turns an absent parameter into the text "null", so htmlEncode always
            // receives a string.
            response.send("你好：" + TextUtils.htmlEncode(String.valueOf(weburl)));
        });
    }

    @Override
    public String path() {
        return weburlPath;
    }
}
