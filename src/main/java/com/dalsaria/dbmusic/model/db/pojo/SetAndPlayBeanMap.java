/*
 * Plain Serializable holder of a user id, an id and a set id. It has no Room or Gson annotations,
 * and its getters and setters only read and write the fields.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import java.io.Serializable;

/**
 * 套餐跟单曲的映射
 */
public class SetAndPlayBeanMap implements Serializable {

    public String user_id;

    public String id;

    public int set_id;

    public String getId() {
        return id;
    }

    public int getSet_id() {
        return set_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
