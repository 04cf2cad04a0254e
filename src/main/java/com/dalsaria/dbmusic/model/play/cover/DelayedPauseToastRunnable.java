/*
 * Posted by PostDelayedCallback, it calls the host's fadeBarSilently with the visibility flag that
 * the callback stored.
 */
package com.dalsaria.dbmusic.model.play.cover;

/**
 * 操作tip之后进行方法延迟
 */
public class DelayedPauseToastRunnable implements Runnable {
    public final PostDelayedCallback owner;

    public DelayedPauseToastRunnable(PostDelayedCallback o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.host.fadeBarSilently(owner.visible);
    }
}
