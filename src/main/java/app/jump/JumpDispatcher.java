/*
 * Holds the static routing tables and the one handler chain that every jump passes through.
 * getHandlerChain builds the chain lazily on first use: activity handler, then web handler, then
 * package handler. setNext returns its receiver, so the stored head is the activity handler. The
 * dispatch methods wrap a Context and JumpConfig in a JumpRequest and give it to that head, and
 * appendParams builds the final URL that the handlers route to.
 */
package app.jump;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.jump.handler.ActivityJumpHandler;
import app.jump.handler.JumpCallback;
import app.jump.handler.JumpHandler;
import app.jump.handler.JumpRequest;
import app.jump.handler.PackageJumpHandler;
import app.jump.handler.WebJumpHandler;

public class JumpDispatcher {
    /**
     * Holds bare route paths. Links are compared with their query removed, so entries must not
     * carry a query.
     */
    public static List<String> allowedRoutes = new ArrayList<>();
    /**
     * Maps a bare route path to its activity class, for ActivityJumpHandler.routeClassOf.
     */
    public static ArrayMap<String,Class> routeClasses = new ArrayMap<>();
    public static JumpHandler handlerChain;

    public static void init(){
        return;
    }

    public static JumpHandler getHandlerChain(){
        if(handlerChain==null){
            ActivityJumpHandler activityJumpHandler = new ActivityJumpHandler();
            handlerChain = activityJumpHandler.setNext(new WebJumpHandler().setNext(new PackageJumpHandler()));
        }

        return handlerChain;
    }

    public static void dispatch(Context context,JumpConfig config){
        getHandlerChain().dispatch(JumpRequest.from(context).setConfig(config));
    }

    public static void dispatchWithCallback(Context context,JumpCallback callback,JumpConfig config){
        getHandlerChain().dispatch(JumpRequest.from(context).setCallback(callback).setConfig(config));
    }



    public static void dispatchRequest(JumpRequest request){
        getHandlerChain().dispatch(request);
    }



    /**
     * Values that are empty are skipped, and an "md5" key appends its value alone, without the
     * key. The last character is removed at the end, which also drops the added "?" or "&" when
     * nothing was appended. Example: "a/b" with {x="1"} becomes "a/b?x=1&" and then "a/b?x=1".
     * "a?k=v" with {y="2"} gives "a?k=v&y=2", and an empty map gives "a/b".
     */
    public static String appendParams(String cleanUrl, Map<String, String> parameter) {
        if(parameter==null){
            return cleanUrl;
        }
        String url = cleanUrl;
        url += url.contains("?") ? "&" : "?";
        StringBuilder builder = new StringBuilder(url);
        if(!parameter.isEmpty()){
            for(String p : parameter.keySet()){
                String pp = parameter.get(p);
                if(TextUtils.isEmpty(pp)){
                    continue;
                }
                if(p.equals("md5")){
                    builder.append(parameter.get(p));
                    builder.append("&");
                }else{
                    builder.append(p);
                    builder.append("=");
                    builder.append(URLEncoder.encode(pp));
                    builder.append("&");
                }
            }
        }
        return builder.deleteCharAt(builder.length()-1).toString();
    }
}
