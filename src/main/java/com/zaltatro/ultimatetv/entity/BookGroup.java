/*
 * One named group of book resources, parsed by Gson, with the "infos" array filling the list and
 * "tag_id" filling tagId; the accessor names differ from the fields, so getBookGroupName and
 * getInfoList read name and list.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookGroup implements Serializable {
    public String name;
    @SerializedName("tag_id")
    public String tagId;
    /**
     * Stays null when the key is absent, and no getter here guards against that.
     */
    @SerializedName("infos")
    public List<BookResource> list;

    public String getBookGroupName() {
        return name;
    }

    public List<BookResource> getInfoList() {
        return list;
    }

    public String getTagId() {
        return tagId;
    }

    public void setBookGroupName(String name) {
        this.name = name;
    }

    public void setInfoList(List<BookResource> list) {
        this.list = list;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        return "BookGroup{" +
                "name='" + name + '\'' +
                ", tagId='" + tagId + '\'' +
                ", list=" + list +
                '}';
    }
}
