package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 歌手专辑列表(分页)
 */
public class AlbumListHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<AlbumBean> albums;
        public int total;
        @SerializedName("total_page")
        public int totalPage;

        public List<AlbumBean> getAlbums() {
            return albums;
        }

        public void setAlbums(List<AlbumBean> albums) {
            this.albums = albums;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
