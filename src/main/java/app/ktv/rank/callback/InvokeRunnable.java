/*
 * Adapts a Kotlin no-argument function to Runnable, so the block can run wherever a Runnable is
 * expected.
 */
package app.ktv.rank.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Runnable {
    public final Function0<Unit> block;

    public InvokeRunnable(Function0<Unit> function0) {
        this.block = function0;
    }

    @Override
    public final void run() {
        // Invokes the block, then checks that its Unit result is non-null.
        Intrinsics.checkExpressionValueIsNotNull(this.block.invoke(), "invoke(...)");
    }
}
