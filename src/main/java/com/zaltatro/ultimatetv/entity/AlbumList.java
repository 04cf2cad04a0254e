/*
 * Holds one page of albums as parsed by Gson, with the page number, page size and total count
 * beside the album list read from the "albums" key. The setPage, setPagesize and getListSize
 * overrides are its IPage side, so paging code can set the page and size and count entries without
 * knowing the element type.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumList implements IPage {

    public int page;
    public int pagesize;
    public int total;
    @SerializedName("albums")
    public List<Album> list;

    public List<Album> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        // A null list, as when the "albums" key is missing, counts as zero entries instead of
        // throwing.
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

    public void setList(List<Album> list) {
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

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "AlbumList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
