/*
 * Holds metadata for one downloaded file: hash, MIME type, ETag, size and flags. It also keeps the
 * host the request went to and the error code of a failed request. Values are stored exactly as
 * set, with no parsing or checks.
 */
package app.download;

public class FileInfo {

    public String hash;

    public String mimeType;

    public String etag;

    /**
     * An int, so sizes above 2,147,483,647 bytes cannot be held here.
     */
    public int size;

    public int flags;

    public FileInfo() {

    }

    public String getHash() {
        return hash;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getEtag() {
        return etag;
    }

    public int getSize() {
        return size;
    }

    /**
     * Sets the five core fields only. host stays null and errorCode stays 0 until their setters
     * are called.
     */
    public FileInfo(String hash, String mimeType, String etag, int size, int flags) {
        super();

        this.hash = hash;
        this.mimeType = mimeType;
        this.etag = etag;
        this.size = size;
        this.flags = flags;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The host the request went to (the proxy's address when one is used), and the error code of
     * a failed request.
     */
    public String host;

    public int errorCode;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
