package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of MVs. Besides page and pagesize it carries total, the overall count, kept apart from the
 * list size.
 */
public class MvList implements IPage{
    public int page;
    public int pagesize;
    public int total;

    @SerializedName("mvs")
    public List<Mv> list;

    public List<Mv> getList() {
        return list;
    }

    @Override
    public int getListSize() {
        // A null list counts as 0.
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

    public int getTotal() {
        return total;
    }

    public void setList(List<Mv> list) {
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
        return "SingerList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
