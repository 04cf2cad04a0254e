package com.dalsaria.dbmusic.model.http.entity.ktv;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * KTV 分类下的一个小类
 */
public class KtvCatrgoryBean implements Serializable {

    public String id;

    @SerializedName(value = "name", alternate = "title")
    public String name;

    public String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
