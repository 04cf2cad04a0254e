/*
 * Base for home tab fragments that logs creation and view creation through XLog, reports page
 * start and end to MobclickAgent under getFragmentTitle(), and fetches a RecyclerViewVm once its
 * view exists.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.model.home.vm.RecyclerViewVm;
import com.umeng.analytics.MobclickAgent;

import app.module.fragment.FragmentTab;

public abstract class BaseStatisticsMainFragment extends AbsViewPageLazyBaseFragment implements FragmentTab {

    /**
     * Null until onViewCreated runs.
     */
    public RecyclerViewVm mRecyclerViewVm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        XLog.i("onCreateView:" + this.toString());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.i("onPause:" + this.toString());
        // Pairs with onPageStart in onResume; both use getFragmentTitle(), so the title must stay
        // the same between resume and pause for the two reports to match.
        MobclickAgent.onPageEnd(getFragmentTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getFragmentTitle());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLog.i("onViewCreated:" + this.toString());
        // Scoping the provider to the activity gives every fragment in the same activity the same
        // RecyclerViewVm; getActivity() must be attached here.
        mRecyclerViewVm = ViewModelProviders.of(getActivity()).get(RecyclerViewVm.class);
    }
}
