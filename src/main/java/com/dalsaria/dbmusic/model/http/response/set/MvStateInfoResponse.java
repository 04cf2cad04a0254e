/*
 * Holds the data part of a reply that carries a status code and two string lists named black and
 * white, as Serializable beans that Gson fills from JSON keys matching the field names.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class MvStateInfoResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable too, because serializing the outer response serializes this object with it.
     */
    public static class DataBean implements Serializable{

        public List<String> black;
        /**
         * A primitive, so a missing key yields 0.
         */
        public int status;
        public List<String> white;

        public List<String> getBlack() {
            return black;
        }

        public int getStatus() {
            return status;
        }

        public void setBlack(List<String> black) {
            this.black = black;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getWhite() {
            return white;
        }

        public void setWhite(List<String> white) {
            this.white = white;
        }
    }
}
