/*
 * A BaseSocketMessage subclass whose JSON data key is mapped by Gson onto a KtvWanOrderResponse,
 * with plain accessors for that one field.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.socketserver.bean.BaseSocketMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KtvWanRequestMessage extends BaseSocketMessage implements Serializable {

    @SerializedName("data")
    public KtvWanOrderResponse data;


    public KtvWanOrderResponse getData() {
        return data;
    }

    public void setData(KtvWanOrderResponse data) {
        this.data = data;
    }
}
