package com.zenderex.logupdate.http;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A reply of the log server: a code (0 is success), its message and the string fields of "data"
 * (for the storage config: "host", the upload address, and "dir", the folder to store under).
 */
public class AppInfoRequest implements Serializable {

    public int code = -1;
    public String msg;
    public HashMap<String, String> data = new HashMap<>();

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String get(String key) {
        return data.get(key);
    }

    @Override
    public String toString() {
        return "AppInfoRequest{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
