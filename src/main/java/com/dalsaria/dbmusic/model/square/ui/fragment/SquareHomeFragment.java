/*
 * Runs a TV-style playlist square page: a row of playlist categories on top and a five-column
 * playlist grid below. Two presenters fill it, and their results come back through the IView
 * methods here. Two Gamma LoadService wrappers hold separate state: loadService covers the whole
 * page and mPageViewLoadService covers only the list area, so a failed category load can still
 * leave the category row usable. When a category is selected, updateListRv asks listPresenter to
 * switch category. Pages then arrive in onRequestList, which drops any response whose category no
 * longer matches the selected one. D-pad edge listeners move focus between the category row, the
 * "all" button, the grid, the retry buttons and the host activity.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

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
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentSquareBinding;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.square.ui.activity.SongListAllCategoryActivity;
import com.dalsaria.dbmusic.model.square.ui.adapter.SquareListAdpater;
import com.dalsaria.dbmusic.model.square.ui.view.SquareTypeRecyclerView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.base.common.edge.EdgeKeyListener;
import app.helper.AnimationHelper;
import app.core.AppCore;
import app.module.fragment.FragmentPageController;
import app.base.grid.ChildSelectedListener;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.page.state.core.ErrorRenderer;
import app.util.call.Action;

/**
 * 广场页面主Fragment
 */
public class SquareHomeFragment extends
        BaseStatisticsMainFragment
        implements GammaCallback.OnReloadListener,
        SquareContract.IView,
        SquareListContract.IView {
    public static final String KEY_TAG = "SquareHomeFragment";

    public FragmentSquareBinding mViewBinding;
    /**
     * Page-level state wrapper around the binding root. Its load layout, not the root itself, is
     * the view returned from onCreateView.
     */
    public LoadService loadService;
    /**
     * List-area state wrapper around fragmentSquareListContent. Its retry goes through the
     * anonymous reload listener in onCreateView, not through this fragment's onReload.
     */
    public LoadService mPageViewLoadService;
    /**
     * Set in onAttach and cleared in onDetach. activityRequestFocus checks it for null, so focus
     * hand-off is a no-op while the fragment is detached.
     */
    public Activity mActivity;
    /**
     * Created in initViewState; requests category titles, and the answers arrive through
     * onRequestTitleData and the onRequestPage* callbacks.
     */
    public SquareContract.Callback mPresenter;
    public SquareListAdpater squareListAdpater;

    /**
     * Created in initViewState; loads playlist pages per category, and the answers arrive through
     * the onRequestSquareList* callbacks and onRequestList.
     */
    public SquareListContract.ListPresenter listPresenter;

    public static final String KEY_SQUARE_FRAGMENT_ID = "KEY_SQUARE_FRAGMENT_ID";
    public static final String KEY_SQUARE_FRAGMENT_TITLE = "KEY_SQUARE_FRAGMENT_TITLE";



    public static SquareHomeFragment newInstance(
    ) {
        // The arguments bundle is empty; none of the KEY_SQUARE_FRAGMENT_* keys are put into it
        // here.
        Bundle arguments = new Bundle();
        SquareHomeFragment fragment = new SquareHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the view handed back to the framework is the load
        // layout that wraps this root.
        mViewBinding = FragmentSquareBinding.inflate(inflater, container, false);
        // Registers the whole page with this fragment as reload listener, so its retry ends in
        // onReload below.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        mPageViewLoadService = Gamma.getDefault().register(mViewBinding.fragmentSquareListContent, new GammaCallback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // A list-area retry first clears any page-level state so the category row shows,
                // then shows loading in the list area only.
                loadService.showSuccess();
                mPageViewLoadService.showCallback(LayoutLoading.class);
                // A null current category means no category is selected yet, so there is nothing
                // to refresh and the list area falls back to the error layout.
                if (mViewBinding.fragmentSquareTopRv.getCurrentData() != null) {
                    listPresenter.refresh();
                } else {
                    mPageViewLoadService.showCallback(LayoutError.class);
                }
            }
        });
        return loadService.getLoadLayout();
    }

    @Override
    public int getFragmentId() {
        // Fixed page id 9. The transport renderer sends it to the host activity, and it is also
        // passed to SongListAllCategoryActivity and the statistics fields.
        return 9;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.square);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets the guide flag before initViewState builds the presenters
        // and registers the listeners that call them.
        initView(view);
        initData(savedInstanceState);
        initViewState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the category guide when the page stops, so it is not left open over other
        // content.
        mViewBinding.fragmentSquareTopRv.closeGuide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void lazyInit() {
        // Requests only the category titles. The grid is filled later, when the category row
        // reports a selection through its SelectCallback.
        loadData();
    }

    private void initData(Bundle savedInstanceState) {
        // Tells the category row whether its guide was already shown, using the flag kept in app
        // storage.
        mViewBinding.fragmentSquareTopRv.isSquareGuideShowed(AppCore.getInstance().getStorage().isSquareGuideShown());
    }

    private void initViewState() {
        // Both presenters must exist before initTopRv and initSquareListRv register listeners and
        // RxBus handlers that call them.
        listPresenter = new SquareListPresenter(this);
        mPresenter = new SquarePresenter(this);
        initTopRv();
        initSquareListRv();

    }

    private void initSquareListRv() {
        squareListAdpater = new SquareListAdpater(this);
        mViewBinding.fragmentSquareListRv.setTopSpace(ResourceUtils.getDimensionPixelOffset(250));
        mViewBinding.fragmentSquareListRv.setBottomSpace(ResourceUtils.getDimensionPixelOffset(150));

        // Five columns. The grid's back-key threshold of 5 and changeTitleViewState's position >=
        // 5 therefore both mean "beyond the first row".
        mViewBinding.fragmentSquareListRv.setNumColumns(5);
        mViewBinding.fragmentSquareListRv.setInterval(100);
        mViewBinding.fragmentSquareListRv.setHorizontalSpacing(ResourceUtils.getDimensionPixelSize(mViewBinding.fragmentSquareListRv.getContext(), 30));
        mViewBinding.fragmentSquareListRv.setVerticalSpacing(ResourceUtils.getDimensionPixelSize(mViewBinding.fragmentSquareListRv.getContext(), 60));
        mViewBinding.fragmentSquareListRv.setAdapter(squareListAdpater);
        mViewBinding.fragmentSquareListRv.setHasFixedSize(true);
        mViewBinding.fragmentSquareListRv.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up from the top grid row returns to the category row and also triggers its
                // guide.
                focusAtTopRv();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down at the bottom edge is consumed; it only cancels the focused card's
                // animation.
                AnimationHelper.cancelAnimation(mViewBinding.fragmentSquareListRv.getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                // Left hands focus to the host activity. It returns false when the activity cannot
                // take it, so the key is not consumed.
                return activityRequestFocus();
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                // Right at the edge is consumed and resets the focused card's animation.
                AnimationHelper.resetAnimation(mViewBinding.fragmentSquareListRv.getFocusedChild());
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back from row two or lower jumps to the top, for example selected position 12
                // scrolls to 0. From the first row, for example position 3, focus goes to the
                // activity.
                if (mViewBinding.fragmentSquareListRv.getSelectedPosition() >= 5) {
                    mViewBinding.fragmentSquareListRv.scrollToPosition(0);
                    return true;
                } else {
                    return activityRequestFocus();
                }
            }
        });
        mViewBinding.fragmentSquareListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent,
                          RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Hides or restores the header according to how far down the selected card is.
                changeTitleViewState(position);
            }
        });
        mViewBinding.fragmentSquareListRv.addOnScrollListener(new EndlessRecyclerViewScrollListener(mViewBinding.fragmentSquareListRv) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page and totalItemsCount arguments are not passed on; only the current
                // category id is sent, as a string. This assumes a category is selected whenever
                // the grid scrolls.
                listPresenter.loadList(String.valueOf(mViewBinding.fragmentSquareTopRv.getCurrentData().getCategory_id()));
            }
        });
    }

    private void initTopRv() {
        mViewBinding.fragmentSquareTopAllBg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down events are handled; key-up events fall through to the final false.
                if (KeyEvents.isKeyDown(keyEvent)) {
                    //返回键：选中第一个分类并聚焦分类列表
                    if (KeyEvents.isBackKey(keyCode)) {
                        // Back from the "all" button selects the first category and moves focus
                        // into the category row.
                        mViewBinding.fragmentSquareTopRv.setSelectedPosition(0);
                        ViewHelper.requestFocusDeep(mViewBinding.fragmentSquareTopRv);
                        return true;
                    }
                    //向下键：重新请求页面焦点
                    if (KeyEvents.isDpadDown(keyCode)) {
                        // Down uses requestFocus, which picks a retry button, the grid or the
                        // category row according to the current load states.
                        return requestFocus();
                    }
                    if (KeyEvents.isDpadRight(keyCode)) {
                        // Right is consumed so focus cannot leave the "all" button to the right.
                        return true;
                    }
                }
                return false;
            }
        });

        //分类选中后更新歌单列表
        mViewBinding.fragmentSquareTopRv.setOnSelectCallBack(new SquareTypeRecyclerView.SelectCallback() {
            @Override
            public void onItemSelected(int position, int category_id) {
                // Category ids reach the list presenter as strings.
                updateListRv(String.valueOf(category_id));
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }
        });
        mViewBinding.fragmentSquareTopRv.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                // The category row is the top edge, so up is consumed and goes nowhere.
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down checks the page state first, then the list state. In the error layouts it
                // re-applies the callback with a renderer that focuses retry. In loading or empty
                // states it does nothing but still consumes the key.
                if (loadService.getCurrentCallback() != SuccessCallback.class) {
                    if (loadService.getCurrentCallback() == LayoutError.class) {
                        loadService.setCallBack(LayoutError.class,
                                (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
                    }
                } else if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
                    if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                        mPageViewLoadService.setCallBack(LayoutError.class,
                                (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
                    }
                } else {
                    // The grid takes focus only when it has items; an empty grid leaves focus on
                    // the category row.
                    if (squareListAdpater.getItemCount() > 0)
                        focusAtListRv();
                }

                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return activityRequestFocus();
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                // Right at the row's end moves focus to the "all" button.
                ViewHelper.requestFocusDeep(mViewBinding.fragmentSquareTopAllBg);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back from category index 3 or later scrolls the row to its start; from the first
                // three categories focus goes to the activity.
                if (mViewBinding.fragmentSquareTopRv.getSelectedPosition() >= 3) {
                    mViewBinding.fragmentSquareTopRv.scrollToPosition(0);
                    return true;
                } else {
                    return activityRequestFocus();
                }
            }
        });

        // Opens the full category list, passing this page's id and title.
        mViewBinding.fragmentSquareTopAllBg.setOnClickListener(v ->
                SongListAllCategoryActivity.start(v.getContext(), getFragmentId(), getFragmentTitle()));
        mViewBinding.fragmentSquareTopAllTv.setTypefaceByFocus(false);

        // Mirrors focus into the selected state of the text and icon, and swaps the text typeface.
        mViewBinding.fragmentSquareTopAllBg.setOnFocusChangeListener((view, hasFocus) -> {
            mViewBinding.fragmentSquareTopAllTv.setSelected(hasFocus);
            mViewBinding.fragmentSquareTopAllIv.setSelected(hasFocus);
            mViewBinding.fragmentSquareTopAllTv.setTypefaceByFocus(hasFocus);
            mViewBinding.fragmentSquareTopAllTv.setSelected(hasFocus);
        });

        // Playlist changes and login changes both reload the category titles; the bindings are
        // tied to this fragment.
        RxBusHelper.bindPlaylistChange(this, o -> onPlaylistChangeEvent(o));
        RxBusHelper.bindLogin(this, () -> onLoginChangedEvent());
    }

    public void changeTitleViewState(int position) {
        // The background and logo hide only past the first row of a long list. Position 6 with 8
        // items keeps them; position 6 with 15 items hides them.
        if (position >= 5 && squareListAdpater.getItemCount() > 10) {
            ViewHelper.setGone(mViewBinding.fragmentSquareBgFl);
            ViewHelper.setGone(mViewBinding.fragmentChoiceLogo);
        } else {
            ViewHelper.setVisible(mViewBinding.fragmentSquareBgFl);
            ViewHelper.setVisible(mViewBinding.fragmentChoiceLogo);
        }
    }

    private void onLoginChangedEvent() {
        mPresenter.requestTitleData();
    }

    private void onPlaylistChangeEvent(String msg) {
        mPresenter.requestTitleData();
    }

    @Override
    public void onReload(View view) {
        // Page-level retry: both areas show loading before the category titles are requested
        // again.
        loadService.showCallback(LayoutLoading.class);
        mPageViewLoadService.showCallback(LayoutLoading.class);
        loadData();
    }

    private void loadData() {
        mPresenter.requestTitleData();
    }

    @Override
    public void onRequestSquareListLoading() {
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestSquareListNetError() {
        // List-area failures mark the page as loaded so the category row stays visible, then
        // attach transportChild for up, left and back handling on retry.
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
    public void onRequestSquareListPageError(int errorCode) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);

    }

    @Override
    public void onRequestTitleData(List<PlaylistCategoryBean> data) {
        // Hands the categories to the top row, which reports its selection back through
        // onItemSelected.
        mViewBinding.fragmentSquareTopRv.loadData(data);
    }

    @Override
    public void onRequestList(int page, String categoryId, List<PlaylistBean> data) {
        // Item count before this page arrives; it is the first inserted position when a page is
        // appended.
        int categoryBeforePosition = squareListAdpater.getItemCount();
        int currentCategoryId = mViewBinding.fragmentSquareTopRv.getCurrentData().getCategory_id();
        // 判断新请求的数据是否与当前的分类一致  不一致则重置列表并切换到当前分类
        if (!TextUtils.equals(String.valueOf(currentCategoryId), categoryId)) {
            resetListRV();
            listPresenter.switchCategory(String.valueOf(currentCategoryId));
            return;
        }

        // Called with the current category id before the data is set.
        squareListAdpater.locatePlayingItem(currentCategoryId);
        //翻页的数据
        if (page <= 1) {
            squareListAdpater.setData(data, new Action() {
                @Override
                public void call() {
                    squareListAdpater.notifyDataSetChanged();

                }
            });
            // Called only after a first page is set.
            squareListAdpater.flushImageUrls();
        } else {
            int column = mViewBinding.fragmentSquareListRv.getNumColumns();
            List source = squareListAdpater.getItems();
            // Appends straight into the adapter's own item list, then hands that list back through
            // setData.
            source.addAll(data);
            squareListAdpater.setData(source, new Action() {
                @Override
                public void call() {

                    squareListAdpater.notifyItemRangeInserted(categoryBeforePosition, data.size());

                    // 同时刷新上一排及之后的条目
                    int changeStart = Math.max(categoryBeforePosition - column, 0);
                    squareListAdpater.notifyItemRangeChanged(changeStart, squareListAdpater.getItemCount() - changeStart);

                }
            });
        }


    }

    @Override
    public void onRequestListEnd() {
    }

    @Override
    public BaseFragment requestBaseFragment() {
        // Presenters use this to reach the fragment itself.
        return this;
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // Page-level empty state gets the transport renderer for focus and key handling on retry.
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    /**
     * Renderer for whole-page error and empty states. It focuses retry only when the host activity
     * confirms that this page (id 9) is the one shown. Retry consumes every key except the confirm
     * keys, which pass through, and key-down left or back, which hand focus to the activity.
     */
    public ErrorRenderer transport = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            //聚焦到重试按钮
            if (getActivity() instanceof FragmentPageController
                    && ((FragmentPageController) getActivity()).requestCurrentShowPage(getFragmentId())
            ) {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            }
            view.findViewById(R.id.layout_error_retry_bt)
                    .setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            if (KeyEvents.isKeyDown(keyEvent)) {
                                if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isBackKey(keyCode)) {
                                    return activityRequestFocus();
                                }
                            }
                            // Key-up events for all non-confirm keys are consumed too, so only
                            // confirm keys reach the button's default handling.
                            return !isConfirmKey(keyCode);
                        }
                    });
        }
    };

    /**
     * Renderer for list-area states. It never takes focus by itself. Up returns to the category
     * row, left or back go to the activity, confirm keys pass through, and every other key is
     * consumed.
     */
    public ErrorRenderer transportChild = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            view.findViewById(R.id.layout_error_retry_bt)
                    .setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            if (KeyEvents.isKeyDown(keyEvent)) {
                                if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isBackKey(keyCode)) {
                                    return activityRequestFocus();
                                }
                                //向上键回到分类列表
                                if (KeyEvents.isDpadUp(keyCode)) {
                                    // Up from the list-area retry returns to the category row
                                    // instead of leaving the page.
                                    ViewHelper.requestFocusDeep(mViewBinding.fragmentSquareTopRv);
                                    return true;
                                }
                            }
                            return !isConfirmKey(keyCode);
                        }
                    });
        }
    };

    @Override
    public void onRequestPageNetError() {
        // Only the layout is shown; no renderer is attached for the page-level network error here.
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int errorCode) {
        loadService.showCallback(LayoutError.class);
        // Page-level error gets the transport renderer, the same as the empty state.
        loadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageSuccess() {
        // Clears both wrappers; list-area states that appear later are set by the list callbacks.
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public boolean requestFocus() {
        // The guards return false before any view is touched when the fragment is not added or the
        // view was never created.
        if (!isAdded()) {
            return false;
        }

        if (loadService == null) {
            return false;
        }

        // 加载不成功 聚焦重试
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
        } else if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                mPageViewLoadService.setCallBack(LayoutEmpty.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
        } else {
            RecyclerView.LayoutManager listLayoutManager = mViewBinding.fragmentSquareListRv.getLayoutManager();
            // The grid's layout manager item count decides between the grid and the category row;
            // an empty grid sends focus to the categories.
            if (listLayoutManager != null && listLayoutManager.getItemCount() > 0) {
                focusAtListRv();
            } else {
                focusAtTopRv();
            }
        }

        return true;
    }

    private static boolean isConfirmKey(int keyCode) {
        // Only center, enter and numpad enter count as confirm keys; the retry key listeners let
        // these through.
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    public boolean activityRequestFocus() {
        // Returns false when detached or when the activity is not a FragmentPageController, so
        // callers do not consume the key.
        if (mActivity != null && mActivity instanceof FragmentPageController) {
            return ((FragmentPageController) mActivity).requestFocus();
        }
        return false;
    }

    private void focusAtListRv() {
        // The retry focus rules match requestFocus, but here every non-success state returns
        // without touching the grid.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            return;
        }

        if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                mPageViewLoadService.setCallBack(LayoutEmpty.class,
                        (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            }
            return;
        }
        int currentCategory = mViewBinding.fragmentSquareTopRv.getCurrentData().getCategory_id();
        // The grid takes focus only when squareListAdpater.getSpanCount2() equals the current
        // category id or is -1. Otherwise nothing is focused.
        if (squareListAdpater.getSpanCount2() == currentCategory
                || squareListAdpater.getSpanCount2() == -1) {
            ViewHelper.requestFocusDeep(mViewBinding.fragmentSquareListRv);
        }
    }


    private void focusAtTopRv() {
        ViewHelper.requestFocusDeep(mViewBinding.fragmentSquareTopRv);
        // The guide is shown each time focus is sent to the category row this way.
        showSquareGuide();
    }

    /**
     * 重置列表
     */
    private void resetListRV() {
        // Clears the adapter's item list in place and redraws, so the next page 1 starts from an
        // empty grid.
        MultiTypeAdapter adapter = (MultiTypeAdapter) mViewBinding.fragmentSquareListRv.getAdapter();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    private void showSquareGuide() {
        mViewBinding.fragmentSquareTopRv.showSquareGuide();
    }

    private void updateListRv(String categoryId) {
        // The grid is cleared only when the presenter reports a real switch. Statistics and the
        // title are updated either way, which assumes the row already has a current category.
        if (listPresenter.switchCategory(categoryId)) {
            //切换成功了
            resetListRV();
        }
        PlaylistCategoryBean playlistCategoryBean = mViewBinding.fragmentSquareTopRv.getCurrentData();
        setStatisticsData(getFragmentTitle(), getFragmentId(), playlistCategoryBean.getCategory_name(), categoryId);
        squareListAdpater.setTitle(playlistCategoryBean.getCategory_name());
    }

    @Override
    public void reset() {
        // Safe to call before attach; otherwise it returns the grid to the top and shows the
        // header again.
        if (!isAdded()) {
            return;
        }
        mViewBinding.fragmentSquareListRv.scrollToPosition(0);
        changeTitleViewState(0);
    }

    public void setStatisticsData(String pageName, int pageTag, String typeName, String typeId) {
        // Maps page name to source id, page id to playlist type, category name to source name and
        // category id to source tag on the adapter.
        squareListAdpater.setSourceId(pageName);
        squareListAdpater.setPlayListType(pageTag);
        squareListAdpater.setSourceName(typeName);
        squareListAdpater.setSourceTag(typeId);
    }

    private void initView(View view) {

    }

}
