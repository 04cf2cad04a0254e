package com.dalsaria.dbmusic.model.http.entity.mv;

import java.io.Serializable;

/**
 * MV 分类导航的一项
 */
public class MvTitleBean implements Serializable {

    public int id;
    public String name;
    public int category_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}
