/*
 * Shows the user's collected song lists and lets the user open or delete them. `onViewCreated`
 * creates the presenter and starts the first load, and the presenter calls back with
 * `onRequestAllSongList` or `onRequestPageEmpty`. `setListener` subscribes to collect events so
 * that un-collecting elsewhere removes the row, and `onDestroy` unregisters that subscription.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoCollectSongListError;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;
import java.util.Objects;

import app.ui.util.ToastHelper;
import app.helper.SongListJumper;
import app.transceiver.fragment.contract.SelfBuildFragmentHost;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

/**
 * 描述：我的收藏
 */

public class CollectSongListFragment extends MySongListFragment implements CollectSongListContract.IView, SelfBuildFragmentHost {


    /**
     * Bus handle created in `setListener` and needed again in `onDestroy` to unregister.
     */
    public RxBus2<CollectSongListEvent> collectSongListEventRxBusSubscription;
    /**
     * Null until `onViewCreated`, so menu actions and reloads must not run before the view exists.
     */
    public CollectSongListContract.SongListPresenter2 mPresenter;


    public static CollectSongListFragment newInstance() {
        Bundle args = new Bundle();
        CollectSongListFragment fragment = new CollectSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClickToRouter(SongListBean songListBean) {
        // A list without a playlist id cannot be opened, so a toast is shown instead of
        // navigating.
        if (TextUtils.isEmpty(songListBean.getPlaylist_id())) {
            ToastHelper.showToastOnMainThread("数据错误,请重试");
            return;
        }
        SongListJumper.jumpToSongList(getContext(), songListBean);
    }


    @Override
    public boolean isCollect() {
        return true;
    }

    @Override
    public void onDeleteSongList(int position) {
        // Removes the row and then rebinds every row after it, because their positions shift down.
        // For example, deleting position 1 of 5 leaves 4 items, and rows 1 to 3 are rebound.
        multiTypeAdapter.getItems().remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        int start = multiTypeAdapter.getItemCount();
        multiTypeAdapter.notifyItemRangeChanged(position, start - position);
        // Removing the last row switches the page to the empty layout.
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collectSongListEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(CollectSongListEvent.class, collectSongListEventRxBusSubscription);
        }
    }

    @Override
    public void onOperatorSongList(int position, int menu, SongListBean songListBean) {
        // Only menu 3 triggers a delete; every other menu value is ignored here.
        switch (menu) {
            case 3:
                mPresenter.deleteSongList(position, songListBean);
                break;
        }
    }

    @Override
    public void onReload(View view) {
        super.onReload(view);
        // Shows the loading layout first, so `requestKeyDown` reports true until the presenter
        // answers.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadAllSongList();
    }


    @Override
    public void onRequestAllSongList(List<SongListBean> songListBeans) {
        loadData(songListBeans);
    }

    @Override
    public void onRequestFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoCollectSongListError.class);
        loadService.setCallBack(LayoutNoCollectSongListError.class, mErrorTransport);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, so every call through `mPresenter` depends on the view
        // having been created.
        mPresenter = new CollectionSongListPresenter(this);
        mPresenter.loadAllSongList();
    }

    @Override
    public boolean requestKeyDown() {
        // True while the loading or empty layout is showing, that is, whenever no song-list rows
        // are on screen.
        return loadService.getCurrentCallback() == LayoutLoading.class ||
                loadService.getCurrentCallback() == LayoutNoCollectSongListError.class;
    }

    @Override
    public void setAnimStyle(int direction) {
        setDirection(direction);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Keeps the bus handle so `onDestroy` can unregister the subscriber created on the next
        // line.
        collectSongListEventRxBusSubscription = RxBusHelper.observeCollectSongList();
        collectSongListEventRxBusSubscription.observe().subscribe(new CollectSongListEventSubscriber(this, Objects.requireNonNull(collectSongListEventRxBusSubscription)));
    }

    @Override
    public void showMenu(int position, SongListBean songListBean, boolean disableItemDelete, String stringBuilder, String sb1, String sb2, View itemView) {
        super.showMenu(position, songListBean, disableItemDelete, stringBuilder, sb1, sb2, itemView);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }


    @Override
    public boolean showSelfBuildSongList() {
        return false;
    }

    @Override
    public String uiType() {
        // Returns the fixed type string "2" for this page.
        return "2";
    }


}
