package base.rx.result;

import app.rx.function.SingleSupplier;
import io.reactivex.Single;

/**
 * 出错后的重试配置：condition 的 Single 给出 true 时（最多 maxRetries 次，每次等 delayMillis）重新订阅上游，
 * 给出 false 时把错误交给下游。无参构造的配置不重试。
 */
public class DeferredCompletable {

    public static final int DEFAULT_RETRY_TIMES = 1;
    public static final long DEFAULT_DELAY_MILLIS = 1000;

    private final int maxRetries;
    private final long delayMillis;
    private final SingleSupplier<? extends Single<?>> condition;

    public DeferredCompletable() {
        this(DEFAULT_RETRY_TIMES, DEFAULT_DELAY_MILLIS, () -> Single.just(false));
    }

    public DeferredCompletable(int maxRetries) {
        this(maxRetries, DEFAULT_DELAY_MILLIS, () -> Single.just(false));
    }

    public DeferredCompletable(SingleSupplier<? extends Single<?>> condition) {
        this(DEFAULT_RETRY_TIMES, DEFAULT_DELAY_MILLIS, condition);
    }

    public DeferredCompletable(int maxRetries, long delayMillis, SingleSupplier<? extends Single<?>> condition) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.condition = condition;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public SingleSupplier<? extends Single<?>> getCondition() {
        return condition;
    }

    public SingleSupplier<? extends Single<?>> toCallable() {
        return condition;
    }
}
