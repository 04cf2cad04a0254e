package app.cache.download;

import f0.e0;
import f0.x_2;

import g0.h;
import g0.o;

import java.io.IOException;

/**
 * @describe: ResponseBody扩展方法，主要是用于ResponseBody加上自定义的ProgressListener，回调读取进度
 */
public class ProgressResponseBody extends e0 {

    public String url;
    public e0 responseBody;
    public ProgressListener listener;
    public g0.e bufferedSource;

    public ProgressResponseBody(String url, e0 responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public x_2 contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public g0.e source() {
        if (bufferedSource == null) {
            // Wrapped once and cached, so every source() call shares one byte counter.
            bufferedSource = o.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private g0.x_2 wrapSource(g0.x_2 source) {
        return new h(source) {

            public long totalBytes = 0L;

            @Override
            public long read(g0.c sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which is not added to the total. The last call reports
                // done=true with the total unchanged.
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(url, totalBytes, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void onProgress(String url, long currentBytes, long contentLength, boolean done);
    }
}
