/*
 * Collects the outcome of one download request: response code, error type and message, URL,
 * location, header lines, lengths, timings, file metadata, and the owner, session and tag that
 * match it to its HttpRequest. Most members are plain setters and getters. setResponseHeaders
 * turns a header map into a flat list of lines, which getResponseHeaderArray copies into an array.
 * The static errorCodeOf maps an exception to a number whose values, 1, 2, 3 and 16, match
 * constants in StatusCodes.
 */
package app.download;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadResult {

    public int responseCode;

    public int errorType;

    public String url;

    public String errorMessage;

    public String location;

    public ArrayList<String> responseHeaders;

    public long totalLength;

    public long bytesRead;

    public long startTime;


    public long endTime;

    public FileInfo fileInfo;

    public DownloadResult() {

    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }


    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Declared as Object although it returns the FileInfo field, so callers must cast it back to
     * FileInfo.
     */
    public Object getFileInfo() {
        return fileInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getUrl() {
        return url;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * responseHeaders stays null until setResponseHeaders runs, so call that first. Afterwards the
     * result is a new array; changing it leaves the list untouched.
     */
    public String[] getResponseHeaderArray() {
        return responseHeaders.toArray(new String[0]);
    }

    public long getStartTime() {
        return startTime;

    }

    public String getLocation() {
        return location;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // Flattens the header map into "name: value" lines, skipping empty names
    public void setResponseHeaders(Map<String, List<String>> http_headers) {
        // A fresh list replaces any earlier one. A null or empty map therefore leaves an empty
        // list, not null, and getResponseHeaderArray then returns a zero-length array.
        this.responseHeaders = new ArrayList<String>();
        if (http_headers != null && (!http_headers.isEmpty())) {
            for (Map.Entry<String, List<String>> entry : http_headers.entrySet()) {
                String name = entry.getKey();
                // Entries with a null or empty name are dropped. For example, {null: ["x"],
                // "ETag": ["a", "b"]} yields "ETag: a" and "ETag: b".
                if (!TextUtils.isEmpty(name)) {
                    String prefix = name + ": ";
                    List<String> values = entry.getValue();
                    // A name whose value list is null or empty adds no line, so one name yields
                    // exactly as many lines as it has values.
                    if (values != null && (!values.isEmpty())) {
                        for (String value : values) {
                            this.responseHeaders.add(prefix + value);
                        }
                    }
                }
            }
        }
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Checks run from the most specific type outward. UnknownHostException gives 2, any
     * SSLException gives 16, URISyntaxException gives 1, and every other exception, including
     * null, gives 3.
     */
    public static int errorCodeOf(Exception e) {
        if (e instanceof UnknownHostException) {
            return 2;
        }
        if (e instanceof ConnectTimeoutException) {
            return 3;
        }
        if (e instanceof ConnectException) {
            return 3;
        }
        if (e instanceof SocketTimeoutException) {
            return 3;
        }
        if (e instanceof SocketException) {
            return 3;
        }
        // SSLException and UnknownHostException both extend IOException, so they must be tested
        // before the IOException branch below or they would fall into code 3.
        if (e instanceof SSLException) {
            // Both paths through the message checks return 16, so the certificate wording does not
            // change the code.
            if (e.getMessage() != null && !e.getMessage().contains("Certificate expired at")) {
                if (e.getMessage().contains("Certificate not valid until")) {
                    return 16;
                }
            }
            return 16;
        }
        if (e instanceof IOException) {
            return 3;

        } else if (e instanceof URISyntaxException) {
            return 1;
        }

        else if (e instanceof IllegalStateException) {
            if (TextUtils.equals("network is offline-mode", e.getMessage())) {
                return 3;
            } else if (TextUtils.equals("can not use sample net service", e.getMessage())) {
                return 3;
            }
            return 3;
        }
        return 3;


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
     * The response body's length (-1 when unknown); totalLength is the whole file's size.
     */
    public long contentLength;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return contentLength;
    }
}
