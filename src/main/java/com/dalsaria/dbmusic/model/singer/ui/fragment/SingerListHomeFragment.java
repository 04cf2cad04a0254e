/*
 * Shows one singer type's singers as a five-column TV grid that pages in more items as the user
 * scrolls. The type id arrives through arguments or saved state, and onViewCreated then builds the
 * grid, adapter and presenter, which loads the first batch. Presenter callbacks either fill or
 * extend the adapter, or switch the Gamma load layout to a loading, empty, error or network-error
 * page. Those page swaps happen only while the list is empty, and each result is also reported
 * through the page-state callback. D-pad and back keys at the grid's edges are intercepted, and
 * focus is handed back to the hosting page controller or upward through that callback.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSingerListBinding;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.module.fragment.FragmentPageController;
import app.transceiver.fragment.contract.SingerTabView;
import app.helper.AnimationHelper;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.call.DualAction;
import app.util.call.ParamAction;
import app.base.grid.ChildSelectedListener;

public class SingerListHomeFragment extends BaseFragment implements SingerListContract.IView, SingerTabView, BaseGridView.OnKeyInterceptListener, GammaCallback.OnReloadListener {

    /**
     * Argument and saved-state key for the singer type id, stored as a string.
     */
    public static final String KEY_TRANSCEIVER_ID = "TRANSCEIVER_ID";
    /**
     * Argument key for the type name, read by getFragmentTabName.
     */
    public static final String KEY_TRANSCEIVER_NAME = "TRANSCEIVER_NAME";
    /**
     * 歌手分类id
     */
    public String singerTypeId;
    /**
     * Created in initViewState, so it is null until onViewCreated has found a non-empty type id.
     */
    public SingerListContract.Presenter mPresenter;
    public FragmentSingerListBinding mViewBinding;
    public SingerAdapter multiTypeAdapter;
    public LoadService loadService;
    public ParamAction<Integer> listener;
    public EndlessRecyclerViewScrollListener endlessRecyclerOnScrollListener;
    /**
     * Receives call(0) after each page-state change, and acceptSecond(true) when focus should
     * leave the grid upward.
     */
    public DualAction<Integer, Boolean> mPageStateCallBack;

    /**
     * Renderer for the error page's retry button. Left returns focus to the page controller and up
     * reports through the page-state callback. The listener consumes left and up key events on
     * the button.
     */
    public ErrorRenderer mErrorTransport =
            new ErrorRenderer() {
                @Override
                public void order(Context context, View convertView) {
                    // Renderers may be applied to a layout without a retry button, and such
                    // layouts are left untouched.
                    View retryBt = convertView.findViewById(R.id.layout_error_retry_bt);
                    if (retryBt == null) {
                        return;
                    }
                    retryBt.setOnKeyListener(
                            (v, keyCode, event) -> {
                                if (KeyEvents.isKeyDown(event)) {
                                    if (KeyEvents.isDpadLeft(keyCode)) {
                                        if (getActivity() instanceof FragmentPageController) {
                                            ((FragmentPageController) getActivity()).requestFocus();
                                        }
                                    } else if (KeyEvents.isDpadUp(keyCode)) {
                                        if (mPageStateCallBack != null) {
                                            mPageStateCallBack.acceptSecond(true);
                                        }
                                    }
                                }
                                // The result ignores the action, so the key-up halves of left and
                                // up are also consumed and never reach default focus handling.
                                return KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadUp(keyCode);
                            });
                }
            };

    /**
     * Sets up the grid, adapter and presenter. It must run before setListener and loadData, which
     * use them.
     */
    private void initViewState() {
        //边距
        mViewBinding.fragmentSingerListRv.setTopSpace(ResourceUtils.dpToPx(311));
        mViewBinding.fragmentSingerListRv.setBottomSpace(ResourceUtils.dpToPx(100));
        mViewBinding.fragmentSingerListRv.setVerticalSpacing(ResourceUtils.dpToPx(60));
        mViewBinding.fragmentSingerListRv.setNumColumns(5);
        mViewBinding.fragmentSingerListRv.setInterval(130);
        mViewBinding.fragmentSingerListRv.setCloseScrollState(false);

        mPresenter = new SingerListPresenter(this);
        // The adapter is labelled with the type id and tab name, so its items carry which list
        // they came from.
        multiTypeAdapter = new SingerAdapter("歌手5分图");
        multiTypeAdapter.setSubTitle(singerTypeId);
        multiTypeAdapter.setType(getFragmentTabName());
        mViewBinding.fragmentSingerListRv.setAdapter(multiTypeAdapter);
        // The page and count arguments are ignored. Each trigger simply asks the presenter for
        // more of the current type.
        endlessRecyclerOnScrollListener =
                new EndlessRecyclerViewScrollListener(mViewBinding.fragmentSingerListRv) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        mPresenter.loadMore(singerTypeId);
                    }
                };
        mViewBinding.fragmentSingerListRv.addOnScrollListener(endlessRecyclerOnScrollListener);
        mViewBinding.fragmentSingerListRv.addOnChildViewHolderSelectedListener(
                new ChildSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(
                            RecyclerView parent,
                            RecyclerView.ViewHolder child,
                            int position,
                            int subposition) {
                        super.onChildViewHolderSelected(parent, child, position, subposition);
                        // Forwards every selection change to the listener set by
                        // addOnSelectListener, if there is one.
                        if (listener != null) {
                            listener.call(position);
                        }
                    }
                });
    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initView(View view) {

    }

    private void loadData() {
        mPresenter.loadData(singerTypeId);
    }

    /**
     * The numeric type id is stored as a string, which is how onViewCreated and
     * onSaveInstanceState read and write it.
     */
    public static SingerListHomeFragment newInstance(SingerTitleBean singerTitleBean) {
        Bundle args = new Bundle();
        SingerListHomeFragment fragment = new SingerListHomeFragment();
        args.putString(KEY_TRANSCEIVER_ID, String.valueOf(singerTitleBean.getSingerTypeId()));
        args.putString(KEY_TRANSCEIVER_NAME, singerTitleBean.getSingerTypeName());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The key-intercept listener set here routes grid key events into onInterceptKeyEvent.
     */
    private void setListener() {
        mViewBinding.fragmentSingerListRv.setOnKeyInterceptListener(this);
        mViewBinding.fragmentSingerListRv.setHasFixedSize(true);
        mViewBinding.fragmentSingerListRv.setExtraLayoutSpace(
                ResourceUtils.getDimensionPixelSize(getContext(), 300));
    }

    /**
     * Passing null clears the listener. A non-null listener is called at once with the current
     * selection, so it starts in sync.
     */
    @Override
    public void addOnSelectListener(ParamAction<Integer> listener) {
        this.listener = listener;
        if (this.listener == null) {
            return;
        }
        this.listener.call(mViewBinding.fragmentSingerListRv.getSelectedPosition());
    }

    @Override
    public int getCurrentDataSize() {
        return multiTypeAdapter.getItemCount();
    }

    @Override
    public int getCurrentSelectPosition() {
        // Clamps a negative selected position to 0.
        return Math.max(mViewBinding.fragmentSingerListRv.getSelectedPosition(), 0);
    }

    @Override
    public String getFragmentTabName() {
        return getArguments().getString(KEY_TRANSCEIVER_NAME);
    }

    @Override
    public CharSequence getFragmentTag() {
        return singerTypeId;
    }

    @Override
    public SingerAdapter getMultiAdapter() {
        return multiTypeAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The Gamma load service wraps the binding root, and its load layout is what gets
        // attached. It starts on the success state so the grid shows until a request changes it.
        mViewBinding = FragmentSingerListBinding.inflate(inflater, container, false);
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        loadService.showSuccess();
        return loadService.getLoadLayout();
    }

    /**
     * Handles key-down events only, and every key-up returns false. With 5 columns: up from
     * positions 0–4 (first row) leaves through the page-state callback; left from position 10 (10
     * % 5 == 0) returns focus to the page controller; right from 9 (9 % 5 == 4) or from the last
     * item is swallowed and resets the item's animation. With 12 items, down from 7 is stopped (12
     * − 7 = 5 ≤ 5, no item below), but down from 6 is allowed, since item 11 is below it.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyEvents.isKeyDown(event)) {
            int position = mViewBinding.fragmentSingerListRv.getSelectedPosition();
            int numColumns = mViewBinding.fragmentSingerListRv.getNumColumns();
            if (KeyEvents.isDpadUp(event.getKeyCode())) {
                if (mPageStateCallBack != null) {
                    // Up is intercepted only when a callback exists. Otherwise the grid handles it
                    // normally.
                    if (mViewBinding.fragmentSingerListRv.getNumColumns() > Math.max(position, 0)) {
                        mPageStateCallBack.acceptSecond(true);
                        return true;
                    }
                }
            } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                if (position % numColumns == 0 && getActivity() instanceof FragmentPageController) {
                    ((FragmentPageController) getActivity()).requestFocus();
                    return true;
                }
            } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                if (position % numColumns == numColumns - 1
                        || position == multiTypeAdapter.getItemCount() - 1) {
                    AnimationHelper.resetAnimation(mViewBinding.fragmentSingerListRv.getFocusedChild());
                    return true;
                }
            } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                // Back from position 4 or later jumps to the top. From 0–3 it returns focus to the
                // page controller instead.
                if (mViewBinding.fragmentSingerListRv.getSelectedPosition() >= 4) {
                    mViewBinding.fragmentSingerListRv.scrollToPosition(0);
                    mViewBinding.fragmentSingerListRv.setSelectedPosition(0);
                    return true;
                }
                if (getActivity() instanceof FragmentPageController) {
                    ((FragmentPageController) getActivity()).requestFocus();
                    return true;
                }
            } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                if (multiTypeAdapter.getItemCount() - position <= numColumns) {
                    AnimationHelper.cancelAnimation(mViewBinding.fragmentSingerListRv.getFocusedChild());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReload(View v) {
        // Shows the loading page before reloading, because onRequestLoading only does so when the
        // adapter is empty.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadData(singerTypeId);
    }

    @Override
    public void onRequestFinish() {
        // A finished request is reported as a page error with the fixed code -10002.
        onRequestPageError(-10002);
    }

    /**
     * The tag argument is ignored. The first batch replaces the adapter's items, and later batches
     * are appended.
     */
    @Override
    public void onRequestList(String tag, List<SingerBean> singerBeans) {
        int start = multiTypeAdapter.getItemCount();
        if (start == 0) {
            multiTypeAdapter.setItems(singerBeans);
            multiTypeAdapter.notifyDataSetChanged();
        } else {

            int spanCount = mViewBinding.fragmentSingerListRv.getNumColumns();
            List items = multiTypeAdapter.getItems();
            items.addAll(singerBeans);
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyItemRangeInserted(start, singerBeans.size());
            // Rebinding starts one row before the new items. For example, start 20, 5 columns and
            // 10 new items insert 20–29, and the rebind begins at 15, so the previous last row is
            // refreshed too.
            multiTypeAdapter.notifyItemRangeChanged(
                    Math.max(start - spanCount, 0), multiTypeAdapter.getItemCount() + spanCount);
        }
    }

    @Override
    public void onRequestListLoading() {

    }

    @Override
    public void onRequestLoading() {
        // The state pages below replace the grid only while it is empty. A failed load-more
        // therefore keeps the loaded singers on screen.
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutLoading.class);
        }
    }

    @Override
    public void onRequestPageEmpty() {

        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutEmpty.class);
        }
        if (mPageStateCallBack != null) {
            mPageStateCallBack.call(0);
        }
    }

    @Override
    public void onRequestPageError(int errorCode) {

        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutError.class);
            // Attaching mErrorTransport after the switch gives the retry button its left and up
            // key handling.
            loadService.setCallBack(LayoutError.class, mErrorTransport);
        }
        if (mPageStateCallBack != null) {
            mPageStateCallBack.call(0);
        }
    }

    @Override
    public void onRequestPageNetError() {
        if (multiTypeAdapter.getItemCount() == 0) {
            loadService.showCallback(LayoutNetError.class);
            loadService.setCallBack(LayoutNetError.class, mErrorTransport);
        }

        if (mPageStateCallBack != null) {
            mPageStateCallBack.call(0);
        }
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        if (mPageStateCallBack != null) {
            mPageStateCallBack.call(0);
        }
    }

    @Override
    public void onRequestSquareListNetError() {

    }

    @Override
    public void onRequestSquareListPageEmpty() {

    }

    @Override
    public void onRequestSquareListPageError(int errorCode) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state keeps the type id, which onViewCreated prefers over the arguments on
        // re-creation.
        outState.putString(KEY_TRANSCEIVER_ID, singerTypeId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            singerTypeId = savedInstanceState.getString(KEY_TRANSCEIVER_ID);
        } else {
            if (getArguments() == null) {
                return;
            }
            singerTypeId = getArguments().getString(KEY_TRANSCEIVER_ID);
        }

        // Without a type id, setup and loading are skipped entirely.
        if (TextUtils.isEmpty(singerTypeId)) {
            return;
        }

        // The order matters: initViewState creates the presenter and adapter that setListener and
        // loadData rely on.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();

        loadData();

    }

    /**
     * On the success page it focuses the grid and returns true when items exist, or returns false
     * when it is empty. On the error page it installs a renderer that focuses the retry button.
     * All other states return true.
     */
    @Override
    public boolean requestFindFocus() {
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (multiTypeAdapter.getItemCount() > 0) {
                ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerListRv);
                return true;
            }
            return false;
        }
        if (loadService.getCurrentCallback() == LayoutError.class) {
            loadService.setCallBack(
                    LayoutError.class,
                    new ErrorRenderer() {
                        @Override
                        public void order(Context context, View convertView) {
                            ViewHelper.requestFocusDeep(
                                    convertView.findViewById(R.id.layout_error_retry_bt));
                        }
                    });
        }
        return true;
    }

    @Override
    public void scrollTop() {
        mViewBinding.fragmentSingerListRv.scrollToPosition(0);
        mViewBinding.fragmentSingerListRv.setSelectedPosition(0);
    }

    @Override
    public void setAnimStyle(int animStyle) {
        // The animation style is passed to BaseFragment as the direction.
        setDirection(animStyle);
    }

    @Override
    public void setPageStateCallBack(DualAction<Integer, Boolean> pageStateCallBack) {
        this.mPageStateCallBack = pageStateCallBack;
    }
}
