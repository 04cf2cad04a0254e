/*
 * Wraps an OkHttp response body so that each read through it reports to a ProgressListener, tagged
 * with the request URL. Each report carries the running byte count, the declared length and an
 * end-of-stream flag. Content type and length are delegated to the wrapped body.
 */
package app.cache.download;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;

/**
 * @describe: ResponseBody扩展方法，主要是用于ResponseBody加上自定义的ProgressListener，回调读取进度
 */
public class ProgressResponseBody extends ResponseBody {

    public String url;
    public ResponseBody responseBody;
    public ProgressListener listener;
    public okio.BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        // Built once and cached, so repeated source calls share one counting stream and totalBytes
        // never restarts.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private okio.Source wrapSource(okio.Source source) {
        return new ForwardingSource(source) {

            public long totalBytes = 0L;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read result of -1 marks end of stream and adds nothing; the listener then gets
                // done as true together with the final total.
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
