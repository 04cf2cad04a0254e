/*
 * Describes one HTTP request for a download: method, URL, content type, extra headers, and a byte
 * window given by offset and length. It also carries the engine's file key, owner, session and
 * tag, which answers such as DownloadProgress and DownloadResult copy back. buildRangeHeader turns
 * offset and length into a Range header value. rangeStart and rangeEnd are stored separately and
 * play no part in it.
 */
package app.download;

import java.util.ArrayList;

public class HttpRequest {

    public long length;

    public ArrayList<HeaderPair> headers;

    public long offset;

    public String contentType;

    public String method;

    public String url;

    public long rangeStart;

    public long rangeEnd;

    /**
     * The list is created here, so addHeader and getHeaders never see null on a new request.
     */
    public HttpRequest() {
        this.headers = new ArrayList<HeaderPair>();

    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public String getUrl() {
        return url;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public long getRangeStart() {
        return rangeStart;
    }


    public String getMethod() {
        return method;
    }

    // Builds an HTTP Range header value from offset and length, or null if offset is negative
    public String buildRangeHeader() {
        String range;
        if (this.getOffset() >= 0) {
            range = "bytes=" + this.getOffset() + "-";
            if (this.getLength() > 0) {
                range += this.getOffset() + this.getLength() - 1;
            }
        } else {
            range = null;
        }

        return range;
    }

    public long getOffset() {
        return this.offset;
    }

    public long getLength() {
        return this.length;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Returns the live list, so changes made by the caller affect this request.
     */
    public ArrayList<HeaderPair> getHeaders() {
        return headers;
    }

    /**
     * Always appends. Adding the same name twice keeps both pairs in order rather than replacing
     * the first.
     */
    public void addHeader(String name, String value) {
        HeaderPair header = new HeaderPair();
        header.name = name;
        header.value = value;
        this.headers.add(header);
    }


    public static class HeaderPair {

        public String name;
        public String value;

        public HeaderPair() {
            super();
        }
    }

    /**
     * The engine's own keys for this request: the file it belongs to, its owner, the session the
     * answers carry back, and a tag the engine chose.
     */
    public String fileKey;

    public long owner;

    public long sessionId;

    public int tag;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
