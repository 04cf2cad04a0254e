/*
 * Gives callers one-call entry points that all end in JumpDispatcher; they differ only in which
 * JumpRequest fields are set before dispatch.
 */
package app.jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.activityback.ActResultDispatcher;
import app.jump.handler.JumpAnimListener;
import app.jump.handler.JumpCallback;
import app.jump.handler.JumpRequest;

public class JumpLauncher {

    public static void launch(Context context, JumpConfig config){
        JumpDispatcher.dispatch(context,config);

    }

    public static void launchRequest(JumpRequest request){
        JumpDispatcher.dispatchRequest(request);
    }

    public static void launchWithCallback(Context context,JumpCallback callback,JumpConfig config){
        JumpDispatcher.dispatchWithCallback(context, callback, config);
    }

    /**
     * Sets skipNative, so ActivityJumpHandler tries its local route even when the link is not in
     * allowedRoutes.
     */
    public static void launchWithAnim(Context context,JumpConfig config,
                                      JumpAnimListener listener){
        JumpDispatcher.dispatchRequest(JumpRequest.from(context)
                .setAnimListener(listener).setSkipNative(true).setConfig(config));
    }

    /**
     * A non-null result listener makes ActivityJumpHandler start the target through
     * ActResultDispatcher, so the started page's result reaches the listener.
     */
    public static void launchWithListener(Context context,JumpConfig config, ActResultDispatcher.ActResultListener listener){
        JumpDispatcher.dispatchRequest(JumpRequest.from(context)
                .setConfig(config).setListener(listener));
    }
}
