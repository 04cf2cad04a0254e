package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * The form of AdExitProxyHttpResponse written to the cache: the same "data" key, typed by T so
 * that Gson writes the item's own class fields.
 */
public class AdExitProxyHttpResponse2<T extends HomeBaseItem> extends BaseHttpResponse implements Serializable {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
