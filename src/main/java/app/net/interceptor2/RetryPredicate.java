/*
 * Decides whether a failed request is retried and, while the device is connected, flips the API
 * host between primary and fallback on each retriable error.
 */
package app.net.interceptor2;

import app.net.api.ServerHosts;
import app.base.util.NetworkUtils2;
import netlib.http.client.handler.RetryHandler;
import netlib.http.client.request.HttpRequestBuilder;
import netlib.http.util.HttpErrorUtils;

public class RetryPredicate implements RetryHandler {
    @Override
    public boolean shouldRetry(HttpRequestBuilder request, Integer retries, Throwable e) throws Exception {
        boolean retriableErrorCode = HttpErrorUtils.isRetriable(e);
        if (NetworkUtils2.isConnected() && retriableErrorCode) {
            ServerHosts.toggleFallback();
        }
        // Both conditions must hold: a retry count equal to getMaxRetries still retries, while a
        // non-retriable error is never retried, whatever the count.
        return retries <= request.getMaxRetries() && retriableErrorCode;
    }
}
