/*
 * One named group of playlist categories parsed by Gson, holding a group id, a group name and the
 * PlaylistCategory list keyed "categories", and Serializable so it can go through Java
 * serialization whole.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryGroup implements Serializable {
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;
    /**
     * Stays null when the "categories" key is absent, so getList() can return null and callers
     * must check before iterating.
     */
    @SerializedName("categories")
    public List<PlaylistCategory> list;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<PlaylistCategory> getList() {
        return list;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<PlaylistCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", list=" + list +
                '}';
    }
}
