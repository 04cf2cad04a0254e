package app.util.call;

/**
 * 和 ParamAction 唯一的区别是： 包含异常会抛出异常
 */
public interface ThrowingParamAction<Param1> {

    /**
     * Like ParamAction, but call may throw any Throwable, checked ones included.
     */
    void call(Param1 param1) throws Throwable;

}
