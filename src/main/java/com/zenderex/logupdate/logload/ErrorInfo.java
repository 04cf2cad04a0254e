/*
 * Carries one failure record through the log-upload code: an integer code plus whichever context
 * applies, either the request of a failed service call or the path of a file that failed to
 * upload. The two static factories set the code and its matching context, and the chained setters
 * let callers fill in the rest, such as a message.
 */
package com.zenderex.logupdate.logload;

import com.zenderex.logupdate.http.AppInfoRequest;

import java.io.Serializable;

public final class ErrorInfo implements Serializable {
    public static final int ERROR_SERVICE = 0x0A;
    public static final int ERROR_SERVICE_REQUEST = 0x0C;
    public static final int ERROR_SERVICE_RETURN = 0x0B;
    /**文件上传异常*/
    public static final int ERROR_UPLOAD = 0x14;

    public int errorCode;
    public String errorInfo;
    public AppInfoRequest appInfoRequest;
    public String path;


    /**
     * Uses ERROR_SERVICE_RETURN rather than ERROR_SERVICE; path and message stay null.
     */
    public static ErrorInfo createServiceError(AppInfoRequest appInfoRequest) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorCode(ERROR_SERVICE_RETURN);
        errorInfo.setAppInfoRequest(appInfoRequest);
        return errorInfo;
    }

    public static ErrorInfo createUpLoadError(String path) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorCode(ERROR_UPLOAD);
        errorInfo.setPath(path);
        return errorInfo;
    }

    public AppInfoRequest getAppInfoRequest() {
        return appInfoRequest;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getPath() {
        return path;
    }

    /**
     * Each setter returns this, so calls chain, for example
     * createUpLoadError(p).setErrorInfo(msg).
     */
    public ErrorInfo setAppInfoRequest(AppInfoRequest appInfoRequest) {
        this.appInfoRequest = appInfoRequest;
        return this;
    }

    public ErrorInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorInfo setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public ErrorInfo setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public String toString() {
        // A null request prints as an empty string, while a null message or path prints as null.
        return "ErrorInfo{" +
                "errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                ", appInfoRequest=" + (appInfoRequest == null?"":appInfoRequest.toString()) +
                ", path='" + path + '\'' +
                '}';
    }
}
