package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * @Description: 公共服务信息: 客户端 IP
 */
public class ClientIpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String client_ip;
        public String viper_sound_key;

        public String getClient_ip() {
            return client_ip;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public String getViper_sound_key() {
            return viper_sound_key;
        }
    }
}
