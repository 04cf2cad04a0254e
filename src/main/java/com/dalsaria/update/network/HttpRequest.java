package com.dalsaria.update.network;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.header.DefaultHeaders;
import com.dalsaria.update.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 检查更新的请求：GET 带参数，返回的 JSON 解析为 {@link UpdateInfo}
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpRequest() {
    }

    /**
     * 请求结果回调，均在主线程调用
     */
    public interface ResponseCallback {
        /**
         * @param data 解析后的更新信息；返回内容为空时为 null
         */
        <T> void onSuccess(T data);

        /**
         * 服务端返回错误，或返回内容无法解析
         */
        void onError(String errorMessage);

        /**
         * 服务端返回的原始内容
         */
        void onResponse(String response);

        /**
         * 网络请求失败
         */
        void onFailure(String errorMessage);
    }

    public static void request(String url, Map<String, String> params, final ResponseCallback callback, DefaultHeaders headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            ThreadUtils.runOnMainThread(() -> callback.onFailure("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnMainThread(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    final String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        ThreadUtils.runOnMainThread(() -> callback.onError("HTTP " + response.code()));
                        return;
                    }
                    final UpdateInfo info = text.trim().isEmpty() ? null : new Gson().fromJson(text, UpdateInfo.class);
                    ThreadUtils.runOnMainThread(() -> {
                        callback.onResponse(text);
                        callback.onSuccess(info);
                    });
                } catch (IOException | JsonParseException e) {
                    ThreadUtils.runOnMainThread(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
