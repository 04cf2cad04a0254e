/*
 * Implements the response callback with an empty body, so any response handed to it is dropped.
 */
package app.net.interceptor2;

import netlib.http.client.handler.ResponseCallback;
import netlib.http.client.request.HttpRequestBuilder;

public class NoopCallback implements ResponseCallback {
    @Override
    public void onResponse(HttpRequestBuilder request, Object response) throws Throwable {
        
    }
}
