/*
 * Carries one jump through the handler chain: the launch context and config, plus optional hooks
 * that ActivityJumpHandler reads to choose and set up its route. Most setters return this, so
 * calls chain from from(context); setFinishCurrent and setErrorCallback return nothing.
 */
package app.jump.handler;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.activityback.ActResultDispatcher;

public class JumpRequest {
    /**
     * With a null context, JumpHandler.dispatch drops the request silently.
     */
    public Context context;
    public JumpConfig config;
    public boolean finishCurrent;
    /**
     * When set, ActivityJumpHandler routes with result delivery and reports the router's error
     * codes to it.
     */
    public ActResultDispatcher.ActResultListener listener;
    public Intent intent;
    public JumpAnimListener animListener;
    /**
     * Makes ActivityJumpHandler try its local route even for links outside
     * JumpDispatcher.allowedRoutes.
     */
    public boolean skipNative;
    public JumpErrorCallback errorCallback;

    public JumpErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(JumpErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public JumpCallback callback;

    public JumpRequest(Context context){
        this.context = context;
    }

    public JumpRequest setConfig(JumpConfig config) {
        this.config = config;
        return this;
    }

    public boolean isFinishCurrent() {
        return finishCurrent;
    }

    public JumpRequest setListener(ActResultDispatcher.ActResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void setFinishCurrent(boolean finishCurrent) {
        this.finishCurrent = finishCurrent;
    }

    public JumpRequest setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public JumpRequest setAnimListener(JumpAnimListener animListener) {
        this.animListener = animListener;
        return this;
    }

    public JumpRequest setSkipNative(boolean skipNative){
        this.skipNative = skipNative;
        return this;
    }

    public JumpRequest setCallback(JumpCallback callback) {
        this.callback = callback;
        return this;
    }

    public static JumpRequest from(Context context){
        return new JumpRequest(context);
    }

}
