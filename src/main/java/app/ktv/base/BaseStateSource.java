/*
 * Keeps the same state as BaseStateHolder but builds on BaseDataSource: a public page index, an
 * optional three-argument error callback, and a fallback sink. createSink creates that sink once
 * as a NullListener and then returns the stored instance on each call.
 */
package app.ktv.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.BaseDataSource;
import app.paging.ItemSink;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public abstract class BaseStateSource<T> extends BaseDataSource<T> {
    public int pageIndex;
    @Nullable
    public Function3<? super String, ? super String, ? super Integer, Unit> errorHandler;
    public NullListener<T> fallbackListener;

    public final void setErrorHandler(@Nullable Function3<? super String, ? super String, ? super Integer, Unit> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Nullable
    public final Function3<String, String, Integer, Unit> getErrorHandler() {
        return (Function3<String, String, Integer, Unit>) errorHandler;
    }

    @Override
    @NotNull
    public ItemSink<T> createSink() {
        if (fallbackListener == null) {
            fallbackListener = new NullListener<>();
        }
        return fallbackListener;
    }
}
