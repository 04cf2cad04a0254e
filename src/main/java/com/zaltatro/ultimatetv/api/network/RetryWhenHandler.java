package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For Observable.retryWhen: a request that fails with an error is subscribed again, at most
 * maxRetries times; the error after that goes downstream.
 */
@Keep
public class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;

    private int retries;

    public RetryWhenHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (shouldRetry(throwable) && retries < maxRetries) {
                retries++;
                return Observable.just(retries);
            }
            return Observable.error(throwable);
        });
    }

    /**
     * Whether this error may be retried; every error may here.
     */
    protected boolean shouldRetry(Throwable throwable) {
        return true;
    }
}
