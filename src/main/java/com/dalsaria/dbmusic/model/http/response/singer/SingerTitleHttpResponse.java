/*
 * Wraps the list of SingerTitleBean entries as the data payload of a BaseHttpResponse.
 */
package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 歌手首页-标题列表
 */
public class SingerTitleHttpResponse extends BaseHttpResponse implements Serializable{
    /**
     * Stays null until set. Java serialization of this response works only if the list and every
     * SingerTitleBean in it are serializable as well.
     */
    public List<SingerTitleBean> data;

    public List<SingerTitleBean> getData() {
        return data;
    }

    public void setData(List<SingerTitleBean> data) {
        this.data = data;
    }
}
