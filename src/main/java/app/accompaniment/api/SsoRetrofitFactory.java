/*
 * Builds the Retrofit clients for the channel whose default base URL comes from key 100. The
 * OkHttp, RxJava2 and Gson setup matches the other factories in this package. Unlike those, the
 * body logger and ParamsCheckInterceptor are added to every client. When isIgnoreCertExpired is
 * set, the client also gets a TLS socket factory built around CertLoggingTrustManager.
 * createDefaultRetrofit and createSsoRetrofit resolve the URL, and every path ends in
 * createRetrofitWithTls.
 */
package app.accompaniment.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.HttpLoggingInterceptor;
import com.zaltatro.ultimatetv.util.KGLog;

import app.net.interceptor.CertLoggingTrustManager;
import app.net.interceptor.ParamsCheckInterceptor;
import app.network.gson.GsonConverterFactory;
import app.network.response.ResponseDeserializer;
import app.player.prefs.PlayerSettings;
import okhttp3.OkHttpClient;

import java.lang.reflect.Modifier;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit + OkHttp 工厂（主数据通道）
 *
 * <p>默认 baseUrl 取配置中键 100 对应的地址，没有配置时使用内置地址。
 * 日志拦截器与 {@link ParamsCheckInterceptor} 总是加入拦截器链。
 */
public class SsoRetrofitFactory {

    public static Retrofit createRetrofit(final String url) {
        return createRetrofitWithTls(url, false);
    }

    public static Retrofit createRetrofitWithTls(final String url, final boolean enableInnerLog) {
        // ── 1. 日志拦截器 ──
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The logger is always installed here, so this test alone decides whether anything
                // is written: DEBUG must be on, plus INNER_DEBUG when enableInnerLog is true.
                // Messages of 20000 characters or more are cut to 20000.
                if (KGLog.DEBUG && (KGLog.INNER_DEBUG || !enableInnerLog)) {
                    KGLog.d("ktv-api-log", message.length() >= 20000
                            ? message.substring(0, 20000)
                            : message);
                }
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.LEVEL_BODY);

        // ── 2. 代理与超时 ──
        int readTimeout = PlayerSettings.getInstance().getHttpReadTimeout();
        int connectTimeout = PlayerSettings.getInstance().getHttpConnectTimeout();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);

        // ── 3. 拦截器链 ──
        builder.addInterceptor(interceptor);
        // OkHttp runs application interceptors in the order they are added, so the logger receives
        // each request before ParamsCheckInterceptor does.
        builder.addInterceptor(new ParamsCheckInterceptor());

        // ── 4. Gson ──
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .disableHtmlEscaping()
                .registerTypeHierarchyAdapter(Response.class, new ResponseDeserializer())
                .create();

        // ── 5. 自定义证书校验 ──
        if (PlayerSettings.getInstance().isIgnoreCertExpired()) {
            // If either TLS call throws, the stack trace is printed and the builder keeps OkHttp's
            // default socket factory, so a client is still returned.
            try {
                CertLoggingTrustManager trustAllManager = new CertLoggingTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom make SSLContext.init fall back to the
                // installed provider defaults.
                sslContext.init(null, new TrustManager[]{new CertLoggingTrustManager()}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustAllManager);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

        // ── 6. 构造 Retrofit ──
        return new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(url)
                .build();
    }

    public static Retrofit createDefaultRetrofit() {
        return createSsoRetrofit(false);
    }

    public static Retrofit createSsoRetrofit(final boolean enableInnerLog) {
        Map<Integer, String> proxyMap = PlayerSettings.getInstance().getHttpBaseUrlProxyMap();
        // The check uses containsKey, so an entry under key 100 wins over both fallbacks even when
        // its value is null.
        String baseUrl = proxyMap.containsKey(100)
                ? proxyMap.get(100)
                : System.getProperty("standin.gateway", "https://gateway.example/v2/");
        return createRetrofitWithTls(baseUrl, enableInnerLog);
    }
}
