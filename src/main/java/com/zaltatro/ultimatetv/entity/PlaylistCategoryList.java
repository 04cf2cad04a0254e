/*
 * Wraps a JSON "groups" array as a list of PlaylistCategory; Java serialization of an instance
 * succeeds only if the held list and each of its elements are serializable.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryList implements Serializable{
    @SerializedName("groups")
    public List<PlaylistCategory> list;

    public List<PlaylistCategory> getList() {
        return list;
    }

    public void setList(List<PlaylistCategory> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryList{" +
                "list=" + list +
                '}';
    }
}
