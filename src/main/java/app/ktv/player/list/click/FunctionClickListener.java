/*
 * Adapts a Kotlin Function1 to a click listener: each click passes the clicked view to the
 * callback, and a null callback result throws.
 */
package app.ktv.player.list.click;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 callback;

    public FunctionClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkExpressionValueIsNotNull(callback.invoke(it), "invoke(...)");
    }
}
