package netlib.http.client.request;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.BiPredicate;
import netlib.http.client.handler.ResponseCallback;
import netlib.http.client.handler.ResponseInterceptor;
import netlib.http.client.handler.RetryHandler;
import netlib.http.util.HttpErrorUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One call to the app's backend, built fluently and sent when the Observable from parse / execute /
 * toObservable / observable is subscribed: GET sends the parameters as the query, POST as a form
 * (multipart when a file is added). The common parameters (the user's token) go first unless
 * skipped. The JSON body is parsed with Gson into the given class. A cache time keeps the raw body
 * of the same request for that many milliseconds. A failed call is sent again up to the retry count
 * while the retry handler (or, without one, HttpErrorUtils) says the error is retriable.
 */
public class HttpRequestBuilder {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final long DEFAULT_TIMEOUT_SECONDS = 15;

    public static final Gson GSON = app.cache.GsonHolder.getAdapterGson();
    public static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();
    public static volatile OkHttpClient sharedClient;

    public final String url;
    public String method = GET;
    public long timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    public Map<String, String> commonParams = Collections.emptyMap();
    public final List<FilePart> files = new ArrayList<>();
    public int mode;
    public long cacheTime;
    public boolean useCache = true;
    public int maxRetries;
    public boolean skipEncrypt;
    public boolean skipCommonParams;
    public RetryHandler retryHandler;
    public ResponseInterceptor responseInterceptor;
    public ResponseCallback responseCallback;

    public HttpRequestBuilder(String url) {
        this.url = url;
    }

    public static OkHttpClient client() {
        if (sharedClient == null) {
            synchronized (HttpRequestBuilder.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        return sharedClient;
    }

    public HttpRequestBuilder setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams == null ? Collections.<String, String>emptyMap() : commonParams;
        return this;
    }

    public HttpRequestBuilder setHandlers(RetryHandler retryHandler, ResponseInterceptor responseInterceptor,
                                          ResponseCallback responseCallback) {
        this.retryHandler = retryHandler;
        this.responseInterceptor = responseInterceptor;
        this.responseCallback = responseCallback;
        return this;
    }

    public HttpRequestBuilder post() {
        method = POST;
        return this;
    }

    public HttpRequestBuilder get() {
        method = GET;
        return this;
    }

    public HttpRequestBuilder timeout(long seconds) {
        timeoutSeconds = seconds;
        return this;
    }

    public HttpRequestBuilder setTimeout(long seconds) {
        return timeout(seconds);
    }

    /**
     * A null value leaves the parameter out.
     */
    public HttpRequestBuilder param(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public HttpRequestBuilder addParam(String key, Object value) {
        return param(key, value);
    }

    public HttpRequestBuilder addParameter(String key, Object value) {
        return param(key, value);
    }

    public HttpRequestBuilder addFile(String name, String fileName, String mimeType, File file) {
        files.add(new FilePart(name, fileName, mimeType, file));
        return this;
    }

    public HttpRequestBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public HttpRequestBuilder mode(int mode) {
        return setMode(mode);
    }

    public HttpRequestBuilder setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public HttpRequestBuilder useCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public HttpRequestBuilder retry(int count) {
        maxRetries = count;
        return this;
    }

    public HttpRequestBuilder retryCount(int count) {
        return retry(count);
    }

    public HttpRequestBuilder setRetryCount(int count) {
        return retry(count);
    }

    public HttpRequestBuilder skipEncrypt(boolean skip) {
        skipEncrypt = skip;
        return this;
    }

    public HttpRequestBuilder skipCommonParams(boolean skip) {
        skipCommonParams = skip;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public <T> Observable<T> parse(Class<T> type) {
        // A request disposed while in flight (its thread interrupted) drops its error, as the app's observers are gone.
        return Observable.<T>create(emitter -> {
            try {
                emitter.onNext(call(type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).retry((BiPredicate<Integer, Throwable>) this::shouldRetry);
    }

    public <T> Observable<T> execute(Class<T> type) {
        return parse(type);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return parse(type);
    }

    public <T> Observable<T> observable(Class<T> type) {
        return parse(type);
    }

    public boolean shouldRetry(Integer retries, Throwable e) throws Exception {
        if (retryHandler != null) {
            return retries <= maxRetries && retryHandler.shouldRetry(this, retries, e);
        }
        return retries <= maxRetries && HttpErrorUtils.isRetriable(e);
    }

    /**
     * Sends the request on the calling thread and parses its body.
     */
    public <T> T call(Class<T> type) throws Exception {
        Map<String, String> all = allParams();
        String cacheKey = method + " " + url + " " + all;
        byte[] body = null;
        if (cacheTime > 0 && useCache) {
            CachedBody cached = CACHE.get(cacheKey);
            if (cached != null && cached.expiresAt > System.currentTimeMillis()) {
                body = cached.body;
            }
        }
        if (body == null) {
            body = send(all);
            if (cacheTime > 0) {
                CACHE.put(cacheKey, new CachedBody(body, System.currentTimeMillis() + cacheTime));
            }
        }
        if (responseInterceptor != null) {
            try {
                body = responseInterceptor.intercept(this, body);
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        }
        String text = new String(body, StandardCharsets.UTF_8);
        T result;
        if (type == String.class) {
            result = type.cast(text);
        } else {
            result = app.cache.GsonHolder.getAdapterGson().fromJson(text, type);
        }
        if (result == null) {
            throw new IOException("empty response from " + url);
        }
        if (responseCallback != null) {
            try {
                responseCallback.onResponse(this, result);
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        }
        return result;
    }

    public Map<String, String> allParams() {
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        if (!skipCommonParams) {
            all.putAll(commonParams);
        }
        all.putAll(params);
        return all;
    }

    public byte[] send(Map<String, String> all) throws IOException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("not an http url: " + url);
        }
        Request.Builder request = new Request.Builder();
        if (POST.equals(method)) {
            request.url(httpUrl).post(formBody(all));
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            request.url(query.build()).get();
        }
        OkHttpClient client = client().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), url);
            }
            ResponseBody responseBody = response.body();
            return responseBody == null ? new byte[0] : responseBody.bytes();
        }
    }

    public RequestBody formBody(Map<String, String> all) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : all.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (FilePart part : files) {
            multipart.addFormDataPart(part.name, part.fileName,
                    RequestBody.create(MediaType.parse(part.mimeType), part.file));
        }
        return multipart.build();
    }

    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String mimeType;
        public final File file;

        public FilePart(String name, String fileName, String mimeType, File file) {
            this.name = name;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.file = file;
        }
    }

    public static class CachedBody {
        public final byte[] body;
        public final long expiresAt;

        public CachedBody(byte[] body, long expiresAt) {
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * The server answered with an HTTP status other than 2xx.
     */
    public static class HttpStatusException extends IOException {
        public final int code;

        public HttpStatusException(int code, String url) {
            super("HTTP " + code + " from " + url);
            this.code = code;
        }
    }
}
