/*
 * Wraps the callback passed to setControllerShown. When called, it runs the caller's callback if
 * there is one, then 700 ms later, through the progress bar's postDelayed, re-runs fadeBarSilently
 * with the requested visibility.
 */
package com.dalsaria.dbmusic.model.play.cover;

import app.util.call.ParamAction;

/**
 * 操作tip之后进行方法延迟
 */
public class PostDelayedCallback implements ParamAction<Boolean> {
    public final AbsMvBaseControllerCoverV2 host;
    public final ParamAction callback;
    public final boolean visible;

    public PostDelayedCallback(AbsMvBaseControllerCoverV2 host, ParamAction callback, boolean visible) {
        this.host = host;
        this.callback = callback;
        this.visible = visible;
    }

    @Override
    public void call(Boolean shown) {
        if (null != callback) {
            callback.call(shown);
        }
        host.binding.playProgressBar.postDelayed(new DelayedPauseToastRunnable(this), 700);
    }
}
