package com.zenderex.logupdate.http;

import com.zenderex.logupdate.ALog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log server's HTTP calls over HttpURLConnection. The values of headMap go as request
 * headers; each call runs on a background thread and ends in exactly one callback method there.
 */
public final class UrlConnectionManagers {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Turns a reply body into a T.
     */
    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    public interface Callback<T> {
        void onSuccess(T result);

        /**
         * The server could not be reached, answered with an HTTP error, or its body did not
         * parse.
         */
        void onError(Exception e);
    }

    private UrlConnectionManagers() {
    }

    public static <T> void requestGet(String url, Map<String, String> headMap, Parser<T> parser, Callback<T> callback) {
        request("GET", url, headMap, parser, callback);
    }

    public static <T> void requestPost(String url, Map<String, String> headMap, Parser<T> parser, Callback<T> callback) {
        request("POST", url, headMap, parser, callback);
    }

    private static <T> void request(String method, String url, Map<String, String> headMap, Parser<T> parser, Callback<T> callback) {
        EXECUTOR.execute(() -> {
            T result;
            try {
                String body = execute(method, url, headMap);
                result = parser.parse(body);
            } catch (Exception e) {
                ALog.i(method + " " + url + " failed: " + e);
                callback.onError(e);
                return;
            }
            callback.onSuccess(result);
        });
    }

    private static String execute(String method, String url, Map<String, String> headMap) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headMap != null) {
                for (Map.Entry<String, String> entry : headMap.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
