/*
 * Adapts a Kotlin Function1 to ParamAction, so that MvItem can pass the clicked adapter position
 * to a category-page lambda.
 */
package app.mv.adapter;

import app.util.call.ParamAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Category MV 列表项点击回调。 */
public final class ClickCallbackForCategory implements ParamAction {

    public final Function1 callback;

    public ClickCallbackForCategory(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object p) {
        Object invoke = callback.invoke(p);
        // Kotlin's intrinsic check throws if the lambda returned null instead of Unit.
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
    }
}
