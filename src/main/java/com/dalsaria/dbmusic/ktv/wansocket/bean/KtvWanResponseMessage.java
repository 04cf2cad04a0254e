/*
 * A BaseSocketMessage subclass whose JSON data key is mapped by Gson onto a KtvWanOrderRequest,
 * with plain accessors for that one field.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.socketserver.bean.BaseSocketMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KtvWanResponseMessage extends BaseSocketMessage implements Serializable {

    @SerializedName("data")
    public KtvWanOrderRequest data;

    public KtvWanOrderRequest getData() {
        return data;
    }

    public void setData(KtvWanOrderRequest data) {
        this.data = data;
    }
}
