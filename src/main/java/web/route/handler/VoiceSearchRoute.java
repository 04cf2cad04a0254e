/*
 * Handles GET /voice_search by copying every query parameter into a map. When the uri parameter is
 * non-empty, it passes that value and the map to ServerOperateManager.postVoiceSearch. It then
 * replies with a fixed prefix followed by the HTML-escaped request path and query, each on its own
 * line.
 */
package web.route.handler;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.koushikdutta.async.http.Multimap;

import java.util.HashMap;
import java.util.Set;

import web.route.RouteRegistrar;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class VoiceSearchRoute implements RouteRegistrar {
    public String voiceSearchPath = "/voice_search";

    @Override
    public void register(AsyncHttpServer server) {
        server.get(voiceSearchPath, (HttpServerRequestCallback) (request, response) -> {
            Multimap params = request.getQuery();
            String uri = params.getString("uri");
            Set<String> keySet = params.keySet();
            // Holds one value per key as returned by getString, and it includes uri itself, so the
            // receiver gets the full query alongside the extracted value.
            HashMap<String, String> pars = new HashMap<String, String>();
            for (String key : keySet) {
                pars.put(key, params.getString(key));
            }
            // Forwarding needs a non-empty uri; the reply is sent whether or not it happened.
            if (!TextUtils.isEmpty(uri)) {
                ServerOperateManager.postVoiceSearch(uri, pars);
            }
            StringBuffer s = new StringBuffer("你好：");
            String url = request.getPath();
            s.append("\n").append(TextUtils.htmlEncode(url)).append("\n").append(TextUtils.htmlEncode(params.toString()));

            response.send(s.toString());
        });
    }

    @Override
    public String path() {
        return voiceSearchPath;
    }
}
