/*
 * Drives a remote-controlled singer browser made of a category row, a letter filter row beneath it
 * and a paged grid of singers below. Two presenters feed it. The category presenter answers
 * through onRequestTitleData and the onRequestPage* callbacks. The list presenter answers loadList
 * and loadListPage calls through onRequestList and the onRequestSquareList* callbacks. loadService
 * wraps the whole root view and mPageViewLoadService wraps only the list area, so a list failure
 * shows its state there while the category row stays usable. onCreateView must run first to create
 * the binding and both services; onViewCreated then wires listeners, builds the presenters and
 * starts loading.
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
import com.dalsaria.dbmusic.ktv.ui.singer.view.SingerTypeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ktv.singer.key.SingerFragmentKeyListener;
import app.ktv.singer.view.SingerView;
import app.module.fragment.FragmentTab;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.base.grid.ChildSelectedListener;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class KtvSingerFragment extends AbsViewPageLazyBaseFragment
        implements FragmentTab, KtvSingerContract.IView, GammaCallback.OnReloadListener, KtvSingerListContract.IView {

    /**
     * Created in onCreateView; every listener and callback below dereferences it, so none of them
     * may run before the view exists.
     */
    public FragmentKtvSingerBinding mViewBinding;
    /**
     * Wraps the whole root view; its current callback class decides whether focus may enter the
     * content or must go to a retry button instead.
     */
    public LoadService loadService;
    /**
     * Wraps only fragmentSingerListBg; its reload listener, set in onCreateView, puts the outer
     * service back to success and reloads the grid for the current category and letter.
     */
    public LoadService mPageViewLoadService;
    /**
     * Set in onAttach only when the host activity is a SingerView and cleared in onDetach, so it
     * may be null.
     */
    public SingerView activityController;

    public KtvSingerContract.Callback mPresenter;
    public KtvSingerListContract.ListPresenter mListPresenter;


    public KtvSingerAdapter mListAdapter;
    /**
     * Lets the first selection of letter position 0 pass without triggering a grid load; it is
     * cleared after that single skip.
     */
    public boolean firstEnter = true;


    public Activity mActivity;
    /**
     * Together with lastAlphabet, holds the category id and letter of the last accepted list
     * response; onRequestList compares a new response with them to choose between appending a page
     * and replacing the list.
     */
    public String lastSingerTypeId;
    public String lastAlphabet;

    /**
     * Calls updateListRvByAlphabetPage when the grid scrolls near its end, asking for the next
     * page of the current query.
     */
    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * 列表列数
     */
    public int numColumns = 6;

    /**
     * Used for the outer service's empty and error layouts: focuses the retry button, hands focus
     * to the activity on a Back key-down, and returns false for any other key so normal focus
     * movement still happens.
     */
    public ErrorRenderer transport = (context, view) -> {
        View retryButton = view.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocusDeep(retryButton);
        // 处理返回按键
        retryButton.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event) && KeyEvents.isBackKey(keyCode)) {
                return activityRequestFocus();
            } else {
                return false;
            }
        });
    };

    /**
     * Used for the list-area states: focuses the retry button and passes its key handling to
     * SingerFragmentKeyListener, built with this fragment.
     */
    public ErrorRenderer transportChild = (context, view) -> {
        View retryButton = view.findViewById(R.id.layout_error_retry_bt);
        ViewHelper.requestFocusDeep(retryButton);
        // 处理返回按键
        retryButton.setOnKeyListener(new SingerFragmentKeyListener(this));
    };

    /**
     * Returns false when no SingerView host is attached, so key handlers that return this result
     * leave the event unconsumed.
     */
    public final boolean activityRequestFocus() {
        if (activityController != null) {
            return activityController.requestFocus();
        }
        return false;
    }

    /**
     * Sets the singer grid's spacing, column count and paging. Also installs key interception so
     * that moves at the grid's edges follow the fragment's own focus rules instead of leaving the
     * grid freely.
     */
    private void initListRv() {
        mViewBinding.fragmentSingerListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));
        mViewBinding.fragmentSingerListRv.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));
        mViewBinding.fragmentSingerListRv.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        mViewBinding.fragmentSingerListRv.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60));
        mViewBinding.fragmentSingerListRv.setNumColumns(numColumns);
        mViewBinding.fragmentSingerListRv.setInterval(100);
        // With no item animator, appended pages and full refreshes appear at once instead of
        // animating.
        mViewBinding.fragmentSingerListRv.setItemAnimator(null);
        mViewBinding.fragmentSingerListRv.setHasFixedSize(true);
        mViewBinding.fragmentSingerListRv.setExtraLayoutSpace(ResourceUtils.getDimensionPixelOffset(300));

        mListAdapter = new KtvSingerAdapter("歌手5分图");
        mViewBinding.fragmentSingerListRv.setAdapter(mListAdapter);
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.fragmentSingerListRv) {
            // Fires on scroll near the end; the counts it receives are ignored because the next
            // page is chosen by the current category and letter.
            @Override
            public void onLoadMore(int firstVisibleItem, int totalItemsCount) {
                // 处理 加载更多
                updateListRvByAlphabetPage();
            }
        };
        mViewBinding.fragmentSingerListRv.addOnScrollListener(endlessRecyclerViewScrollListener);

        mViewBinding.fragmentSingerListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                // The selected position decides whether the header rows stay visible.
                super.onChildViewHolderSelected(parent, child, position, subposition);
                //变换标题显示状态
                changeTitleViewState(position);
            }
        });

        mViewBinding.fragmentSingerListRv.setOnKeyInterceptListener(event -> {
            // Only key-down events are judged; everything else falls through to return false.
            if (KeyEvents.isKeyDown(event)) {

                int itemFocusPosition = mViewBinding.fragmentSingerListRv.getSelectedPosition();
                int numColum = mViewBinding.fragmentSingerListRv.getNumColumns();

                if (KeyEvents.isDpadUp(event.getKeyCode())) {
                    //第一行上键需拦截
                    if (numColum > Math.max(itemFocusPosition, 0)) {
                        boolean isFilterViewVisiable = mViewBinding.fragmentTransceiverAlphabet.getVisibility() == View.VISIBLE;
                        ViewHelper.requestFocusDeep(isFilterViewVisiable ? mViewBinding.fragmentTransceiverAlphabet : mViewBinding.fragmentSingerRv);
                        return true;
                    }
                } else {
                    if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        //左边界左键
                        if (itemFocusPosition % numColum == 0) {
                            AnimationUtils2.shakeHorizontal(mViewBinding.fragmentSingerListRv.getFocusedChild());
                            return true;
                        }
                    } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                        //右边界右键
                        if (itemFocusPosition % numColum == (numColum - 1) ||
                                itemFocusPosition == mListAdapter.getItemCount() - 1) {
                            AnimationUtils2.shakeHorizontal(mViewBinding.fragmentSingerListRv.getFocusedChild());
                            return true;
                        }
                    } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                        //返回键
                        if (mViewBinding.fragmentSingerListRv.getSelectedPosition() >= 4) {
                            // 快跳至第一屏
                            mViewBinding.fragmentSingerListRv.smoothScrollToPosition(0);
                            ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerListRv);
                            return true;
                        }
                    } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        //处理末行下键
                        int lastLineSpace = mListAdapter.getItemCount() - itemFocusPosition;
                        if (lastLineSpace <= numColum) {
                            AnimationUtils2.shakeVertical(mViewBinding.fragmentSingerListRv.getFocusedChild());
                            return true;
                        }
                    }
                }
            }
            return false;
        });

        // Up from the letter row's edge goes to the category row; the other edges return false and
        // keep the row's default handling.
        mViewBinding.fragmentTransceiverAlphabet.setOnEdgeListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }
        });
    }


    /**
     * Wires the category row and the letter row: their key interception, the selection callbacks
     * that reload the grid, and their edge handling.
     */
    private void initTopRv() {
        mViewBinding.fragmentTransceiverAlphabet.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // When the list area is not in its success state, Down is consumed. The lambda
                // passed to setCallBack for the current layout then focuses that layout's retry
                // button, so focus never lands on an empty grid.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        //列表不在成功状态时，焦点移到重试按钮
                        Class currentCallBack = mPageViewLoadService.getCurrentCallback();
                        if (currentCallBack != SuccessCallback.class) {
                            mPageViewLoadService.setCallBack(currentCallBack, (context, view) -> {
                                View retryButton = view.findViewById(R.id.layout_error_retry_bt);
                                ViewHelper.requestFocusDeep(retryButton);
                            });
                            return true;
                        }
                    } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                        int currentpos = mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition();
                        // Back from letter position 7 or later scrolls the row to its start; from
                        // earlier positions the key is not consumed.
                        if (currentpos > 6) {
                            mViewBinding.fragmentTransceiverAlphabet.smoothScrollToPosition(0);
                            ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverAlphabet);
                            return true;
                        }
                    } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
                        return true;
                    }
                }
                return false;
            }
        });
        // Each letter selection reloads the grid from scratch, except the one initial position-0
        // selection skipped through firstEnter.
        mViewBinding.fragmentTransceiverAlphabet.setSelectItemListener((position, data) -> {
            XLog.i("fragmentTransceiverAlphabet setOnSelectCallBack position=" + position);

            if (position == 0 && firstEnter) {
                XLog.i("updateListRvByAlphabet return because firseEnter");
                firstEnter = false;
                return;
            }
            updateListRvByAlphabet();
        });
        mViewBinding.fragmentSingerRv.setOnSelectCallBack(new SingerTypeRecyclerView.OnTypeSelectListener() {
            @Override
            public boolean isSelectable() {
                return false;
            }

            // Selecting a category shows loading in the list area, then reloads the grid with the
            // new category and the current letter.
            @Override
            public void onItemSelected(int position, int offset) {
                onRequestListLoading();
                updateListRvByAlphabet();
            }
        });

        mViewBinding.fragmentSingerRv.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up from the category row hands focus to the host activity's controller.
                activityController.requestFocus();
                return true;
            }

            // Back at category position 3 or later jumps the row back to its start and is
            // consumed; earlier positions return false.
            @Override
            public boolean onEdgeKeyEventByBack() {
                int currentpos = mViewBinding.fragmentSingerRv.getSelectedPosition();
                if (currentpos >= 3) {
                    //代表需要进行跳转
                    mViewBinding.fragmentSingerRv.scrollToPosition(0);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            // Down goes to the letter row only while the whole page is in its success state.
            // Otherwise focus goes to the retry button of the current page-level layout.
            @Override
            public boolean onEdgeKeyEventByDown() {
                //页面不在成功状态时，焦点移到重试按钮
                Class currentCallBack = loadService.getCurrentCallback();
                if (currentCallBack != SuccessCallback.class) {
                    loadService.setCallBack(currentCallBack, (context, view) -> {
                        View retryButton = view.findViewById(R.id.layout_error_retry_bt);
                        ViewHelper.requestFocusDeep(retryButton);
                    });
                    return true;
                }
                ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverAlphabet);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }
        });
    }

    private void initViewState() {
        mViewBinding.fragmentSingerListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));

        initTopRv();
        initListRv();
    }


    /**
     * Starts the category request; the results come back through onRequestTitleData or the
     * onRequestPage* callbacks.
     */
    private void loadData() {
        mPresenter.onDone();
    }

    /**
     * Creates the fragment with an empty arguments Bundle; all state is built later in the view
     * lifecycle.
     */
    public static KtvSingerFragment newInstance() {
        Bundle args = new Bundle();
        KtvSingerFragment fragment = new KtvSingerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the grid's item list in place so stale singers vanish while the next query loads;
     * the cast throws if the grid's adapter is not a MultiTypeAdapter.
     */
    private void resetListRV() {
        MultiTypeAdapter adapter = (MultiTypeAdapter) mViewBinding.fragmentSingerListRv.getAdapter();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Full reload of the grid. Letter position 0 sends an empty letter, meaning no filter; any
     * other position sends the selected letter. With no current category, nothing is requested and
     * the loading state stays shown.
     */
    private void updateListRvByAlphabet() {
        resetListRV();
        //展示loadding
        mPageViewLoadService.showCallback(LayoutLoading.class);
        SingerTitleBean titleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        if (titleBean != null) {
            if (mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition() == 0) {
                mListPresenter.loadList(String.valueOf(titleBean.getSingerTypeId()), "");
            } else {
                String currentLetter = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
                mListPresenter.loadList(String.valueOf(titleBean.getSingerTypeId()), currentLetter);
            }
        }
    }

    // 上拉加载更多数据
    private void updateListRvByAlphabetPage() {
        SingerTitleBean titleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        String currentLetter = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
        // Same letter rule as a full reload, but it goes through loadListPage so the response is
        // appended to the grid.
        if (mViewBinding.fragmentTransceiverAlphabet.getSelectedPosition() == 0) {
            mListPresenter.loadListPage(String.valueOf(titleBean.getSingerTypeId()), "");
        } else {
            mListPresenter.loadListPage(String.valueOf(titleBean.getSingerTypeId()), currentLetter);
        }
    }

    /**
     * With 6 columns, selections at positions 0 to 5 show the background and both header rows.
     * From position 6 on they hide, unless the grid has at most 12 child views laid out. The
     * outcome is also passed to the activity through setLoadingState.
     */
    public void changeTitleViewState(int position) {
        boolean shouldShow = false;
        if (position < numColumns || mViewBinding.fragmentSingerListRv.getChildCount() <= numColumns * 2) {
            //交互上仅在接近第一屏时才显示标题
            shouldShow = true;
            ViewHelper.setVisible(mViewBinding.fragmentSingerBg);
            ViewHelper.setVisible(mViewBinding.fragmentTransceiverDb);
            ViewHelper.setVisible(mViewBinding.fragmentTransceiverAlphabet);
        } else {
            ViewHelper.setGone(mViewBinding.fragmentSingerBg);
            ViewHelper.setGone(mViewBinding.fragmentTransceiverDb);
            ViewHelper.setGone(mViewBinding.fragmentTransceiverAlphabet);
        }
        XLog.i("changeTitleViewState " + shouldShow);
        activityController.setLoadingState(shouldShow);
    }

    /**
     * Must run before loadData, because the key and selection callbacks call into these
     * presenters.
     */
    public void initData() {
        mPresenter = new KtvSingerPresenter(this);
        mListPresenter = new KtvSingerListPresenter(this);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity unconditionally; the controller is kept only when that
        // activity is a SingerView.
        this.mActivity = (Activity) context;
        if (mActivity instanceof SingerView) {
            activityController = (SingerView) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding's root is not attached here; the fragment returns the load service's
        // wrapping layout instead.
        mViewBinding = FragmentKtvSingerBinding.inflate(inflater, container, false);
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        // The outer service starts in its success state, so the rows are shown while the
        // categories load.
        loadService.showSuccess();
        // Retry from a list-area state: puts the outer layer back to success, shows list loading
        // and requests the current category and letter again.
        mPageViewLoadService = Gamma.getDefault().register(mViewBinding.fragmentSingerListBg, v -> {
            loadService.showSuccess();
            mPageViewLoadService.showCallback(LayoutLoading.class);
            updateListRvByAlphabet();
        });

        return loadService.getLoadLayout();
    }

    /**
     * Drops the activity references so no callback reaches a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        activityController = null;
    }

    /**
     * Retry of the whole page. Focus is parked on onFocusView while the retry layout is replaced,
     * then loading is shown and the categories are requested again.
     */
    @Override
    public void onReload(View v) {
        mViewBinding.onFocusView.setFocusable(true);
        ViewHelper.requestFocusDeep(mViewBinding.onFocusView);
        loadService.showCallback(LayoutLoading.class);
        mPresenter.onDone();
    }

    /**
     * Shows the outer content but puts the list area into its error layout, with focus handling
     * from transportChild.
     */
    @Override
    public void onRequestFinish() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    /**
     * Drops any response whose category or letter no longer matches the current selection. The
     * first letter entry, 热门, counts as the empty letter that position 0 sends, so those responses
     * still match.
     */
    @Override
    public void onRequestList(String singerTypeId, String letter, List<SingerBean> singerBeans) {
        SingerTitleBean currentTitleBean = mViewBinding.fragmentSingerRv.getCurrentData();
        String currentSelectData = mViewBinding.fragmentTransceiverAlphabet.getCurrentSelectData();
        if (TextUtils.equals(currentSelectData, "热门")) {
            currentSelectData = "";
        }
        if (currentTitleBean == null
                || (!TextUtils.equals(String.valueOf(currentTitleBean.getSingerTypeId()), singerTypeId))
                || (!TextUtils.equals(currentSelectData, letter))) {
            return;
        }

        int itemCount = mListAdapter.getItemCount();

        // 上滑加载更多时追加数据
        if (TextUtils.equals(lastSingerTypeId, singerTypeId) && TextUtils.equals(lastAlphabet, letter) && itemCount != 0) {
            int columNum = mViewBinding.fragmentSingerListRv.getNumColumns();
            List items = mListAdapter.getItems();

            // The page is added to the adapter's own list, and that same list is set back.
            items.addAll(singerBeans);
            mListAdapter.setItems(items);
            mListAdapter.notifyItemRangeInserted(itemCount, singerBeans.size());
            mListAdapter.notifyItemRangeChanged(Math.max(itemCount - columNum, 0), columNum);
        } else {
            // A new query, or an empty grid, replaces the whole list.
            mListAdapter.setItems(singerBeans);
            mListAdapter.notifyDataSetChanged();
        }

        // Recorded only for accepted responses, so dropped stale responses never decide whether
        // the next page is appended.
        lastSingerTypeId = singerTypeId;
        lastAlphabet = letter;
    }

    @Override
    public void onRequestListLoading() {
        //展示loadding
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);

    }

    /**
     * An empty category result covers the whole page; the transport renderer focuses its retry
     * button.
     */
    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, transport);
    }

    /**
     * No renderer is set for this state, so its retry button is not focused here.
     */
    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    /**
     * Both layers show their content.
     */
    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    /**
     * The list-area callbacks below keep the outer layer at success, so the category row stays
     * reachable while the grid shows its state.
     */
    @Override
    public void onRequestSquareListNetError() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutNetError.class);
        mPageViewLoadService.setCallBack(LayoutNetError.class, transportChild);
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

    /**
     * Fills the category row and moves focus into it.
     */
    @Override
    public void onRequestTitleData(List<SingerTitleBean> singerTypes) {
        //展示第一类型数据的信息
        mViewBinding.fragmentSingerRv.loadData(singerTypes);
        ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
    }

    /**
     * Views are wired first, then the presenters are built, then loading starts; focus waits on
     * onFocusView until the categories arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        initData();
        loadData();
        ViewHelper.requestFocusDeep(mViewBinding.onFocusView);
    }

    /**
     * While the page is not in its success state, this returns true even when no retry button
     * exists, as in the loading state. For the error and empty layouts, focus goes to the retry
     * button. It returns false only when the page succeeded but the category row is empty.
     */
    @Override
    public boolean requestFocus() {
        //判断是否是loadding或者是error
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    View retryButton = view.findViewById(R.id.layout_error_retry_bt);
                    ViewHelper.requestFocusDeep(retryButton);
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    View retryButton = view.findViewById(R.id.layout_error_retry_bt);
                    ViewHelper.requestFocusDeep(retryButton);
                });
            }
            return true;
        }

        if (mViewBinding.fragmentSingerRv.getMultiTypeAdapter().getItemCount() != 0) {
            ViewHelper.requestFocusDeep(mViewBinding.fragmentSingerRv);
            return true;
        }
        return false;
    }

    /**
     * Scrolls the grid to the top and shows the header rows again, as selection position 0 would.
     */
    @Override
    public void reset() {
        mViewBinding.fragmentSingerListRv.scrollToPosition(0);
        changeTitleViewState(0);
    }

    @Override
    public int getFragmentId() {
        return 5;
    }

    @Override
    public String getFragmentTitle() {
        return "ktv歌手";
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }


}
