/*
 * Paged-list contract: set page and page size, read list size.
 */
package com.zaltatro.ultimatetv.entity;

public interface IPage {
    void setPage(int page);
    void setPagesize(int pageSize);
    int getListSize();
}
