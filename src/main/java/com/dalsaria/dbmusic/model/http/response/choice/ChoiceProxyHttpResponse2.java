/*
 * Wraps a response whose data list uses a lower-bounded wildcard: callers may add HomeBaseItem
 * instances, but elements read back are typed only as Object and need a cast.
 */
package com.dalsaria.dbmusic.model.http.response.choice;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class ChoiceProxyHttpResponse2 extends BaseHttpResponse implements Serializable {
    public List<? super HomeBaseItem> data;

    public List<? super HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<? super HomeBaseItem> data) {
        this.data = data;
    }
}
