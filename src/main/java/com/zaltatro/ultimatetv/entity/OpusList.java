/*
 * One page of Opus results parsed by Gson, with the page number, page size and total count beside
 * the list read from the "opuses" key.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 作品列表
 */
public class OpusList implements IPage {
    public int page;
    public int pagesize;
    public int total;
    @SerializedName("opuses")
    public List<Opus> list;

    public List<Opus> getList() {
        return list;
    }

    /**
     * Returns 0 instead of throwing when the "opuses" key was absent and the list is null, so
     * paging code can call it on any response.
     */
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

    public int getTotal() {
        return total;
    }

    public void setList(List<Opus> list) {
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
        // The list prints under its JSON key name opuses rather than the field name list.
        return "OpusList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", opuses=" + list +
                '}';
    }
}
