/*
 * Holds one page of resources, together with their type id and a total count, all ints taken from
 * the JSON keys with the same names, while the "lists" array fills list. Through IPage it exposes
 * paging and a null-safe size.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceList implements IPage {
    /**
     * 资源类型id
     */
    public int type;
    /**
     * Read as-is from the JSON total key; nothing here compares it with the list size or the page
     * numbers.
     */
    public int total;
    /**
     * 页码
     */
    public int page;
    /**
     * 每页数量
     */
    public int pagesize;
    /**
     * 实际的数据
     */
    @SerializedName("lists")
    public List<Resource> list;

    /**
     * Returns 0 instead of throwing when list is null, for example when the response has no
     * "lists" key.
     */
    @Override
    public int getListSize() {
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

    public List<Resource> getResourceList() {
        return list;
    }

    public int getResourceType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setResourceList(List<Resource> list) {
        this.list = list;
    }

    public void setResourceType(int type) {
        this.type = type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ResourceList{" +
                "type=" + type +
                ", total=" + total +
                ", page=" + page +
                ", pagesize=" + pagesize +
                ", list='" + list + '\'' +
                '}';
    }
}
