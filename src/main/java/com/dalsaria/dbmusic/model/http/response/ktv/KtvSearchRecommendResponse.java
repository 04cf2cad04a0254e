package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: K歌搜索页推荐: 推荐歌手和热门伴奏
 */
public class KtvSearchRecommendResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<SingerBean> singers;
        public List<Accompaniment> accompany;
        public List<String> keywords;

        public List<SingerBean> getSingers() {
            return singers;
        }

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
