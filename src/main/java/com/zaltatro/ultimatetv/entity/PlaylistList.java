/*
 * Carries one page of playlists: page and pagesize come from the JSON keys with the same names,
 * and the "playlists" array fills list. As an IPage it reports its size through getListSize.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistList implements IPage {
    public int page;
    public int pagesize;
    @SerializedName("playlists")
    public List<Playlist> list;

    public List<Playlist> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setList(List<Playlist> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public String toString() {
        return "PlaylistList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }

    /**
     * Returns 0 when list is null, as when the response had no "playlists" key, so paging code
     * gets a count without a null check.
     */
    @Override
    public int getListSize() {
        if (null != list) {
            return list.size();
        }
        return 0;
    }
}
