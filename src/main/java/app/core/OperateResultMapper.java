/*
 * RxJava mapping function that casts the incoming result to Boolean, discards it, and emits the
 * operate id given at construction.
 */
package app.core;

import com.dalsaria.dbmusic.model.MusicOperateInterfaceImpl;

import io.reactivex.functions.Function;

/**
 * 操作结果
 */
public final class OperateResultMapper implements Function {
    private final Integer operateId;

    public OperateResultMapper(Integer operateId) {
        this.operateId = operateId;
    }

    @Override
    public final Object apply(Object result) throws Exception {
        Boolean ignored = (Boolean) result;
        return operateId;
    }
}
