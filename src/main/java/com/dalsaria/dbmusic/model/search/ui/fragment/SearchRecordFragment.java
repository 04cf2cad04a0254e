/*
 * Inflates the search record layout and takes part in the FunFragmentHost contract under the name
 * "search_record". It never takes focus through requestFocus, and reset does nothing; newInstance
 * attaches an empty argument bundle.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSearchRecordBinding;

import app.transceiver.fragment.contract.FunFragmentHost;

public class SearchRecordFragment extends BaseFragment implements FunFragmentHost  {

    public FragmentSearchRecordBinding searchRecordBinding;

    public static SearchRecordFragment newInstance() {
        SearchRecordFragment searchRecordFragment = new SearchRecordFragment();
        Bundle bundle = new Bundle();
        searchRecordFragment.setArguments(bundle);
        return searchRecordFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchRecordBinding = FragmentSearchRecordBinding.inflate(inflater, container, false);
        return searchRecordBinding.getRoot();
    }

    @Override
    public String getFragmentFun() {
        // The name returned to FunFragmentHost callers, which tells this page apart from
        // "search_result" and "search_res".
        return "search_record";
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus(String message) {
        return false;
    }

    @Override
    public void reset() {

    }

}
