package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The groups of top lists.
 */
public class TopListGroupList {

    @SerializedName("groups")
    public List<TopListGroup> list;

    public List<TopListGroup> getList() {
        return list;
    }

    public void setList(List<TopListGroup> list) {
        this.list = list;
    }
}
