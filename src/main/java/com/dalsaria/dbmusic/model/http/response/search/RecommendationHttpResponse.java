package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 搜索页推荐: 推荐图(rec_pic)和热搜词(rec_title)
 */
public class RecommendationHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<DataBean2> rec_pic;
        public List<SearchDataTitleBean> rec_title;

        public List<DataBean2> getRec_pic() {
            return rec_pic;
        }

        public List<SearchDataTitleBean> getRec_title() {
            return rec_title;
        }

        /**
         * 一张推荐图
         */
        public static class DataBean2 implements Serializable {
            public String img;
            public String title;
            public String play_id;
            public int play_type;
            public JumpConfig jumpConfig;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getPlay_id() {
                return play_id;
            }

            public int getPlay_type() {
                return play_type;
            }

            public JumpConfig getJumpConfig() {
                return jumpConfig;
            }
        }
    }
}
