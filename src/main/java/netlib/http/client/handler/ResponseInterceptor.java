package netlib.http.client.handler;

import netlib.http.client.request.HttpRequestBuilder;

/**
 * Sees (and may replace) the raw body of each response before it is parsed.
 */
public interface ResponseInterceptor {

    byte[] intercept(HttpRequestBuilder request, byte[] body) throws Throwable;
}
