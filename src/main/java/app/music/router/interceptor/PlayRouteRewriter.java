package app.music.router.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import app.jump.JumpDispatcher;
import app.core.AppCore;
import app.helper.PermissionChecker;
import app.main.router.request.chain.UrlRewriter;

/**
 * Play route rewriter.
 */
public class PlayRouteRewriter implements UrlRewriter {

    /**
     * 播放路由按屏保模式改写后的目标路由
     */
    public String targetRoute;

    /**
     * 最近一次解析的原始 uri
     */
    public Uri uri;

    @Override
    public String rewriteRoute(String key) {
        if(isPlayRoute(key)){
            // parse new uri.
            uri = Uri.parse(key);
            Set<String> queryParameters = uri.getQueryParameterNames();
            // A null set of parameter names returns the key unchanged, skipping the screen-mode
            // lookup.
            if (queryParameters == null){
                return key;
            }
            int screenMode = AppCore.getInstance().getPlaylistStore().getVolume();

            if (screenMode == 1) {
                targetRoute = "music://screensaver-lyric-play";
            }else if(screenMode == 2){
                targetRoute = "music://screensaver-effect";
            }else if(screenMode == 3){
                targetRoute = "music://screensaver-magnetic";
            }else if(screenMode == 4){
                PermissionChecker.checkPermissions(() -> {
                    targetRoute = "music://screensaver-picture";
                },()->{
                    targetRoute = "music://play";
                    AppCore.getInstance().getPlaylistStore().setQuality(0);
                });
            }else if(screenMode == 5){
                targetRoute = "music://screensaver-album";
            }else if (screenMode == 6) {
                targetRoute = "music://screensaver-pure-simple";
            } else {
                targetRoute = "music://play";
            }
            HashMap<String,String> params = new HashMap<>();
            for(String name:queryParameters){
                // set param
                params.put(name, uri.getQueryParameter(name));
            }
            key = JumpDispatcher.appendParams(targetRoute,params);
        }
        return key;
    }

    private boolean isPlayRoute(String route) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }

        int pos = route.indexOf("?");

        return TextUtils.equals(pos != -1 ? route.substring(0, pos) : route, "music://play");
    }
    private boolean isMainRoute(String route) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }

        int pos = route.indexOf("?");

        return TextUtils.equals(pos != -1 ? route.substring(0, pos) : route, "music://main");
    }
}
