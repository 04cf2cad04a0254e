/*
 * Small static helpers that hand a value to a caller-supplied callback, either unconditionally,
 * only when a predicate passes, as a pass-through peek or as a transformation, plus two wrappers
 * that swallow any Throwable. Every helper runs its callback synchronously on the caller's thread,
 * and acceptIfNotNull is built on acceptIf with a non-null check as the predicate.
 */
package app.util.action;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;
import app.util.call.Producer;

/**
 * 各种函数式方法
 *
 */
public class FunctionalUtils {

    // 确认满足条件后执行才会执行 action
    public static <T> void acceptIf(final T value,
                                    @NonNull final ParamFunction<T,Boolean> predicate,
                                    @NonNull final ParamAction<T> action
                                    ){
        // The predicate's Boolean result is unboxed here, so a predicate that returns null throws
        // NullPointerException instead of skipping the action.
        if(predicate.call(value)){
            action.call(value);
        }
    }

    // 非空值才会执行 action
    public static <T> void acceptIfNotNull(@Nullable final T value,@NonNull final ParamAction<T> action){
        acceptIf(value, new ParamFunction<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        }, action);
    }

    /**
     * 对 value 执行 action
     */
    public static <T> void acceptValue(final T value,@NonNull final ParamAction<T> action){
        action.call(value);
    }

    // 返回 value 并且执行 action
    public static <T> T peek(final T value,@NonNull ParamAction<T> action){
        // The action runs before the return, so any change it makes to a mutable value is already
        // visible to the caller.
        action.call(value);
        return value;
    }

    // 流式调用：可以看做是 : T 表达式 R result
    public static <T,R> R transform(final T value,
                                    @NonNull final ParamFunction<T,R> function){
        return function.call(value);
    }

    /**
     * 安全的执行 action，异常只打印不抛出
     */
    public static void runSafely(final Action action){
        // Catching Throwable also catches Errors; the stack trace is printed and the method
        // returns normally.
        try{
            action.call();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Nullable
    public static <T> T callOrDefault(final Producer<T> producer, @Nullable final T defaultValue){
        try{
            return producer.call();
        }catch (Throwable throwable){
            // String.valueOf turns a null message into the text "null" before logging, and the
            // default is returned for any Throwable the producer throws.
            Log.i("Usage", String.valueOf(throwable.getMessage()));
            return defaultValue;
        }
    }

}
