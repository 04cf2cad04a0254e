/*
 * Gson reads a VIP page reply into these classes: images and titles, an upgrade flag, and the list
 * of goods in goods_list as VipGoodBean items. Both classes implement Serializable, so the whole
 * reply, list included, can go through Java serialization as long as VipGoodBean can too. The only
 * logic is the custom boolean adapter and the two toString methods for logging.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.cache.adapter.BooleanTypeAdapter;

/**
 * Vip Response
 */
public class VipHttpResponse extends BaseHttpResponse implements Serializable {

    /**
     * Null when the reply has no "data" key.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The JSON key "imgback" maps to img, and "vip_img" maps to vipImage.
         */
        @SerializedName("imgback")
        public String img;

        @SerializedName("vip_img")
        public String vipImage;
        public String vipTitle;
        public String vipSubTitle;

        public String upgradeTitle;
        public String upgradeSubTitle;
        /**
         * Gson reads this flag through BooleanTypeAdapter instead of its default boolean handling.
         * When the key is missing, the field keeps its Java default of false.
         */
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean hasUpgradePackage;

        /**
         * There are two description images. The suffixes foc and nor keep them as separate keys
         * and separate fields.
         */
        @SerializedName("vip_desc_img_foc")
        public String vipDescImgFoc;
        @SerializedName("vip_desc_img_nor")
        public String vipDescImgNor;

        /**
         * Null when goods_list is missing, so callers must check before iterating. Gson builds the
         * list with whatever List type it chooses.
         */
        @SerializedName("goods_list")
        public List<VipGoodBean> list;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<VipGoodBean> getList() {
            return list;
        }

        public void setList(List<VipGoodBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Only img, vipImage, both description images and the list are printed. The titles and
            // the upgrade fields are left out of the log text.
            return "DataBean{" +
                    "img='" + img + '\'' +
                    ", vipImage='" + vipImage + '\'' +
                    ", vipDescImgFoc='" + vipDescImgFoc + '\'' +
                    ", vipDescImgNor='" + vipDescImgNor + '\'' +
                    ", list=" + list +
                    '}';
        }

        public String getVipImage() {
            return vipImage;
        }

        public void setVipImage(String vipImage) {
            this.vipImage = vipImage;
        }

        public String getVipDescImgFoc() {
            return vipDescImgFoc;
        }

        public void setVipDescImgFoc(String vipDescImgFoc) {
            this.vipDescImgFoc = vipDescImgFoc;
        }

        public String getVipDescImgNor() {
            return vipDescImgNor;
        }

        public void setVipDescImgNor(String vipDescImgNor) {
            this.vipDescImgNor = vipDescImgNor;
        }

        public String getVipTitle() {
            return vipTitle;
        }

        public void setVipTitle(String vipTitle) {
            this.vipTitle = vipTitle;
        }

        public String getVipSubTitle() {
            return vipSubTitle;
        }

        public void setVipSubTitle(String vipSubTitle) {
            this.vipSubTitle = vipSubTitle;
        }

        public String getUpgradeTitle() {
            return upgradeTitle;
        }

        public void setUpgradeTitle(String upgradeTitle) {
            this.upgradeTitle = upgradeTitle;
        }

        public String getUpgradeSubTitle() {
            return upgradeSubTitle;
        }

        public void setUpgradeSubTitle(String upgradeSubTitle) {
            this.upgradeSubTitle = upgradeSubTitle;
        }

        /**
         * The getter is named isHasUpgradePackage so that it matches the boolean field name.
         */
        public boolean isHasUpgradePackage() {
            return hasUpgradePackage;
        }

        public void setHasUpgradePackage(boolean hasUpgradePackage) {
            this.hasUpgradePackage = hasUpgradePackage;
        }
    }

    @Override
    public String toString() {
        // The nested DataBean prints through its own toString, or as "null" when data is missing.
        return "VipHttpResponse{" +
                "data=" + data +
                '}';
    }
}
