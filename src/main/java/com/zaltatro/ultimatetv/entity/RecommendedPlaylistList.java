package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same shape and "playlists" key as PlaylistList; page and pagesize are taken from the payload as
 * they are, and are 0 when absent.
 */
public class RecommendedPlaylistList implements IPage {
    public int page;
    public int pagesize;
    @SerializedName("playlists")
    public List<Playlist> list;

    public List<Playlist> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        // A null list counts as 0 so IPage callers can skip the null check.
        if (null != list) {
            return list.size();
        }
        return 0;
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
        return "RecommendedPlaylistList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }
}
