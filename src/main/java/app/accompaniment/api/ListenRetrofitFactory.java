/*
 * Creates Retrofit instances for the channel whose default base URL is stored under key 102. The
 * OkHttp client has no proxy and uses the millisecond timeouts from PlayerSettings. An RxJava2
 * adapter and a Gson converter are attached; the converter ignores transient fields, keeps HTML
 * characters as they are and routes Response subtypes through ResponseDeserializer. URL resolution
 * tries the proxy map, then the standin.gateway system property, then a built-in address, and then
 * hands off to createRetrofitWithLogging.
 */
package app.accompaniment.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.HttpLoggingInterceptor;
import com.zaltatro.ultimatetv.util.KGLog;

import app.network.gson.GsonConverterFactory;
import app.network.response.ResponseDeserializer;
import app.player.prefs.PlayerSettings;
import okhttp3.OkHttpClient;

import java.lang.reflect.Modifier;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 工厂
 *
 * <p>默认 baseUrl 取配置中键 102 对应的地址，没有配置时使用内置地址。
 */
public class ListenRetrofitFactory {

    public static Retrofit createRetrofit(final String url) {
        return createRetrofitWithLogging(url, false);
    }

    public static Retrofit createRetrofitWithLogging(final String url, final boolean enableInnerLog) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (KGLog.DEBUG && (KGLog.INNER_DEBUG || !enableInnerLog)) {
                    // The body is logged only with DEBUG on; if enableInnerLog is true,
                    // INNER_DEBUG must also be on. Text of 20000 characters or more is truncated
                    // to 20000.
                    KGLog.d("ktv-api-log", message.length() >= 20000
                            ? message.substring(0, 20000) : message);
                }
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.LEVEL_BODY);

        // The timeouts are taken at build time and applied as milliseconds, so an existing
        // Retrofit instance keeps the values it was built with.
        int readTimeout = PlayerSettings.getInstance().getHttpReadTimeout();
        int connectTimeout = PlayerSettings.getInstance().getHttpConnectTimeout();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);

        // This repeats the logger's own test, so a client built while it is false has no logging
        // interceptor at all.
        if (KGLog.DEBUG && (KGLog.INNER_DEBUG || !enableInnerLog)) {
            builder.addInterceptor(interceptor);
        }

        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .disableHtmlEscaping()
                .registerTypeHierarchyAdapter(Response.class, new ResponseDeserializer())
                .create();

        return new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(url)
                .build();
    }

    public static Retrofit createDefaultRetrofit() {
        return createListenRetrofit(false);
    }

    public static Retrofit createListenRetrofit(final boolean enableInnerLog) {
        Map<Integer, String> proxyMap = PlayerSettings.getInstance().getHttpBaseUrlProxyMap();
        // Only the presence of key 102 is tested, so a null value stored under it still wins over
        // the fallbacks and then fails in baseUrl.
        String baseUrl = proxyMap.containsKey(102)
                ? proxyMap.get(102)
                : System.getProperty("standin.gateway", "https://gateway-three.example/v2/");
        return createRetrofitWithLogging(baseUrl, enableInnerLog);
    }
}
