/*
 * Response for one square entry: a header made of title, image, subtitle, paging totals and
 * collect state, plus its song list, all nested in DataBean.
 */
package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class SquareInfoHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to the outer response and can be created or serialized
     * alone. It must be Serializable because the outer Serializable response holds it in a
     * non-transient field.
     */
    public static class DataBean  implements Serializable {
        public String title;
        public String img;
        public String subtitle;
        /**
         * Plain ints default to 0 when never set, so a missing total reads as zero, not as absent.
         */
        public int total;
        public int total_page;
        /**
         * An int and not a boolean. Callers test its number, so any value besides those they check
         * would pass unnoticed.
         */
        public int is_collect;
        public String source_api;
        public String source_id;
        /**
         * May stay null. Serializing DataBean succeeds only if this list and each SongBean in it
         * are serializable.
         */
        public List<SongBean> songs;

        public String getImg() {
            return img;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public String getSource_api() {
            return source_api;
        }

        public String getSource_id() {
            return source_id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }

        public void setSource_api(String source_api) {
            this.source_api = source_api;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Builds the text by plain concatenation, with songs first. The list prints through its
         * own toString, and a null field prints as null. For example, title "A" gives title='A'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "songs=" + songs +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", total=" + total +
                    ", total_page=" + total_page +
                    ", is_collect=" + is_collect +
                    ", source_api='" + source_api + '\'' +
                    ", source_id='" + source_id + '\'' +
                    '}';
        }
    }
}
