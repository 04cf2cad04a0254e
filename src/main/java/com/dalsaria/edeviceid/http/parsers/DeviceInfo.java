package com.dalsaria.edeviceid.http.parsers;

/**
 * Answer of the device id server: code 0 on success, data holds the issued id and until when
 * (seconds since the epoch) it stays valid.
 */
public class DeviceInfo {

    public int code = -1;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String dbid;
        public String expire;

        public String getDbid() {
            return dbid;
        }

        public String getExpire() {
            return expire;
        }
    }
}
