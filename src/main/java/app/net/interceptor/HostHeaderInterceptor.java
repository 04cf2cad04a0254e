/*
 * Sends each request to the configured domain while setting the given Host header, and leaves the
 * request untouched when either value is empty.
 */
package app.net.interceptor;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;

public final class HostHeaderInterceptor implements Interceptor {

    public String domain;
    public String hostHeader;

    public HostHeaderInterceptor(String domain, String hostHeader) {
        this.domain = domain;
        this.hostHeader = hostHeader;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Both fields are public and read on every call, so a change takes effect on the next
        // request.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(hostHeader)) {
            return chain.proceed(originalRequest);
        }
        // Only the host is replaced; scheme, port, path and query carry over from the original
        // URL.
        HttpUrl newUrl = originalRequest.url()
                .newBuilder()
                .host(domain)
                .build();

        // header() replaces any Host value already on the request instead of adding a second one.
        Request newRequest = originalRequest.newBuilder().url(newUrl)
                .header("Host", hostHeader)
                .build();

        return chain.proceed(newRequest);
    }
}
