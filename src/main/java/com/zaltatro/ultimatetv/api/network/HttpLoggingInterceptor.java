package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the SDK's HTTP calls through a {@link Logger}. Levels: {@link #LEVEL_NONE},
 * {@link #LEVEL_BASIC} (request and response lines), {@link #LEVEL_HEADERS} (also headers) and
 * {@link #LEVEL_BODY} (also text bodies).
 */
@Keep
public class HttpLoggingInterceptor implements Interceptor {

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_HEADERS = 2;
    public static final int LEVEL_BODY = 3;

    /**
     * Where the lines go; log(message) writes one line.
     */
    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    private volatile int level = LEVEL_NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int level = this.level;
        Request request = chain.request();
        if (level == LEVEL_NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level >= LEVEL_HEADERS;
        boolean logBody = level >= LEVEL_BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url()
                + (requestBody != null && !logHeaders ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method());
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                MediaType contentType = requestBody.contentType();
                if (isText(contentType)) {
                    logger.log(buffer.readString(charsetOf(contentType)));
                    logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody != null ? responseBody.contentLength() : -1;
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + (contentLength != -1 ? contentLength + "-byte" : "unknown-length") + " body" : "") + ')');
        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody || responseBody == null) {
                logger.log("<-- END HTTP");
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                MediaType contentType = responseBody.contentType();
                if (isText(contentType)) {
                    logger.log(buffer.clone().readString(charsetOf(contentType)));
                    logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
                } else {
                    logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                }
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    private static Charset charsetOf(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : null;
        return charset != null ? charset : StandardCharsets.UTF_8;
    }
}
