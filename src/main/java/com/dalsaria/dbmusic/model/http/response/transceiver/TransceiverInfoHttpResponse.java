/*
 * Response for one transceiver entry. Its nested DataBean pairs a source id and source API with
 * the SongBean list to play.
 */
package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TransceiverInfoHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike SquareInfoHttpResponse.DataBean, it renames the snake_case JSON keys to camelCase
     * fields through SerializedName.
     */
    public static class DataBean implements Serializable {

        /**
         * Binds the JSON key source_id to sourceId. Renaming the field leaves the mapping intact,
         * but changing this string would leave it null.
         */
        @SerializedName("source_id")
        public String sourceId;
        @SerializedName("source_api")
        public String sourceApi;
        /**
         * Has no annotation, so it is matched by its field name songs.
         */
        public List<SongBean> songs;

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }
    }
}
