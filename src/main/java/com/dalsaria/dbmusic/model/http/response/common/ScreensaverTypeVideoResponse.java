/*
 * Holds a response carrying a list of DataBean entries, each pairing media strings with int codes
 * and a selection flag. Gson annotations map two snake_case keys onto camelCase fields and mark
 * two fields to be left out of written JSON.
 */
package com.dalsaria.dbmusic.model.http.response.common;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScreensaverTypeVideoResponse extends BaseHttpResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String img;//封面

        @SerializedName("is_vip")
        public int isVip;//是否为VIP内容

        @Expose(serialize = false)
        public int resources;//资源类型

        /**
         * Gson maps this field to the key screen_type, so renaming the field does not change the
         * JSON key.
         */
        @SerializedName("screen_type")
        public int screenType;//屏保类型

        /**
         * Client-side state, excluded from Gson output in the same way; the accessors isSelect and
         * setSelect expose it as a bean property named select.
         */
        @Expose(serialize = false)
        public boolean isSelect;

        public String title;

        public String video;

        public String getImg() {
            return img;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getResources() {
            return resources;
        }

        public int getScreenType() {
            return screenType;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setResources(int resources) {
            this.resources = resources;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
