/*
 * Holds the metrics of one interface call as a Serializable object: timing, sizes, error type and
 * code, retry count, API name, server and client IP, and user id. @SerializedName sets the Gson
 * field names. The constructor fills every metric at once and resolves two values from outside
 * state: the client IP from UltimateTv.getClientIp() and the user id from the current user in
 * UserSessionManager. Getters and setters then let callers read or overwrite each field, and
 * toString renders them all.
 */
package com.zaltatro.ultimatetv.entity;

import app.accompaniment.UserSessionManager;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.UltimateTv;

import java.io.Serializable;

public class InterfaceCallData implements Serializable {

    /**
     * Defaults to "KG" on every instance; the constructor never changes it, and only setSp does.
     */
    public String sp = "KG";//服务商标识
    @SerializedName(value = "client_ip")
    public String clientIp = UltimateTv.getClientIp();//客户端请求IP地址
    @SerializedName(value = "server_ip")
    public String serverIp;//服务器IP地址
    public long delay;//接口交互总耗时
    public String apn;//APN名
    @SerializedName(value = "etype")
    public int errorType;//异常类型
    @SerializedName(value = "ecode")
    public int errorCode;//异常码
    @SerializedName(value = "reqtime")
    public long requestTime;//接口请求发起时间
    @SerializedName(value = "reqsize")
    public long requestSize;//字节数
    @SerializedName(value = "rspsize")
    public long responseSize;//字节数
    public int retry;//重试
    public String api;//接口名称
    @SerializedName(value = "userid")
    public String userId;

    /**
     * Arguments are stored as given, without range checks; only serverIp and userId are derived.
     */
    public InterfaceCallData(long delay,String apn, String serverIp,int errorType,int errorCode,long requestTime,long requestSize,long responseSize,int retry,String api) {
        // A null serverIp falls back to UltimateTv.getClientIp(), so server_ip then carries the
        // same value as client_ip.
        if (serverIp == null){
            this.serverIp = UltimateTv.getClientIp();
        }else{
            this.serverIp = serverIp;
        }
        this.delay = delay;
        this.apn = apn;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.requestTime = requestTime;

        this.requestSize = requestSize;
        this.responseSize = responseSize;
        this.retry = retry;
        this.api = api;
        // Calls getCurrentUser() up to three times. A user that is null, or whose id is null or
        // empty, gives "anonymous"; for example, a logged-out session serialises userid as
        // "anonymous".
        if (UserSessionManager.getInstance().getCurrentUser() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getCurrentUser().getUserId())){
            this.userId = UserSessionManager.getInstance().getCurrentUser().getUserId();
        }
        else
            this.userId = "anonymous";//未登录用户
    }

    public String getApi() {
        return api;
    }

    public String getApn() {
        return apn;
    }

    public String getClientIp() {
        return clientIp;
    }

    public long getDelay() {
        return delay;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public int getRetry() {
        return retry;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getSp() {
        return sp;
    }

    public String getUserId() {
        return userId;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setRequestSize(long requestSize) {
        this.requestSize = requestSize;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints every field by its Java name, not its serialized name, for example errorType rather
     * than etype.
     */
    @Override
    public String toString() {
        return "InterfaceCallData{" +
                "sp=='" + sp + '\'' +
                ", clientIp=='" + clientIp + '\'' +
                ", serverIp=" + serverIp +
                ", delay=" + delay +
                ", apn='" + apn + '\'' +
                ", errorType=" + errorType +
                ", errorCode=" + errorCode +
                ", requestTime=" + requestTime +
                ", requestSize=" + requestSize +
                ", responseSize=" + responseSize +
                ", retry=" + retry +
                ", api='" + api + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
