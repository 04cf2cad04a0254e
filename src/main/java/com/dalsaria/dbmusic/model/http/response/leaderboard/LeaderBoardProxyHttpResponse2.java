/*
 * Wraps a response with a lower-bounded wildcard list: HomeBaseItem instances can be added through
 * getData, while reads yield only Object and need a cast.
 */
package com.dalsaria.dbmusic.model.http.response.leaderboard;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardProxyHttpResponse2 extends BaseHttpResponse implements Serializable {
    public List<? super HomeBaseItem> data;

    public List<? super HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<? super HomeBaseItem> data) {
        this.data = data;
    }
}
