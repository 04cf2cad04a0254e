package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class TransceiverTitleHttpResponse extends BaseHttpResponse implements Serializable{

    /**
     * Filled from the "data" array by field name; null rather than empty when absent.
     */
    public List<TransceiverTitleBean> data;


    public List<TransceiverTitleBean> getData() {
        return data;
    }

    public void setData(List<TransceiverTitleBean> data) {
        this.data = data;
    }
}
