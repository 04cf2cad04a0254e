/*
 * Holds one page of accompaniment results. Gson fills page, pagesize and total by field name, and
 * fills the list from the accompany key or any of its alternates lists, song or songs, so several
 * response shapes land in the same field. The IPage overrides let paging code set the requested
 * page and size and ask how many entries arrived.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 包含伴奏Accompaniment对象列表及其他信息的返回结果
 * <p>
 * 如返回值中"/accompany"节点所示，实际上以数组方式返回Accompaniment对象的列表。
 * <p>为了兼容其他可能的命名，此处对java成员变量list使用注解别名。
 */
public class AccompanimentList implements IPage {

    /**
     * 当前请求的页码数
     */
    public int page;

    /**
     * 当前请求，每一页的数据数量
     */
    public int pagesize;

    /**
     * 数据总数
     */
    public int total;

    /**
     * 伴奏信息列表
     */
    @SerializedName(value = "accompany", alternate = {"lists", "song", "songs"})
    public List<Accompaniment> list;


    public List<Accompaniment> getList() {
        return list;
    }

    /**
     * Returns 0 instead of failing when none of the four list keys was present and list is
     * therefore null.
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

    public void setList(List<Accompaniment> list) {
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
        return "AccompanimentList{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
