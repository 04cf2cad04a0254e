/*
 * Carries what an upload produced: the file bytes sent and the server reply. These stay 0 and null
 * if the upload stops early.
 */
package upload;

public class UploadResult {

    public String responseBody;

    public long bytesSent;

    public long getBytesSent() {
        return bytesSent;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

}
