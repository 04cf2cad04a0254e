/*
 * Sets up the choice tab on top of BaseMainFragment: it creates a ChoicePresenter, lets the shared
 * recycled-view pool come from this tab's list, and refreshes the presenter whenever a login event
 * arrives. Data from the presenter is handed to the list only once the list has an adapter.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;
import java.util.Objects;

import app.ui.anim.ResourceUtils;
import app.cache2.HttpRequestRegistry;
import app.util.optional.Optional;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

/**
 * 精选。
 */

public class ChoiceFragment extends BaseMainFragment {

    @Override
    public int getFragmentId() {
        return 2;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.choice);
    }

    /**
     * Login event channel, kept so onDestroy can unregister the subscriber created in setListener.
     */
    public RxBus2<LoginEvent> loginEventRxBusSubscription;

    public static ChoiceFragment newInstance() {

        Bundle args = new Bundle();

        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        XLog.e("jdoe ChoiceFragment onCreateView ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChoicePresenter(this);
    }

    @Override
    public void initViewState() {
        super.initViewState();
        // Only the first source fills an empty pool, so a pool already set elsewhere is kept and
        // view holders are reused across lists.
        if (mRecyclerViewVm.getRecycledViewPool() == null) {
            mRecyclerViewVm.setRecycledViewPool(choiceRecyclerView.getRecycledViewPool());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        loginEventRxBusSubscription = RxBusHelper.observeLogin();
        // Login events are delivered on the playlist cache scheduler and handled by
        // ChoiceLoginSubscriber, which calls refresh on the presenter.
        loginEventRxBusSubscription.observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ChoiceLoginSubscriber(this, Objects.requireNonNull(loginEventRxBusSubscription)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setListener never ran, in which case there is nothing to unregister.
        Optional.ofNullable(loginEventRxBusSubscription)
                .ifPresent(e -> RxBus.getInstance().unregister(LoginEvent.class, e));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.e("jdoe ChoiceFragment onDestroy");
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> dataList) {
        // Without an adapter the data is dropped, not queued.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(dataList);
        }
    }
}
