/*
 * Carries one search result holding two independent lists, authors from the author key and
 * accompaniments from the accompany key, each filled by Gson and exposed through plain getters and
 * setters. Either list is null when its key is absent, and Java serialization of this object also
 * writes every element of both lists.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索返回值，包括了伴奏列表和作者列表。
 */
public class AccSearchInfoList implements Serializable {

    /**
     * 作者信息列表
     */
    @SerializedName("author")
    public List<Author> authorList;
    /**
     * 伴奏信息列表
     */
    @SerializedName("accompany")
    public List<Accompaniment> accList;

    public List<Accompaniment> getAccList() {
        return accList;
    }

    public List<Author> getAuthorList() {
        return authorList;
    }

    public void setAccList(List<Accompaniment> accList) {
        this.accList = accList;
    }

    public void setAuthorList(List<Author> authorList) {
        this.authorList = authorList;
    }

    @Override
    public String toString() {
        return "AccSearchInfoList{" +
                "authorList=" + authorList +
                "accList=" + accList +
                '}';
    }
}
