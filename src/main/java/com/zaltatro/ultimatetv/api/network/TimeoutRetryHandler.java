package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

import java.io.InterruptedIOException;

/**
 * For Observable.retryWhen: a request that timed out is subscribed again, at most maxRetries
 * times; any other error, and a timeout after that, goes downstream.
 */
@Keep
public class TimeoutRetryHandler extends RetryWhenHandler {

    public TimeoutRetryHandler(int maxRetries) {
        super(maxRetries);
    }

    /**
     * SocketTimeoutException and the other interrupted-I/O errors OkHttp reports on a timeout.
     */
    @Override
    protected boolean shouldRetry(Throwable throwable) {
        return throwable instanceof InterruptedIOException;
    }
}
