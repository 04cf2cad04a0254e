package base.rx.transform;

import java.util.concurrent.TimeUnit;

import base.rx.result.DeferredCompletable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 请求结果的统一处理：每个结果先过 contentMapper（可把业务失败变成异常），错误过 errorMapper（换成应用的异常），
 * 再按 retryProvider 给出的 {@link DeferredCompletable} 决定是否重试（可先弹框询问），仍失败的错误交给
 * errorConsumer 后传给下游。上游在 upstream 调度器上处理，结果在 downstream 调度器上交出。
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    private final SchedulerProvider upstream;
    private final SchedulerProvider downstream;
    private final Function<T, Observable<T>> contentMapper;
    private final Function<Throwable, Observable<T>> errorMapper;
    private final Function<Throwable, DeferredCompletable> retryProvider;
    private final Consumer<Throwable> errorConsumer;

    public ResponseTransformer(SchedulerProvider upstream,
                               SchedulerProvider downstream,
                               Function<T, Observable<T>> contentMapper,
                               Function<Throwable, Observable<T>> errorMapper,
                               Function<Throwable, DeferredCompletable> retryProvider,
                               Consumer<Throwable> errorConsumer) {
        this.upstream = upstream;
        this.downstream = downstream;
        this.contentMapper = contentMapper;
        this.errorMapper = errorMapper;
        this.retryProvider = retryProvider;
        this.errorConsumer = errorConsumer;
    }

    public ResponseTransformer(Function<T, Observable<T>> contentMapper,
                               Function<Throwable, Observable<T>> errorMapper,
                               Function<Throwable, DeferredCompletable> retryProvider,
                               Consumer<Throwable> errorConsumer) {
        this(AndroidSchedulers::mainThread, AndroidSchedulers::mainThread, contentMapper, errorMapper, retryProvider, errorConsumer);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> source) {
        return source
                .observeOn(upstream.get())
                .flatMap(contentMapper)
                .onErrorResumeNext(errorMapper)
                .retryWhen(errors -> {
                    int[] retried = {0};
                    return errors.flatMap(error -> {
                        DeferredCompletable config = retryProvider.apply(error);
                        if (config == null || retried[0] >= config.getMaxRetries()) {
                            return Observable.error(error);
                        }
                        retried[0]++;
                        return config.getCondition().call()
                                .toObservable()
                                .flatMap(retry -> Boolean.TRUE.equals(retry)
                                        ? Observable.timer(config.getDelayMillis(), TimeUnit.MILLISECONDS)
                                        : Observable.<Long>error(error));
                    });
                })
                .doOnError(errorConsumer)
                .observeOn(downstream.get());
    }

    /** The same handling for a Single: its one result goes through the Observable chain above. */
    @Override
    public SingleSource<T> apply(Single<T> source) {
        return Observable.wrap(apply(source.toObservable())).singleOrError();
    }

    public interface SchedulerProvider {
        Scheduler get();
    }
}
