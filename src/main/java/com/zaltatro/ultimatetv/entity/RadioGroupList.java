/*
 * Models one named group of radio stations decoded from JSON: group_id and group_name fill the
 * group fields, and the "radios" array becomes a list of the nested Radio type. The getters and
 * setters read and replace each field directly, with no copying or checks. toString prints the
 * group together with the toString of each radio.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RadioGroupList {

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("radios")
    public List<Radio> list;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Gson leaves this null, not empty, when the JSON has no "radios" key, so callers must check
     * for null before iterating.
     */
    public List<Radio> getList() {
        return list;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<Radio> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RadioGroupList{" +
                "groupId='" + groupId + '\'' +
                ",groupName='" + groupName + '\'' +
                ",list=" + list +
                '}';
    }

    /**
     * Static nested, so Gson can build each element of list without an enclosing RadioGroupList;
     * its three strings map from radio_id, radio_name and radio_img.
     */
    public static class Radio {

        @SerializedName("radio_id")
        public String radioId;

        @SerializedName("radio_name")
        public String radioName;

        @SerializedName("radio_img")
        public String radioImg;

        public String getRadioId() {
            return radioId;
        }

        public String getRadioImg() {
            return radioImg;
        }

        public String getRadioName() {
            return radioName;
        }

        public void setRadioId(String radioId) {
            this.radioId = radioId;
        }

        public void setRadioImg(String radioImg) {
            this.radioImg = radioImg;
        }

        public void setRadioName(String radioName) {
            this.radioName = radioName;
        }

        @Override
        public String toString() {
            return "RadioEntity{" +
                    "radioId='" + radioId + '\'' +
                    ", radioName='" + radioName + '\'' +
                    ", radioImg='" + radioImg + '\'' +
                    '}';
        }
    }
}
