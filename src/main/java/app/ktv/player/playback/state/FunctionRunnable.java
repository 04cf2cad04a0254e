/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the function once and discards its result.
 */
package app.ktv.player.playback.state;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final Function0 action;

    public FunctionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
