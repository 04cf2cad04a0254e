/*
 * Serializable holder pairing a string id with a page number; the one-argument constructor leaves
 * page at 0.
 */
package com.dalsaria.dbmusic.model.singer.vm;

import java.io.Serializable;

public class PageVm implements Serializable {
    public String id;
    public int page;

    public PageVm(String id) {
        this.id = id;
    }

    public PageVm(String id, int page) {
        this.id = id;
        this.page = page;
    }
}
