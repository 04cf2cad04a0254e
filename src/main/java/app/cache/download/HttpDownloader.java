/*
 * Downloads a URL synchronously with OkHttp into a file and reports start, progress, success and
 * failure to a DownloadListener. A network interceptor wraps each response body in
 * ProgressResponseBody; its read progress is looked up by URL in taskMap and forwarded to that
 * listener. callMap keeps the live Call for each URL so cancel can abort it. Both maps are keyed
 * by URL, so a second download of the same URL replaces the tracked listener and call.
 */
package app.cache.download;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class HttpDownloader {

    public static final String TAG = "c";

    /**
     * Seconds, applied below as the client's connect and read timeouts.
     */
    public static final int CONNECT_TIMEOUT = 6;
    public static final int READ_TIMEOUT = 8;

    public static volatile HttpDownloader INSTANCE;

    public final OkHttpClient client;
    /**
     * key: 下载url
     */
    public final ConcurrentHashMap<String, okhttp3.Call> callMap;

    /**
     * key: 下载url value：任务
     */
    public final ConcurrentHashMap<String, DownloadListener> taskMap;

    public HttpDownloader() {

        callMap = new ConcurrentHashMap<>();

        taskMap = new ConcurrentHashMap<>();

        // Proxy.NO_PROXY makes requests connect directly, ignoring any system proxy setting.
        client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    // 包装响应体，回调读取进度
                    return response
                            .newBuilder()
                            .body(new ProgressResponseBody(request.url().toString(),
                                    response.body(),
                                    new ProgressResponseBody.ProgressListener() {

                                        @Override
                                        public void onProgress(String url, long currentBytes, long contentLength, boolean done) {
                                            DownloadListener listener = taskMap.get(url);
                                            // contentLength is -1 when the server sends no length,
                                            // and then no progress is reported.
                                            if (listener != null && contentLength > 0) {
                                                // Subtracting one keeps interceptor progress below
                                                // 100 until the file is written. For example, 512 of
                                                // 1,024 bytes gives 50 and is reported as 49, and a
                                                // full read gives 99; the 100 comes from download
                                                // after writing.
                                                int progress = (int) (currentBytes * 100 / contentLength);
                                                listener.onProgress(progress - 1);
                                            }
                                        }
                                    }))
                            .build();
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpDownloader getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDownloader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDownloader();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 下载
     *
     * @param url 下载地址
     * @param filePath 保存路径
     * @param downloadListener 下载回调
     */
    public void download(final String url, final String filePath, DownloadListener downloadListener) {
        // Runs on the calling thread and blocks until the body is written; an empty URL or a null
        // listener returns without any callback.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "download, url: " + url + ", filePath: " + filePath);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloadListener == null) {
            return;
        }
        // Registered before the request so that interceptor progress can find the listener.
        taskMap.put(url, downloadListener);

        downloadListener.onStart();

        Request request = new Request.Builder()
                .url(url)
                .build();

        okhttp3.Call call = null;
        try {
            call = client.newCall(request);
            callMap.put(url, call);
            Response response = call.execute();

            if (response.code() == 200) {
                writeBodyToFile(response, filePath);

                // The listener is read back from taskMap, so a cancel during the transfer, which
                // removes it, suppresses the success callbacks.
                DownloadListener listener = taskMap.get(url);
                if (listener != null) {
                    listener.onProgress(100);
                    listener.onSuccess(filePath);
                }
            } else {
                response.close();
                DownloadListener listener = taskMap.get(url);
                if (listener != null) {
                    // Any status other than 200, including other 2xx codes, is reported as an
                    // error carrying the response description.
                    listener.onError(response.toString());
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
            DownloadListener listener = taskMap.get(url);
            if (listener != null) {
                listener.onError(t.getMessage());
            }
        } finally {
            // The two-argument remove drops only entries that still belong to this call, so a
            // newer download of the same URL keeps its listener and call.
            taskMap.remove(url, downloadListener);
            if (call != null) {
                callMap.remove(url, call);
            }
        }
    }

    public void cancel(String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, url: " + url);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancel, mDownloadCallMap: " + callMap);
        }
        // call.cancel runs on the thread pool, while the listener is removed at once, stopping
        // further callbacks for this URL.
        if (callMap.get(url) != null) {
            okhttp3.Call call = callMap.get(url);
            KGThreadPool.getInstance().executeImmediately(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            });
        }
        taskMap.remove(url);
    }

    /**
     * Creates missing parent directories and overwrites any existing file, copying in 1 KB chunks.
     * Both streams are closed even when copying fails, and the IOException still propagates to
     * download.
     */
    public static void writeBodyToFile(Response responseBodyIn, String filePath) throws IOException {
        InputStream is = responseBodyIn.body().byteStream();
        OutputStream os = null;
        byte[] buf = new byte[1024];
        int len = -1;

        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            os = new FileOutputStream(file);

            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }

        } finally {

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
