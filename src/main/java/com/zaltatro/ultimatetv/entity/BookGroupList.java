/*
 * Wraps the "groups" array of a response as a list of BookGroup objects, with no page, size or
 * total fields, unlike the IPage lists.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookGroupList implements Serializable {
    @SerializedName("groups")
    public List<BookGroup> list;

    public List<BookGroup> getList() {
        return list;
    }

    public void setList(List<BookGroup> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BookGroupList{" +
                "list=" + list +
                '}';
    }
}
