/*
 * Carries two lists of playlist categories, default_navs and user_navs, as public fields with
 * plain getters and setters that store and return the same list references without copying or null
 * checks.
 */
package com.dalsaria.dbmusic.model.http.entity;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public class PlaylistUserAndDefaultBean {

    public List<PlaylistCategoryBean> default_navs;
    public List<PlaylistCategoryBean> user_navs;

    public List<PlaylistCategoryBean> getDefault_navs() {
        return default_navs;
    }

    public List<PlaylistCategoryBean> getUser_navs() {
        return user_navs;
    }

    public void setDefault_navs(List<PlaylistCategoryBean> default_navs) {
        this.default_navs = default_navs;
    }

    public void setUser_navs(List<PlaylistCategoryBean> user_navs) {
        this.user_navs = user_navs;
    }
}
