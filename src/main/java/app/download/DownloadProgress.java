/*
 * Describes one chunk of a download as it arrives. It holds byte counts, start and end offsets, a
 * status, a data buffer, and the owner, session and tag copied from the HttpRequest it answers.
 * Every field is public and each accessor only reads or writes it, so no value is checked or
 * derived here.
 */
package app.download;

public class DownloadProgress {

    public String key;

    public long downloadedBytes;

    public long totalBytes;

    public long startOffset;

    public long endOffset;

    /**
     * Raw status code stored unchanged; nothing here limits its range.
     */
    public int status;

    /**
     * The setter keeps the caller's array reference as given. Readers should use dataLength rather
     * than data.length, because the two need not agree, and data may be null at the end of a body.
     */
    public byte[] data;

    public void setKey(String key) {
        this.key = key;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getKey() {
        return key;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Which engine request this answers: the owner, session and tag of the HttpRequest.
     */
    public long owner;

    public long sessionId;

    public int tag;

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public long getOwner() {
        return owner;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Bytes of data that belong to this chunk; 0 ends the body, -1 ends it failed.
     */
    public int dataLength;

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public int getDataLength() {
        return dataLength;
    }
}
