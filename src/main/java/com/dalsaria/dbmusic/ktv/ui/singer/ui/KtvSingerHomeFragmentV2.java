/*
 * Fragment for a TV singer page: a row of singer types, an alphabet filter row and a five-column
 * grid of singers that loads more pages as it scrolls. On view creation it builds the presenters
 * and asks the page presenter for the title data. After that, choosing a type or a letter clears
 * the grid and asks the list presenter for a new list, and scrolling near the end asks for the
 * next page. Results come back through onRequestList, which drops any answer whose query no longer
 * matches what is selected. Two load services keep separate state: one covers the whole page and
 * one covers only the list area. The key listeners move focus between the rows, the grid, the
 * retry buttons and the host activity.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import android.app.Activity;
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

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSingerBinding;
import com.dalsaria.dbmusic.ktv.ui.singer.adapter.KtvSingerAdapter;
import com.dalsaria.dbmusic.ktv.ui.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.ktv.ui.singer.view.SingerTypeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ui.anim.AnimationUtils2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ktv.singer.key.SingerHomeKeyListener;
import app.ktv.singer.view.SingerView;
import app.module.fragment.FragmentPageController;
import app.module.fragment.FragmentTab;
import app.base.grid.ChildSelectedListener;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;

public class KtvSingerHomeFragmentV2 extends AbsViewPageLazyBaseFragment implements FragmentTab, KtvSingerContract.IView, GammaCallback.OnReloadListener, KtvSingerListContract.IView {

    public FragmentKtvSingerBinding mViewBinding;

    /**
     * Set only when the host activity implements FragmentPageController, and cleared in onDetach;
     * activityRequestFocus checks it for null.
     */
    public FragmentPageController activityController;
    public Activity mActivity;

    public KtvSingerContract.Callback mPresenter;

    public KtvSingerListContract.ListPresenter mListPresenter;

    /**
     * Lets the first position-0 alphabet selection pass without starting a list load; after that
     * every selection reloads.
     */
    public boolean firstEnter = true;

    /**
     * Page-level state wrapping the binding root, and list-area state wrapping
     * fragmentSingerListBg; most callbacks switch one of them or both together.
     */
    public LoadService loadService;
    public LoadService mPageViewLoadService;
    public KtvSingerAdapter mListAdapter;
    /**
     * Drives the grid's column count, the row threshold for hiding the header and the alphabet
     * Back-key threshold.
     */
    public int numColumns = 5;
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    /**
     * Query of the last response applied in onRequestList; a response with the same query is
     * appended as a page instead of replacing the grid.
     */
    public String lastSingerTypeId;
    public String lastAlphabet;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        if (mActivity instanceof FragmentPageController) {
            activityController = (FragmentPageController) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentKtvSingerBinding.inflate(inflater, container, false);
        // The Gamma registration for the root is what gets returned from this method, so the
        // page-level states can be shown over the whole fragment.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        loadService.showSuccess();

        // Retry handler for the list area: it puts the page back to success, shows list loading
        // and asks for the current type and letter again.
        mPageViewLoadService = Gamma.getDefault().register(mViewBinding.fragmentSingerListBg, v -> {
            loadService.showSuccess();
            mPageViewLoadService.showCallback(LayoutLoading.class);
            updateListRvByAlphabet();
        });

        return loadService.getLoadLayout();
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        initData();
        loadData();
    }

    private void initViewState() {
        mViewBinding.fragmentSingerListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));
        initTopRv();
        initListRv();
    }

    private void initTopRv() {
        mViewBinding.fragmentTransceiverAlphabet.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
                if (KeyEvents.isKeyDown(keyEvent)) {
                    if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                        // When the list area shows a loading, error or empty state, Down moves
                        // focus to its retry button and the key is consumed.
                        Class c = mPageViewLoadService.getCurrentCallback();
                        if (c != SuccessCallback.class) {
                            mPageViewLoadService.setCallBack(c, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
                            return true;
                        } else {
                            // The "热门" label becomes an empty string, which is the same value
                            // updateListRvByAlphabet sends for position 0, so it can be compared
                            // with lastAlphabet.
                            String pageViewAlphabet = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
                            if (TextUtils.equals(pageViewAlphabet, "热门")) {
                                pageViewAlphabet = "";
                            }
                            // Down is blocked until a response for the selected letter has been
                            // applied, so focus cannot drop into a grid still showing another
                            // letter.
                            if (!TextUtils.equals(lastAlphabet, pageViewAlphabet)) {
                                return true;
                            }
                        }
                    } else if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                        int pos = mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition();
                        // With numColumns at 5, Back from position 6 or later scrolls the row to
                        // the start and keeps focus; positions 0 to 5 let the key pass.
                        if (pos > numColumns) {
                            mViewBinding.fragmentTransceiverAlphabet.smoothScrollToPosition(0);
                            ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverAlphabet);
                            return true;
                        }
                    } else if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                        ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
                        return true;
                    } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode()) && mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition() <= 0) {
                        activityController.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        mViewBinding.fragmentTransceiverAlphabet.setSelectItemListener(new AlphabetRecyclerView.OnAlphabetSelectListener() {
            @Override
            public void onItemSelected(int position, String data) {
                XLog.i("fragmentTransceiverAlphabet setOnSelectCallBack position=" + position);
                if (position == 0 && firstEnter) {
                    XLog.i("updateListRvByAlphabet return because firseEnter");
                    firstEnter = false;
                    return;
                }
                updateListRvByAlphabet();
            }

        });

        mViewBinding.fragmentSingerRv.setOnSelectCallBack(new SingerTypeRecyclerView.OnTypeSelectListener() {
            @Override
            public void onItemSelected(int position, int tag) {
                // Shows list loading first; updateListRvByAlphabet clears the grid and sends
                // loadList for the new type.
                onRequestListLoading();
                updateListRvByAlphabet();
            }

            @Override
            public boolean isSelectable() {
                return false;
            }
        });

        mViewBinding.fragmentSingerRv.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                activityController.requestFocus();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down checks the page-level state: when it is not success, focus goes to that
                // state's retry button; otherwise it goes to the alphabet row.
                Class c = loadService.getCurrentCallback();
                if (c != SuccessCallback.class) {
                    loadService.setCallBack(c,  (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
                    return true;
                } else {
                    ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverAlphabet);
                }

                return true;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back from the fourth type or later jumps the row to the start; earlier positions
                // return false and let the key pass.
                if (mViewBinding.fragmentSingerRv.getSelectedPosition() >= 3) {
                    mViewBinding.fragmentSingerRv.scrollToPosition(0);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initListRv() {
        mViewBinding.fragmentSingerListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));
        mViewBinding.fragmentSingerListRv.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));
        mViewBinding.fragmentSingerListRv.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        mViewBinding.fragmentSingerListRv.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60));
        mViewBinding.fragmentSingerListRv.setNumColumns(numColumns);
        mViewBinding.fragmentSingerListRv.setInterval(100);

        mViewBinding.fragmentSingerListRv.setItemAnimator(null);
        mViewBinding.fragmentSingerListRv.setHasFixedSize(true);
        mViewBinding.fragmentSingerListRv.setExtraLayoutSpace(ResourceUtils.getDimensionPixelOffset(300));

        mListAdapter = new KtvSingerAdapter("歌手5分图");
        mViewBinding.fragmentSingerListRv.setAdapter(mListAdapter);

        // 分页
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.fragmentSingerListRv) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
               updateListRvByAlphabetPage();
            }
        };

        mViewBinding.fragmentSingerListRv.addOnScrollListener(endlessRecyclerViewScrollListener);

        mViewBinding.fragmentSingerListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                super.onChildViewHolderSelected(recyclerView, viewHolder, position, subposition);
                // Header visibility follows the selected grid position.
                changeTitleViewState(position);
            }
        });

        mViewBinding.fragmentSingerListRv.setOnKeyInterceptListener(keyEvent -> {
            if (KeyEvents.isKeyDown(keyEvent)) {
                int curSelectedPos = mViewBinding.fragmentSingerListRv.getSelectedPosition();
                int curNumColumns = mViewBinding.fragmentSingerListRv.getNumColumns();
                if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                    // Up leaves the grid only from the first row, where the position is below the
                    // column count; a position of -1 counts as 0. Example with 5 columns: position
                    // 3 leaves, position 7 moves up inside the grid.
                    if (curNumColumns > Math.max(curSelectedPos, 0)) {
                        boolean useAlphabet;
                        // The alphabet row may be gone because changeTitleViewState hid it; focus
                        // then goes to the type row.
                        if (mViewBinding.fragmentTransceiverAlphabet.getVisibility() == View.VISIBLE) {
                            useAlphabet = true;
                        } else {
                            useAlphabet = false;
                        }
                        ViewHelper.requestFocusDeep(useAlphabet ? mViewBinding.fragmentTransceiverAlphabet : mViewBinding.fragmentSingerRv);
                        return true;
                    }
                } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode())) {
                    // Left from the first column hands focus to the host activity.
                    if (curSelectedPos % curNumColumns == 0) {
                        activityController.requestFocus();
                        return true;
                    }
                } else if (KeyEvents.isDpadRight(keyEvent.getKeyCode())) {
                    // At the last column, or on the last item, Right shakes the focused card and
                    // consumes the key. Example with 5 columns: position 9 gives 9 % 5 == 4.
                    if (curSelectedPos % curNumColumns == curNumColumns - 1 || curSelectedPos == mListAdapter.getItemCount() - 1) {
                        AnimationUtils2.shakeHorizontal(mViewBinding.fragmentSingerListRv.getFocusedChild());
                        return true;
                    }
                } else if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {

                    // Back from the fifth item or later scrolls to the top and keeps focus in the
                    // grid; from the first four it hands focus to the activity.
                    if (mViewBinding.fragmentSingerListRv.getSelectedPosition() >= 4) {
                        mViewBinding.fragmentSingerListRv.smoothScrollToPosition(0);
                        ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerListRv);
                        return true;
                    } else {
                        activityController.requestFocus();
                        return true;
                    }

                } else if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                    // Shakes when no item lies directly below. Example: 12 items and 5 columns; at
                    // position 7, 12 - 7 = 5 <= 5, so the key is blocked; at position 6, 6 > 5, so
                    // Down moves to item 11.
                    if (mListAdapter.getItemCount() - curSelectedPos <= curNumColumns) {
                        AnimationUtils2.shakeVertical(mViewBinding.fragmentSingerListRv.getFocusedChild());
                        return true;
                    }
                }
            }

            return false;
        });
    }

    /**
     * 选中项离开首行且列表已超过两行时隐藏顶部标题区域，否则显示
     */
    public void changeTitleViewState(int position) {
        boolean show = true;
        // The header is hidden only when the selection is past the first row and more than two
        // rows of child views are laid out. With 5 columns that means position 5 or later and more
        // than 10 children. getChildCount counts attached views, not adapter items.
        if (position >= numColumns && mViewBinding.fragmentSingerListRv.getChildCount() > numColumns * 2) {
            show = false;
            ViewHelper.setGone(mViewBinding.fragmentSingerBg);
            ViewHelper.setGone(mViewBinding.fragmentTransceiverDb);
            ViewHelper.setGone(mViewBinding.fragmentTransceiverAlphabet);
        } else {
            ViewHelper.setVisible(mViewBinding.fragmentSingerBg);
            ViewHelper.setVisible(mViewBinding.fragmentTransceiverDb);
            ViewHelper.setVisible(mViewBinding.fragmentTransceiverAlphabet);
        }
        XLog.i("changeTitleViewState " + show);
        // The same show flag goes to the activity when it is a SingerView.
        if (activityController instanceof SingerView) {
            ((SingerView) activityController).setLoadingState(show);
        }
    }

    @Override
    public int getFragmentId() {
        return 18;
    }

    public void initData() {
        mPresenter = new KtvSingerPresenter(this);
        mListPresenter = new KtvSingerListPresenter(this);
    }

    private void loadData() {
        mPresenter.onDone();
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestTitleData(List<SingerTitleBean> singerTitleBeans) {
        mViewBinding.fragmentSingerRv.loadData(singerTitleBeans);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // Registers the transport renderer so the empty page focuses its retry button and Back
        // returns focus to the activity.
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestFinish() {
        // Shows page success together with the list-area error state and the list retry renderer.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageEmpty() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutEmpty.class);
        mPageViewLoadService.setCallBack(LayoutEmpty.class, transportChild);
    }

    @Override
    public void onRequestSquareListPageError(int code) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestSquareListNetError() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutNetError.class);
        mPageViewLoadService.setCallBack(LayoutNetError.class, transportChild);
    }

    @Override
    public void onRequestListLoading() {
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestList(String singerTypeId, String alphabet, List<SingerBean> list) {
        // A response is applied only when a type is selected and both its type id and the
        // normalized letter equal the query it answers. A slow reply for an earlier selection is
        // therefore dropped.
        SingerTitleBean curSingerTitleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        String pageViewAlphabet = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
        if (TextUtils.equals(pageViewAlphabet, "热门")) {
            pageViewAlphabet = "";
        }
        // 如果当前请求参数与响应请求不匹配，则数据不处理
        if (curSingerTitleBean == null || !TextUtils.equals(String.valueOf(curSingerTitleBean.getSingerTypeId()), singerTypeId) || !TextUtils.equals(pageViewAlphabet, alphabet)) {
            return;
        }
        int curCount = mListAdapter.getItemCount();
        // resetListRV empties the adapter before every new query, so curCount is 0 and a fresh
        // response takes the replace branch even when the query is unchanged.
        if (TextUtils.equals(lastSingerTypeId, singerTypeId) && TextUtils.equals(lastAlphabet, alphabet) && curCount != 0) {
            // 分页请求
            int curSpanCount = mViewBinding.fragmentSingerListRv.getNumColumns();
            // 添加分页
            List listNew = mListAdapter.getItems();
            // Appends to the adapter's own list in place and then sets it back.
            listNew.addAll(list);
            mListAdapter.setItems(listNew);
            mListAdapter.notifyItemRangeInserted(curCount, list.size());
            // Besides the inserted range, the previous last row is rebound. Example: 10 items, 5
            // new, 5 columns: positions 10 to 14 are inserted and positions 5 to 9 are changed.
            mListAdapter.notifyItemRangeChanged(Math.max(curCount - curSpanCount, 0), curSpanCount);
        } else {
            // 正常刷新
            mListAdapter.setItems(list);
            mListAdapter.notifyDataSetChanged();
        }
        lastSingerTypeId = singerTypeId;
        lastAlphabet = alphabet;
    }

    private void updateListRvByAlphabet() {
        // Clears the grid before loading, which makes the next matching response replace the items
        // rather than append to them.
        resetListRV();
        mPageViewLoadService.showCallback(LayoutLoading.class);
        SingerTitleBean curSingerTitleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        if (curSingerTitleBean != null) {
            // Position 0 sends an empty letter; any other position sends the selected label.
            // Nothing is requested while no type is selected.
            if (mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition() == 0) {
                mListPresenter.loadList(String.valueOf(curSingerTitleBean.getSingerTypeId()), "");
            } else {
                String curAlphabet = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
                mListPresenter.loadList(String.valueOf(curSingerTitleBean.getSingerTypeId()), curAlphabet);
            }
        }
    }

    private void resetListRV() {
        // Assumes the grid adapter is the MultiTypeAdapter subclass set in initListRv.
        MultiTypeAdapter adapter = (MultiTypeAdapter) mViewBinding.fragmentSingerListRv.getAdapter();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    private void updateListRvByAlphabetPage() {
        // Unlike updateListRvByAlphabet, this does not clear the grid or show loading, so the next
        // page is appended under the current items.
        SingerTitleBean curSingerTitleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        String curAlphabet = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
        if (mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition() == 0) {
            mListPresenter.loadListPage(String.valueOf(curSingerTitleBean.getSingerTypeId()), "");
        } else {
            mListPresenter.loadListPage(String.valueOf(curSingerTitleBean.getSingerTypeId()), curAlphabet);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        activityController = null;
    }

    @Override
    public String getFragmentTitle() {
        return "ktv歌手";
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onReload(View v) {
        // Focus is parked on onFocusView before the page-level state is replaced by loading.
        mViewBinding.onFocusView.setFocusable(true);
        ViewHelper.requestFocusDeep(mViewBinding.onFocusView);
        loadService.showCallback(LayoutLoading.class);
        mPresenter.onDone();
    }

    @Override
    public boolean requestFocus() {
        // While the page shows a non-success state, error and empty states get a renderer that
        // focuses the retry button, and the method returns true in every such case.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            return true;
        }
        RecyclerView.Adapter mAdapter = mViewBinding.fragmentSingerListRv.getAdapter();
        // Otherwise focus goes to the grid when it has items, then to the type row when it has
        // items, and the method returns false when both are empty.
        if (mAdapter != null && mAdapter.getItemCount() != 0) {
            ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerListRv);
            return true;
        }

        if (mViewBinding.fragmentSingerRv.getMultiTypeAdapter().getItemCount() != 0) {
            ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Returns to the top and shows the header again.
        mViewBinding.fragmentSingerListRv.scrollToPosition(0);
        changeTitleViewState(0);
    }

    /**
     * Renderer for page-level states: it focuses the retry button, and Back on that button hands
     * focus to the activity.
     */
    public ErrorRenderer transport = (c, v) -> {
        View btn = v.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocusDeep(btn);
        btn.setOnKeyListener((view, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isBackKey(keyCode)) {
                    return activityRequestFocus();
                }
            }
            return false;
        });
    };

    /**
     * Renderer for list-area states: it focuses the retry button and gives it
     * SingerHomeKeyListener for its keys.
     */
    public ErrorRenderer transportChild = (c, v) -> {
        View btn = v.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocusDeep(btn);
        btn.setOnKeyListener(new SingerHomeKeyListener(this));
    };

    public final boolean activityRequestFocus() {
        if (activityController != null) {
            return activityController.requestFocus();
        }
        return false;
    }

    public static KtvSingerHomeFragmentV2 newInstance() {
        // Creates the fragment with an empty arguments bundle.
        Bundle args = new Bundle();
        KtvSingerHomeFragmentV2 fragment = new KtvSingerHomeFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }
}
