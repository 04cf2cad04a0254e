/*
 * A MultiTypeAdapter whose constructor registers KtvCategoryItem as the item view for
 * KtvCatrgoryBean data, so list entries of that class are drawn by it.
 */
package com.dalsaria.dbmusic.ktv.ui.type.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;

import org.jetbrains.annotations.NotNull;

import app.ktv.jump.layout.KtvCategoryItem;

public class KtvTypeAdapter extends MultiTypeAdapter {

    public KtvTypeAdapter() {
        register(KtvCatrgoryBean.class, new KtvCategoryItem());
    }

    public void setTitle(@NotNull String data) {
    }

    public void setSubtitle(@NotNull String data) {
    }

}
