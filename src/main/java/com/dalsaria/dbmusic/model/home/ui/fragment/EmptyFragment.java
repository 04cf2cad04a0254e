/*
 * Placeholder tab page that inflates an empty layout and reports id 6 with a blank title. It runs
 * the same creation sequence as the other tabs, but every step is empty, and it never takes focus.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;

import app.module.fragment.FragmentTab;

/**
 * 占位页面
 */
public class EmptyFragment extends BaseFragment implements FragmentTab {
    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId() {
        return 6;
    }

    @Override
    public String getFragmentTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        // Reports that no view took focus; nothing is focused here.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as the other tab fragments: views, data, view state, listeners, then loading;
        // each hook here does nothing.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void reset() {

    }

    private void initView(View view) {

    }


    private void initData(Bundle savedInstanceState) {

    }


    private void initViewState() {

    }


    private void setListener() {

    }

    private void loadData() {
    }

}
