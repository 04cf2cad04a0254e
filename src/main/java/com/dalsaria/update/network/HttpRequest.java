package com.dalsaria.update.network;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.header.DefaultHeaders;
import com.dalsaria.update.util.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP of the update SDK: form posts on a background thread. request() reads the answer as
 * {@link UpdateInfo}; send() posts statistics and ignores the answer.
 */
public class HttpRequest {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface ResponseCallback {
        /** Called with the parsed answer; null when the body is empty. */
        <T> void onSuccess(T data);

        /** The server answered with a code other than 200. */
        void onError(String errorMessage);

        /** The raw body of a 200 answer, before onSuccess. */
        void onResponse(String response);

        /** No answer: connection or parse failure. */
        void onFailure(String errorMessage);
    }

    /**
     * Posts params (values already URL-encoded) to url and reports the answer to callback.
     */
    public static void request(final String url, final Map<String, String> params,
                               final ResponseCallback callback, final DefaultHeaders headers) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = post(url, form(params), headers);
                    int code = conn.getResponseCode();
                    String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onError("code:" + code + " " + body);
                        return;
                    }
                    callback.onResponse(body);
                    UpdateInfo info = body.trim().isEmpty() ? null : new Gson().fromJson(body, UpdateInfo.class);
                    callback.onSuccess(info);
                } catch (Exception e) {
                    Logger.print(e.toString());
                    callback.onFailure(e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Posts a statistics record; values are URL-encoded here when they are not already.
     */
    public static void send(final String url, final Map map) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                HttpURLConnection conn = null;
                try {
                    for (Object key : map.keySet()) {
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(key).append('=').append(java.net.URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
                    }
                    conn = post(url, sb.toString(), new DefaultHeaders());
                    Logger.print("statistics " + url + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Logger.print("statistics failed: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static String form(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static HttpURLConnection post(String url, String body, DefaultHeaders headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        return conn;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
