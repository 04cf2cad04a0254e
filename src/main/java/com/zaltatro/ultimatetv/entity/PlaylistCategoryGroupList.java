/*
 * Holds the category groups decoded from a JSON object; Gson binds its "groups" array to list, and
 * the getter and setter pass that same list reference in and out.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryGroupList implements Serializable {
    @SerializedName("groups")
    public List<PlaylistCategoryGroup> list;

    public List<PlaylistCategoryGroup> getList() {
        return list;
    }

    public void setList(List<PlaylistCategoryGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryGroupList{" +
                "list=" + list +
                '}';
    }
}
