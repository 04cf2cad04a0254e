package netlib.http.client.handler;

import netlib.http.client.request.HttpRequestBuilder;

/**
 * Decides whether a failed request is sent again; retries counts the attempts so far, from 1.
 */
public interface RetryHandler {

    boolean shouldRetry(HttpRequestBuilder request, Integer retries, Throwable e) throws Exception;
}
