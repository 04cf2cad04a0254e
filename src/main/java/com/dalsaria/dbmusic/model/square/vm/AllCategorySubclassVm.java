/*
 * View model that adapts one playlist category bean to the CategoryTag interface, so the tag list
 * can read its id and title. It also carries a mutable int type that callers set and read.
 */
package com.dalsaria.dbmusic.model.square.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

/**
 * 云端歌单子分类
 *
 */
public class AllCategorySubclassVm extends VM<PlaylistCategoryBean> implements AllCategoryTagRecyclerView.CategoryTag {

    /**
     * KEY_VIEW and KEY_DATA are public int constants; within this class nothing assigns them to
     * type.
     */
    public static final int KEY_VIEW = 1;
    public static final int KEY_DATA = 2;

    public int type;

    public AllCategorySubclassVm(@NonNull PlaylistCategoryBean model) {
        super(model);
    }

    @Override
    public String id() {
        // Returns the category id through String.valueOf, so the result fits CategoryTag's String
        // id whatever type the bean's id getter has.
        return String.valueOf(getModel().getCategory_id());
    }

    @Override
    public String title() {
        return getModel().getCategory_name();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
