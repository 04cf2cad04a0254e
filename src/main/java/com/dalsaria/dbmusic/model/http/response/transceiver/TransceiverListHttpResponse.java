/*
 * Response envelope whose data payload is the list of TransceiverBean entries.
 */
package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 收发器列表
 */
public class TransceiverListHttpResponse extends BaseHttpResponse implements Serializable {
    /**
     * Null until set. Serializing the response works only if each TransceiverBean is serializable
     * too.
     */
    public List<TransceiverBean> data;

    public List<TransceiverBean> getData() {
        return data;
    }

    public void setData(List<TransceiverBean> data) {
        this.data = data;
    }
}
