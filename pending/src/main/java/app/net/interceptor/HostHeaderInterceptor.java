package app.net.interceptor;

import android.text.TextUtils;

import f0.b0;
import f0.d0;
import f0.v;
import f0.w;

import java.io.IOException;

public final class HostHeaderInterceptor implements w {

    public String domain;
    public String hostHeader;

    public HostHeaderInterceptor(String domain, String hostHeader) {
        this.domain = domain;
        this.hostHeader = hostHeader;
    }

    @Override
    public d0 intercept(w.a_2 chain) throws IOException {
        b0 originalRequest = chain.request();
        // If either domain or hostHeader is empty, the request is forwarded untouched. Both must
        // be set for the rewrite to apply.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(hostHeader)) {
            return chain.a(originalRequest);
        }
        v newUrl = originalRequest.h()
                .j()
                .k(domain)
                .a();

        b0 newRequest = originalRequest.f().a(newUrl)
                .b("Host", hostHeader)
                .a();

        return chain.a(newRequest);
    }
}
