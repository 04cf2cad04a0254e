/*
 * Variety show screen built on BaseMainFragment. It supplies the title, the fragment id and a
 * VarietyShowPresenter, and passes each list received in onRequestData to choiceRecyclerView.
 */
package com.dalsaria.dbmusic.model.varietyshow.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

import app.ui.anim.ResourceUtils;

/**
 * describe:综艺节目
 */
public class VarietyShowFragment extends BaseMainFragment {


    public static VarietyShowFragment newInstance() {
        Bundle args = new Bundle();
        VarietyShowFragment fragment = new VarietyShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // mPresenter comes from the base class; the presenter receives this fragment as its view.
        mPresenter= new VarietyShowPresenter(this);
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.variety_show);
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        // Data that arrives before an adapter is attached is dropped, not queued.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(data);
        }
    }

    @Override
    public int getFragmentId() {
        return 11;
    }
}
