/*
 * Shows a singer's albums in a four-column grid that loads more pages as the user scrolls, and
 * handles remote-control edge keys. onViewCreated builds the adapter, gets the activity-scoped
 * SingerInfoVm for the singer id and name, creates a SingerAlbumPresenter and starts the first
 * refresh. The presenter then calls back into the IView methods. Page 1 replaces the list and any
 * later page is appended, while the empty, error and net-error states swap the content for layouts
 * managed by loadService. Edge keys at the grid's borders hand focus to the hosting activity when
 * it implements FunItemInfo, or move the list back to the top.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSingerAlbumBinding;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ui.base.common.edge.EdgeKeyListener;
import app.transceiver.fragment.contract.FunItemInfo;
import app.transceiver.fragment.contract.LoadablePlayFragment;
import app.singer.item.AlbumItemPresenter;
import app.helper.AnimationHelper;
import app.helper.MusicViewUtils;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

/**
 * 歌手专辑列表
 */
public class SingerAlbumFragment extends BaseFragment implements
        SingerAlbumContract.IView,
        GammaCallback.OnReloadListener,
        LoadablePlayFragment,
        EdgeKeyListener {


    /**
     * Wraps the inflated root so that the loading, empty and error layouts can replace the album
     * list.
     */
    public LoadService loadService;
    public FragmentSingerAlbumBinding mViewBinding;
    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Obtained from the activity scope in initViewState; it supplies the singer id for every
     * request and the singer name stamped on each album.
     */
    public SingerInfoVm singerInfoVm;
    public SingerAlbumContract.Presenter mPresenter;

    /**
     * Must run before setListener and loadData, because both use mPresenter and singerInfoVm.
     */
    private void initViewState() {
        // The Back-key check in onEdgeKeyEventByBack relies on this column count to tell the first
        // row apart.
        mViewBinding.albumRecyclerView.setNumColumns(4);
        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
        mPresenter = new SingerAlbumPresenter(this);
        multiTypeAdapter.register(AlbumBean.class, new AlbumItemPresenter());
        mViewBinding.albumRecyclerView.setAdapter(multiTypeAdapter);
    }

    private void loadData() {
        mPresenter.refresh(singerInfoVm.getSingerId());
    }

    public static SingerAlbumFragment newInstance() {
        return new SingerAlbumFragment();
    }

    private void setListener() {

        mViewBinding.albumRecyclerView.setOnEdgeKeyRecyclerViewListener(this);
        // The presenter ignores the passed count and derives the next page from its own counter.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.albumRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadMore(totalItemsCount, singerInfoVm.getSingerId());
            }
        };
        mViewBinding.albumRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    /**
     * Restarts the list for a new load: it scrolls to the top, swaps in a new endless-scroll
     * listener for the old one, and then refreshes the presenter from page 1.
     */
    @Override
    public void loadNewData() {
        mViewBinding.albumRecyclerView.scrollToPosition(0);
        mViewBinding.albumRecyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener);
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.albumRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadMore(totalItemsCount, singerInfoVm.getSingerId());
            }
        };
        mViewBinding.albumRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view returned to the system is the load layout built
        // around this root, not the root itself.
        mViewBinding = FragmentSingerAlbumBinding.inflate(inflater, container, false);
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void playAllSong() {
        //  No-op
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // With four columns, positions 0 to 3 form the first row. From position 4 on (for example
        // position 5 in the second row), Back jumps to the top and consumes the key; otherwise the
        // key passes through.
        if (mViewBinding.albumRecyclerView.getSelectedPosition() >= 4) {
            mViewBinding.albumRecyclerView.scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Consumes the key at the bottom edge so focus stays in the grid, after stopping the
        // focused item's animation.
        AnimationHelper.cancelAnimation(mViewBinding.albumRecyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        FragmentActivity fragmentActivity = getActivity();
        // Only an activity implementing FunItemInfo can take focus back; otherwise the key is not
        // consumed.
        if (fragmentActivity instanceof FunItemInfo) {
            ((FunItemInfo) fragmentActivity).onRequestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        AnimationHelper.resetAnimation(mViewBinding.albumRecyclerView.getFocusedChild());
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FunItemInfo) {
            ((FunItemInfo) fragmentActivity).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout first, then refreshes from page 1.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.refresh(singerInfoVm.getSingerId());
    }

    @Override
    public void onRequestAlbumListData(int paging, List<AlbumBean> albumBeans) {
        // Tags each album with the singer's name before it reaches the adapter.
        for (AlbumBean albumBean : albumBeans) {
            albumBean.setFormPage(singerInfoVm.getSingerName());
        }

        // Page 1, which follows a refresh, replaces the whole list; later pages are appended.
        if (paging <= 1) {
            multiTypeAdapter.setItems(albumBeans);
            multiTypeAdapter.notifyDataSetChanged();
            if (!isHidden()) {
                // Posted so that focus is requested after the new items are laid out. It is
                // skipped while the fragment is hidden, so a background fragment does not take
                // focus.
                mViewBinding.albumRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewHelper.requestFocusDeep(mViewBinding.albumRecyclerView);
                    }
                });
            }

        } else {
            // Example: with 20 items shown and 20 new albums, oldSize is 20 and newSize is 40, so
            // positions 20 through 39 are notified as inserted.
            List items = multiTypeAdapter.getItems();
            int oldSize = items.size();
            items.addAll(albumBeans);
            multiTypeAdapter.setItems(items);
            int newSize = items.size();
            multiTypeAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            multiTypeAdapter.notifyItemRangeChanged(oldSize, newSize - oldSize);

        }
    }

    @Override
    public void onRequestPageEmpty() {
        // Each page-state layout is shown, and its view is then given a top margin of 150 within
        // the load layout.
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, (context, view) ->
                MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageError(int paging) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) ->
                MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, (context, view) ->
                MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150));
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViewState creates the presenter and the view model before
        // setListener and loadData use them.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean requestFindFocus() {
        // Focus goes to the list when content is shown, or to the retry button of the error or
        // empty layout. The method returns true in every case, including other states such as
        // loading.
        Class<?> curr = loadService.getCurrentCallback();
        if (curr == SuccessCallback.class) {
            ViewHelper.requestFocusDeep(mViewBinding.albumRecyclerView);
        } else if (curr == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) ->
                    ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
        } else if (curr == LayoutEmpty.class) {
            loadService.setCallBack(LayoutEmpty.class, (context, view) ->
                    ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
        }
        return true;
    }
}
