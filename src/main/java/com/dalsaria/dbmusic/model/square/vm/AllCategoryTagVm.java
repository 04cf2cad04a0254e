/*
 * View model that adapts one playlist group bean to the CategoryTag interface, so the tag list can
 * show a group with its id and name.
 */
package com.dalsaria.dbmusic.model.square.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

/**
 * 类别Vm
 *
 */
public class AllCategoryTagVm extends VM<PlaylistGroupBean> implements AllCategoryTagRecyclerView.CategoryTag {
    public AllCategoryTagVm(@NonNull PlaylistGroupBean model) {
        super(model);
    }

    @Override
    public String id() {
        // Hands back the bean's group id with no String.valueOf conversion, unlike the category
        // subclass view model.
        return getModel().getGroup_id();
    }

    @Override
    public String title() {
        return getModel().getGroup_name();
    }
}
