package netlib.http.util;

import java.io.IOException;

import netlib.http.client.request.HttpRequestBuilder;

/**
 * Sorts request failures: transport failures (connection, timeout, reset) and server errors
 * (HTTP 5xx) are worth sending again; parse errors and client errors are not.
 */
public class HttpErrorUtils {

    public static boolean isRetriable(Throwable e) {
        if (e instanceof HttpRequestBuilder.HttpStatusException) {
            return ((HttpRequestBuilder.HttpStatusException) e).code >= 500;
        }
        return e instanceof IOException;
    }
}
