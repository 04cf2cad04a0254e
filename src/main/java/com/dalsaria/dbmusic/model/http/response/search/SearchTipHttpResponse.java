package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 搜索联想词
 */
public class SearchTipHttpResponse extends BaseHttpResponse implements Serializable {

    public List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
