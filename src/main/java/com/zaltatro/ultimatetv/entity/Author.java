package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索返回的作者（歌手）信息，AccSearchInfoList 的 "author" 列表项。
 */
public class Author implements Serializable {

    @SerializedName("singer_id")
    public String authorId;

    @SerializedName("singer_name")
    public String authorName;

    @SerializedName(value = "imgurl", alternate = "singer_img")
    public String avatar;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAvatar() {
        return avatar;
    }
}
