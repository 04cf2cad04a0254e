/*
 * Shows the user's own song lists and forwards rename, delete and create actions to a presenter,
 * which calls back into this fragment when requests finish. The presenter is created and the first
 * load starts in onViewCreated. A delete-event subscription is made there too, so a deletion
 * posted on the bus reloads the list. Local removals and renames update the adapter's items in
 * place. An empty result switches the page to the no-song-list state, whose retry button opens a
 * create-list dialog instead of reloading.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty;
import com.dalsaria.dbmusic.model.bean.rxbus.DeleteEvent;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.MySongListActivity;

import java.util.List;

import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.helper.SongListJumper;
import app.core.AppManager;
import app.transceiver.fragment.contract.FocusVisibility;
import app.base.util.ClickUtils;
import app.util.function.Consumer;
import app.util.optional.Optional;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class SelfBuiltSongListFragment extends MySongListFragment implements SelfBuiltSongListContract.IView {
    public static SelfBuiltSongListFragment newInstance() {
        Bundle args = new Bundle();
        SelfBuiltSongListFragment fragment = new SelfBuiltSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the bus used for delete events. It is unregistered both before a new one is made and
     * in onDestroy, so a recreated view does not leave an older subscriber reloading the list too.
     */
    public RxBus2<DeleteEvent> deleteEventRxBusSubscription;
    public SelfBuiltSongListContract.SongListOperation mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be assigned before subscribing, because DeleteEventSubscriber reads
        // mPresenter directly when an event arrives.
        mPresenter = new SelfBuiltSongListPresenter(this);
        mPresenter.loadSongLists();
        if (null != deleteEventRxBusSubscription) {
            RxBus.getInstance().unregister(DeleteEvent.class, deleteEventRxBusSubscription);
        }
        deleteEventRxBusSubscription = RxBusHelper.observeDelete();
        deleteEventRxBusSubscription.observe().subscribe(new DeleteEventSubscriber(this, deleteEventRxBusSubscription));
    }


    @Override
    public String uiType() {
        return "1";
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean isCollect() {
        return false;
    }

    @Override
    public void showMenu(int position, SongListBean songListBean, boolean isCollect, String needStalling, String needUnicom, String needOpenCodes, View view) {
        // Items whose type is 1 get a toast with the list name in place of the menu. Every other
        // type falls through to the parent's menu.
        if (songListBean.getType() != 1) {
            super.showMenu(position, songListBean, isCollect, needStalling, needUnicom, needOpenCodes, view);
        } else {
            ToastHelper.showToastOnMainThread(
                    String.format(ResourceUtils.getStringSafe(R.string.edit_build_songlist_toast)
                            , songListBean.getPlaylist_name()));

        }
    }

    @Override
    public void onClickToRouter(SongListBean songListBean) {
        // Opening the editable playlist needs a playlist id. A null or empty id shows an error
        // toast instead.
        if (!TextUtils.isEmpty(songListBean.getPlaylist_id())) {
            SongListJumper.jumpToEditablePlaylist(getContext(), songListBean);
        } else {
            ToastHelper.showToastOnMainThread("数据错误,请重试");
        }
    }

    @Override
    public boolean showSelfBuildSongList() {
        // True only while the adapter holds at least one song list.
        return multiTypeAdapter.getItems().size() != 0;
    }

    @Override
    public void onDeleteSongList(int position) {
        // Removes the row from the adapter's own backing list, then rebinds every row after it so
        // their positions stay current. Example: with 5 items, deleting position 1 leaves 4, so
        // rows 1 through 3 are rebound (start 1, count 3).
        List songListBeans = multiTypeAdapter.getItems();
        songListBeans.remove(position);
        multiTypeAdapter.notifyItemRemoved(position);
        int position_ = multiTypeAdapter.getItemCount();
        multiTypeAdapter.notifyItemRangeChanged(position, position_ - position);
        // After the last list is deleted, the page switches to the empty state, and the activity's
        // focus view is hidden when the activity supports it.
        if (multiTypeAdapter.getItemCount() == 0) {
            onRequestPageEmpty();
            if (getActivity() instanceof FocusVisibility) {
                ((FocusVisibility) getActivity()).hide();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != deleteEventRxBusSubscription) {
            RxBus.getInstance().unregister(DeleteEvent.class, deleteEventRxBusSubscription);
        }
    }

    @Override
    public void onOperatorSongList(int position, int type, SongListBean songListBean) {
        // Type 1 opens a rename dialog whose entered text is passed to the presenter, and type 2
        // deletes the list. Any other type is ignored.
        switch (type) {
            case 1:
                AppManager.getInstance().getCacheManager().createRenameDialog(getContext(),
                        s -> mPresenter.renameSongList(position, songListBean, s));
                break;
            case 2:
                mPresenter.deleteSongList(position, songListBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRenameSongListName(int position) {
        // Only the renamed row is rebound. The presenter has already written the new name into the
        // bean before calling back.
        multiTypeAdapter.notifyItemRangeChanged(position, 1);
    }

    public void requestBuildSongList(String songList) {
        mPresenter.createSongList(songList);
    }


    @Override
    public void onReload(View view) {
        super.onReload(view);
        // super.onReload still runs on a fast repeat click; only this class's create or reload
        // step is skipped.
        if (ClickUtils.isFastClick()){
            return;
        }
        // In the empty state, the retry action asks for a new list name. In any other state it
        // shows loading and fetches the lists again.
        if (loadService.getCurrentCallback() == LayoutNoSongListEmpty.class) {
            AppManager.getInstance().getCacheManager().createNewDialog(getContext(),
                    s -> mPresenter.createSongList(s));
        } else {
            loadService.showCallback(LayoutLoading.class);
            mPresenter.loadSongLists();
        }
    }

    @Override
    public void onRequestFinish() {
        // getActivity is null once the fragment is detached, so finishing is skipped then.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestAllSongList(List<SongListBean> songListBeans) {
        loadData(songListBeans);
        onRequestPageSuccess();
        if (getActivity() instanceof MySongListActivity) {
            ((MySongListActivity) getActivity()).updateButtons();
        }

        // Focus and the page indicator are set only when there is at least one list to focus on.
        if (!songListBeans.isEmpty()) {
            ViewHelper.requestFocusDeep(fragmentMySongListRv);
            setIndicator(1, multiTypeAdapter.getItemCount());
        }
        if (!songListBeans.isEmpty() && getActivity() instanceof MySongListActivity) {
            ((MySongListActivity) getActivity()).onSongListLoaded();
        }

    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoSongListEmpty.class);
        //添加异常重试事件并修复ui
        loadService.setCallBack(LayoutNoSongListEmpty.class, mErrorTransport);
        // findViewById may return null, so focus is requested only when the retry button exists in
        // the empty layout.
        loadService.setCallBack(LayoutNoSongListEmpty.class, (context, view) ->
                Optional.<View>ofNullable(view.findViewById(R.id.layout_error_retry_bt))
                        .ifPresent((Consumer<View>) ViewHelper::requestFocusDeep));

    }

    @Override
    public boolean requestKeyDown() {
        // Returns true when there is no load service, no current page state, or the page is
        // loading or showing a network error. It returns false for any other state, such as the
        // empty or content state.
        if (loadService == null) {
            return true;
        }

        Class currentCallback = loadService.getCurrentCallback();

        if (currentCallback == null) {
            return true;
        }

        if (currentCallback == LayoutLoading.class) {
            return true;
        }
        if (currentCallback == LayoutNetError.class) {
            return true;
        }
        return false;
    }

    @Override
    public void setAnimStyle(int direction) {
        setDirection(direction);
    }


}
