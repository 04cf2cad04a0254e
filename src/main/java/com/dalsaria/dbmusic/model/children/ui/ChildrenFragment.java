package com.dalsaria.dbmusic.model.children.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

import app.ui.anim.ResourceUtils;

/**
 * describe:儿童专区 (menu tab type 12)
 */
public class ChildrenFragment extends BaseMainFragment {

    public static ChildrenFragment newInstance() {
        Bundle args = new Bundle();
        ChildrenFragment fragment = new ChildrenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChildrenPresenter(this);
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.children);
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(data);
        }
    }

    @Override
    public int getFragmentId() {
        return 12;
    }
}
