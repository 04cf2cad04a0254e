package com.dalsaria.update.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计上报：表单 POST，不关心结果
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpRequest() {
    }

    /**
     * 异步发送，失败只丢弃
     *
     * @param params 表单参数，值按 String.valueOf 转换，null 值跳过
     */
    public static void send(String url, Map<?, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
