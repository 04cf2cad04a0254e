/*
 * Holds one page of book resources read from the "lists" key, with page and page size, and an end
 * marker kept as the raw string from "is_end" in place of a boolean or a total. Its overrides form
 * the IPage side it shares with the album and favourite lists.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookResourceList implements IPage {
    public int page;
    public int pagesize;
    /**
     * Kept as text exactly as received; nothing here interprets it, so any meaning is left to the
     * caller.
     */
    @SerializedName("is_end")
    public String isEnd;
    @SerializedName("lists")
    public List<BookResource> list;

    public String getIsEnd() {
        return isEnd;
    }

    public List<BookResource> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public void setList(List<BookResource> list) {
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

    @Override
    public String toString() {
        return "BookResourceList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", isEnd='" + isEnd + '\'' +
                ", list=" + list +
                '}';
    }
}
