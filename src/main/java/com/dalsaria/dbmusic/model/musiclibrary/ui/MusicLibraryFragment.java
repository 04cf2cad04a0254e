/*
 * Music library entry tab built on BaseMainFragment: it takes its title from a string resource,
 * creates a MusicLibraryPresenter, and loads the items it receives into choiceRecyclerView.
 */
package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

import app.ui.anim.ResourceUtils;

/**
 * 音乐库入口
 */
public class MusicLibraryFragment extends BaseMainFragment {


    /**
     * The arguments Bundle is empty.
     */
    public static MusicLibraryFragment newInstance() {

        Bundle args = new Bundle();
        MusicLibraryFragment fragment = new MusicLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.music_library);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MusicLibraryPresenter(this);
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        // If no adapter is set yet, the data is dropped and not kept for later.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(data);
        }
    }

    @Override
    public int getFragmentId() {
        return 10;
    }
}
