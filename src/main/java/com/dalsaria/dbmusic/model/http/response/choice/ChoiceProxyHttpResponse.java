/*
 * Wraps a response whose data list uses an upper-bounded wildcard, so callers can read each
 * element as a HomeBaseItem but cannot add anything except null through it.
 */
package com.dalsaria.dbmusic.model.http.response.choice;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class ChoiceProxyHttpResponse extends BaseHttpResponse implements Serializable {
    public List<? extends HomeBaseItem> data;

    public List<? extends HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<? extends HomeBaseItem> data) {
        this.data = data;
    }
}
