package netlib.http.client.handler;

import netlib.http.client.request.HttpRequestBuilder;

/**
 * Told of each parsed response of a request.
 */
public interface ResponseCallback {

    void onResponse(HttpRequestBuilder request, Object response) throws Throwable;
}
