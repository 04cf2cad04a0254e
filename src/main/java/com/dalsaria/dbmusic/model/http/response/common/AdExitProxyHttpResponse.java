/*
 * Wraps a response whose data is one HomeBaseItem rather than a list; getData returns the stored
 * reference, which stays null until set.
 */
package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

public class AdExitProxyHttpResponse extends BaseHttpResponse implements Serializable {
    public HomeBaseItem data;

    public HomeBaseItem getData() {
        return data;
    }

    public void setData(HomeBaseItem data) {
        this.data = data;
    }
}
