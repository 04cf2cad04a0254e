/*
 * Wraps a leaderboard response whose data list uses an upper-bounded wildcard: elements read as
 * HomeBaseItem, but nothing except null can be added through that reference.
 */
package com.dalsaria.dbmusic.model.http.response.leaderboard;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardProxyHttpResponse extends BaseHttpResponse implements Serializable {
    public List<? extends HomeBaseItem> data;

    public List<? extends HomeBaseItem> getData() {
        return data;
    }

    public void setData(List<? extends HomeBaseItem> data) {
        this.data = data;
    }
}
