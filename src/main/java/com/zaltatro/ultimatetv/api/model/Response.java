package com.zaltatro.ultimatetv.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The vendor gateway's reply envelope: an error code (0 is success), its message, a status flag
 * (1 is success) and the payload in "data".
 */
@Keep
public class Response<T> {

    public static final int CODE_SUCCESS = 0;

    public static final int STATUS_SUCCESS = 1;

    @SerializedName(value = "error_code", alternate = {"errcode", "code"})
    private int code;

    @SerializedName(value = "error_msg", alternate = {"msg", "error", "message"})
    private String msg;

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private T data;

    public Response() {
    }

    public static <T> Response<T> success(T data) {
        Response<T> response = new Response<>();
        response.code = CODE_SUCCESS;
        response.status = STATUS_SUCCESS;
        response.msg = "";
        response.data = data;
        return response;
    }

    public static <T> Response<T> fail(int code, String msg) {
        Response<T> response = new Response<>();
        response.code = code;
        response.msg = msg;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /**
     * Success by the status flag, which the upload service sets alongside the error code.
     */
    public boolean isStateSuccess() {
        return status == STATUS_SUCCESS && code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
