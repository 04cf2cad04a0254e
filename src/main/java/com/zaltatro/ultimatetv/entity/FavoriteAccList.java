/*
 * Holds one page of favourited accompaniments, read from the "accompany" key, together with the
 * page number, page size, total and the id of the playlist they belong to. Like the album list it
 * is an IPage, whose paging and count methods are the overrides, and playlistId is the only field
 * that ties the page to a particular playlist.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteAccList implements IPage {
    public int page;
    public int pagesize;
    public int total;
    @SerializedName("playlist_id")
    public String playlistId;
    @SerializedName("accompany")
    public List<FavoriteAcc> list;

    public List<FavoriteAcc> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        // Returns 0 for a null list, so a missing "accompany" key and an empty array are counted
        // the same.
        return list != null ? list.size() : 0;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getTotal() {
        return total;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setList(List<FavoriteAcc> list) {
        this.list = list;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "FavoriteAccList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", playlistId='" + playlistId + '\'' +
                ", list=" + list +
                '}';
    }
}
