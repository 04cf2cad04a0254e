package download.http;

import java.io.InputStream;

/**
 * The answer to one HTTP fetch: status code, content stream, content length (negative when the
 * server sends none) and content type.
 */
public class FetchResult {

    private final int statusCode;
    private final InputStream content;
    private long contentLength = -1;
    private String contentType;

    public FetchResult(int statusCode, InputStream content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getContent() {
        return content;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
