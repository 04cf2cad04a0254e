/*
 * Drives a TV-style singer browsing screen with a row of singer types, an alphabet strip that
 * appears only while the first type is selected, and a paged grid of singers. Two LoadService
 * wrappers hold separate state: loadService covers the whole page, and mPageViewLoadService covers
 * only the grid background area. mPresenter loads the type titles into the type row, and changes
 * of type or letter go through updateListRvByAlphabet, which clears the grid and asks
 * mListPresenter for a first page. Scrolling near the end requests further pages, and
 * onRequestList either replaces or appends rows, but only when the response matches the current
 * type. Key intercept listeners route D-pad and Back focus between the strips, the grid, the retry
 * buttons and the hosting activity.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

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
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.FragmentSingerBinding;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.singer.adapter.SingerAdapter;
import com.dalsaria.dbmusic.model.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.model.singer.view.SingerTypeRecyclerView;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.module.fragment.FragmentPageController;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;
import app.base.grid.ChildSelectedListener;

/**
 * Acts as the view for both the home and list presenters, and as the reload listener for the
 * page-wide LoadService.
 */
public class SingerHomeFragment extends BaseStatisticsMainFragment implements SingerHomeContract.IView, GammaCallback.OnReloadListener, SingerListContract.IView {

    /**
     * Read by the alphabet selection listener, which ignores the first position-0 selection once
     * and then clears this flag.
     */
    public boolean firstEnter = true;


    /**
     * Assigned in onCreateView; most methods dereference it without a null check, so they must run
     * after the view exists.
     */
    public FragmentSingerBinding mViewBinding;

    /**
     * Both references are set in onAttach and cleared in onDetach; activityController stays null
     * when the host does not implement FragmentPageController.
     */
    public Activity mActivity;
    public FragmentPageController activityController;

    //总数据，用于控制布局的显示
    public LoadService loadService;
    /**
     * Registered on singerListBackground, so its loading, empty and error views cover only the
     * grid area; its retry goes to onPageReload.
     */
    public LoadService mPageViewLoadService;

    public SingerAdapter mListAdapter;

    /**
     * Column count given to the grid and used as the row threshold in changeTitleViewState; the
     * key interceptor reads the grid's own column count instead.
     */
    public int numColumns = 5;

    public SingerHomeContract.Presenter mPresenter;
    public SingerListContract.Presenter mListPresenter;

    public EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, since this cast throws ClassCastException otherwise.
        mActivity = (Activity) context;
        if (mActivity instanceof FragmentPageController) {
            activityController = (FragmentPageController) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentSingerBinding.inflate(inflater, container, false);
        // This fragment is the reload listener, so a retry in the page-wide state view calls
        // onReload; showSuccess makes the content visible from the start.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        loadService.showSuccess();
        mPageViewLoadService = Gamma.getDefault().register(mViewBinding.singerListBackground, this::onPageReload);
        XLog.e("taoqx SingerHomeFragment onCreateView");
        // Returns the LoadService wrapper rather than the binding root, so the state views can
        // replace or cover the content.
        return loadService.getLoadLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.e("taoqx SingerHomeFragment onDestroyView");
    }

    /**
     * Retry from the grid-area state view: the outer page stays in success, the grid area shows
     * loading, and the list is requested again for the current type and letter.
     */
    public void onPageReload(View view) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutLoading.class);
        updateListRvByAlphabet();

    }

    @Override
    public void onReload(View view) {
        // Page-wide retry shows loading over everything and reloads the type titles, which refills
        // the type row through onRequestTitleData.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadData();
    }

    @Override
    public int getFragmentId() {
        // This fixed id is also handed to the list adapter as its position in setStatisticsData.
        return 5;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.singer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before the presenters exist; they read mListPresenter only when
        // events fire, and lazyInit needs mPresenter, so initData must run before it.
        initViewState();
        initData();
    }

    @Override
    public void lazyInit() {
        // Loads the alphabet strip's own entries and then the type titles through the home
        // presenter.
        mViewBinding.alphabetRecyclerView.loadData();
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once these are cleared, activityRequestFocus returns false and no longer reaches the old
        // activity.
        mActivity = null;
        activityController = null;
    }


    /**
     * Returns false when there is no controller, so key handlers that return this value leave the
     * key unconsumed.
     */
    private boolean activityRequestFocus() {
        if (activityController != null) {
            return activityController.requestFocus();
        }
        return false;
    }


    private void initViewState() {
        initTopRv();
        initListRv();
    }

    /**
     * Wires the alphabet strip's keys and selection, and the type row's selection and edge keys.
     */
    private void initTopRv() {
        mViewBinding.alphabetRecyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        // While the grid area is not in success, Down does not enter the grid;
                        // resetting the callback with this renderer focuses the retry button in
                        // the current state view.
                        Class aClass = mPageViewLoadService.getCurrentCallback();
                        if (aClass != SuccessCallback.class) {
                            mPageViewLoadService.setCallBack(aClass, (context, view) -> {
                                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
                            });
                            return true;
                        }

                        // With no letter (-1) or the first letter selected, Down is blocked unless
                        // the selected type id equals the presenter's getTypeName; for example,
                        // type id 3 with "2" pending is consumed, so focus never lands on a stale
                        // grid.
                        if (mViewBinding.alphabetRecyclerView.getSelectedPosition() <= 0) {
                            SingerTitleBean currentData = mViewBinding.singerTypeRecyclerView.getCurrentData();
                            if (currentData == null || !TextUtils.equals(String.valueOf(currentData.getSingerTypeId()), mListPresenter.getTypeName())) {
                                return true;
                            }
                        } else if (!TextUtils.equals(mViewBinding.alphabetRecyclerView.getCurrentSelectData(), mListPresenter.getTypeId())) {
                            return true;
                        }

                    } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                        // Back from beyond the seventh letter scrolls back to the start and keeps
                        // focus in the strip; otherwise focus goes to the activity.
                        if (mViewBinding.alphabetRecyclerView.getSelectedPosition() > 6) {
                            mViewBinding.alphabetRecyclerView.scrollToPosition(0);
                            ViewHelper.requestFocusDeep(mViewBinding.alphabetRecyclerView);
                            return true;
                        }
                        return activityRequestFocus();
                    } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        // Left on the first letter hands focus to the activity and consumes the
                        // key whatever requestFocus returns.
                        if (mViewBinding.alphabetRecyclerView.getSelectedPosition() <= 0) {
                            if (getActivity() instanceof FragmentPageController) {
                                ((FragmentPageController) getActivity()).requestFocus();
                                return true;
                            }
                        }
                    }
                }
                // Keys not handled above keep the strip's default handling.
                return false;
            }
        });

        mViewBinding.alphabetRecyclerView.setSelectItemListener(new AlphabetRecyclerView.SelectItemListener() {
            @Override
            public void onItemSelected(int position, String data) {
                XLog.i("歌手 字母 onSelectItem " + position);
                RecyclerView.Adapter adapter = mViewBinding.singerTypeRecyclerView.getAdapter();
                if (adapter != null && adapter.getItemCount() >= 0) {
                    // The first position-0 selection after creation only clears firstEnter; every
                    // later selection, including a return to position 0, clears and reloads the
                    // grid.
                    if (position == 0 && firstEnter) {
                        XLog.i("updateListRvByAlphabet return because firseEnter");
                        firstEnter = false;
                        return;
                    }

                    //刷新列表
                    updateListRvByAlphabet();
                }
            }
        });
        mViewBinding.singerTypeRecyclerView.setOnSelectCallBack(new SingerTypeRecyclerView.OnSelectCallBack() {
            @Override
            public boolean isSelectable() {
                return false;
            }

            @Override
            public void onSelect(int position, int singerTypeId) {
                // Adjusts the layout first: the alphabet strip and larger top spacing only for
                // position 0.
                topRVSelected(position);

                // Reselecting the type that the presenter already holds keeps the current grid and
                // its loaded pages; a different id shows loading and starts a new first-page
                // request.
                if (!TextUtils.equals(mListPresenter.getTypeName(), String.valueOf(singerTypeId))) {
                    onRequestListLoading();
                    XLog.i("updateListRvByAlphabet 歌手种类变化 id=" + singerTypeId);
                    updateListRvByAlphabet();
                } else {
                    XLog.i("updateListRvByAlphabet not run  id=" + singerTypeId);
                }
            }
        });
        mViewBinding.singerTypeRecyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up is always consumed, so focus cannot leave the type row upward.
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down first checks the page-wide state, then the grid-area state, focusing the
                // retry button of whichever is not in success.
                Class aClass = loadService.getCurrentCallback();
                if (aClass != SuccessCallback.class) {
                    loadService.setCallBack(aClass, (context, view) -> {
                        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
                    });
                    return true;
                }
                Class aClass1 = mPageViewLoadService.getCurrentCallback();
                if (aClass1 != SuccessCallback.class) {
                    mPageViewLoadService.setCallBack(aClass1, (context, view) -> {
                        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
                    });
                    return true;
                }

                int position = mViewBinding.singerTypeRecyclerView.getSelectedPosition();
                SingerTitleBean currentData = mViewBinding.singerTypeRecyclerView.getCurrentData();
                // For types after the first, the type id is compared with getTypeName; on the
                // first type with a letter chosen, the letter is compared with getTypeId;
                // otherwise the type id again.
                boolean b = position > 0 ?
                        TextUtils.equals(String.valueOf(currentData.getSingerTypeId()), mListPresenter.getTypeName()) :
                        (mViewBinding.alphabetRecyclerView.getSelectedPosition() > 0 ?
                                TextUtils.equals(mViewBinding.alphabetRecyclerView.getCurrentSelectData(), mListPresenter.getTypeId()) :
                                TextUtils.equals(String.valueOf(currentData.getSingerTypeId()), mListPresenter.getTypeName())
                        );
                // When the selection matches, focus goes to the alphabet strip on the first type,
                // since the strip sits between the row and the grid, and to the grid for other
                // types; Down is consumed either way.
                if (b) {
                    //当前选中与已请求的列表一致时才移动焦点
                    ViewHelper.requestFocusDeep(position == 0 ? mViewBinding.alphabetRecyclerView : mViewBinding.singerListRecyclerView);
                }
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return activityRequestFocus();
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                // Right is not handled here, so the row's default behaviour applies.
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back from the fourth type onward scrolls the row to the start and keeps focus;
                // from the first three, focus goes to the activity.
                if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() >= 3) {
                    mViewBinding.singerTypeRecyclerView.scrollToPosition(0);
                    return true;
                }
                return activityRequestFocus();
            }
        });
    }

    /**
     * Both presenters report back to this fragment; loadData and every list request depend on
     * them.
     */
    public void initData() {
        mPresenter = new SingerHomePresenter(this);
        mListPresenter = new SingerListPresenter(this);
    }


    /**
     * Spacing values come from ResourceUtils; disabling the item animator keeps appended pages
     * from animating.
     */
    private void initListRv() {

        mViewBinding.singerListRecyclerView.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));
        mViewBinding.singerListRecyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));
        mViewBinding.singerListRecyclerView.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        mViewBinding.singerListRecyclerView.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60));
        mViewBinding.singerListRecyclerView.setNumColumns(numColumns);
        mViewBinding.singerListRecyclerView.setInterval(100);
        mViewBinding.singerListRecyclerView.setItemAnimator(null);

        //固定大小
        mViewBinding.singerListRecyclerView.setHasFixedSize(true);

        mViewBinding.singerListRecyclerView.setExtraLayoutSpace(ResourceUtils.getDimensionPixelSize(getContext(), 300));

        mListAdapter = new SingerAdapter("歌手5分图");
        mViewBinding.singerListRecyclerView.setAdapter(mListAdapter);

        //下拉 加载
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mViewBinding.singerListRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                updateListRvByAlphabetPage();
            }
        };
        mViewBinding.singerListRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);


        // Each selection change may hide or restore the header area through changeTitleViewState.
        mViewBinding.singerListRecyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int newPosition, int oldPosition) {
                super.onChildViewHolderSelected(parent, child, newPosition, oldPosition);
                changeTitleViewState(newPosition);
            }
        });

        mViewBinding.singerListRecyclerView.setOnKeyInterceptListener(event -> {
            if (KeyEvents.isKeyDown(event)) {
                int position = mViewBinding.singerListRecyclerView.getSelectedPosition();
                int numColumns = mViewBinding.singerListRecyclerView.getNumColumns();
                if (KeyEvents.isDpadUp(event.getKeyCode())) {
                    //上到ab字母
                    if (numColumns > Math.max(position, 0)) {
                        boolean isFullStar = mViewBinding.alphabetRecyclerView.getVisibility() == View.VISIBLE;
                        ViewHelper.requestFocusDeep(isFullStar ? mViewBinding.alphabetRecyclerView : mViewBinding.singerTypeRecyclerView);
                        return true;
                    }

                } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                    // Left on the first column goes to the activity; with 5 columns, position 10
                    // gives 10 % 5 == 0.
                    if (position % numColumns == 0) {
                        return activityRequestFocus();
                    }
                } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                    // Right is blocked on the last column or the last item; with 5 columns and 12
                    // items, position 9 (9 % 5 == 4) and position 11 are consumed.
                    if ((position % numColumns == numColumns - 1) || position == mListAdapter.getItemCount() - 1) {
                        AnimationHelper.resetAnimation(mViewBinding.singerListRecyclerView.getFocusedChild());
                        return true;
                    }

                } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                    // Back from position 4 onward scrolls and selects the top of the grid; from
                    // the first four items, focus goes to the activity.
                    if (mViewBinding.singerListRecyclerView.getSelectedPosition() >= 4) {
                        mViewBinding.singerListRecyclerView.scrollToPosition(0);
                        mViewBinding.singerListRecyclerView.setSelectedPosition(0);
                        return true;
                    }
                    return activityRequestFocus();
                } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                    // Down is consumed when no item lies directly below; with 12 items and 5
                    // columns, position 7 gives 12 - 7 = 5 <= 5, so it is blocked, while position
                    // 6 gives 6 and moves on.
                    if (mListAdapter.getItemCount() - position <= numColumns) {
                        AnimationHelper.cancelAnimation(mViewBinding.singerListRecyclerView.getFocusedChild());
                        return true;
                    }
                }
            }
            return false;
        });


    }


    /**
     * Requests the type titles; the list itself is requested later from selection changes.
     */
    private void loadData() {
        mPresenter.loadData();
    }


    /**
     * With 5 columns, selecting position 5 or beyond while more than 10 children are attached
     * hides the background and logo; anything else restores them. The alphabet strip is touched
     * only on the first type, because topRVSelected keeps it gone for the others.
     */
    public void changeTitleViewState(int newPosition) {
        if (newPosition >= numColumns && mViewBinding.singerListRecyclerView.getChildCount() > numColumns * 2) {
            ViewHelper.setGone(mViewBinding.singerBackground);
            ViewHelper.setGone(mViewBinding.choiceLogo);
            if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() == 0) {
                ViewHelper.setGone(mViewBinding.alphabetRecyclerView);
            }
        } else {
            ViewHelper.setVisible(mViewBinding.singerBackground);
            ViewHelper.setVisible(mViewBinding.choiceLogo);
            if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() == 0) {
                ViewHelper.setVisible(mViewBinding.alphabetRecyclerView);
            }
        }
    }


    @Override
    public void onRequestLoading() {
        // Shows loading over the whole page while titles are requested.
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestFinish() {
        // Keeps the page visible but puts the grid area into its error view, with transportChild
        // handling the retry button's keys.
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }

    @Override
    public void onRequestPageSuccess() {
        // Both the page and the grid area return to their content.
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        // Empty and error results here cover the whole page; transport lets Left or Back on the
        // retry button return focus to the activity.
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onRequestPageError(int typeHttpErrorEmpty) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestTitleData(List<SingerTitleBean> parenResultList) {
        //请求完数据就，显示背景
        mViewBinding.singerTypeRecyclerView.loadData(parenResultList);
        ViewHelper.setVisible(mViewBinding.singerBackground);
        topRVSelected(0);
    }

    @Override
    public void onRequestList(String s, List<SingerBean> result) {
        SingerTitleBean currentData = mViewBinding.singerTypeRecyclerView.getCurrentData();
        if (currentData == null)
            return;

        // A matching response fills an empty grid directly, or is appended to the adapter's list
        // when pages are already loaded.
        if (TextUtils.equals(String.valueOf(currentData.getSingerTypeId()), s)) {
            int prevLoadSize = mListAdapter.getItemCount();
            if (prevLoadSize == 0) {
                mListAdapter.setItems(result);
                mListAdapter.notifyDataSetChanged();
                mListAdapter.flushImageUrls();

            } else {
                // For example, 20 items, 5 columns and 10 new rows insert positions 20 to 29 and
                // rebind 15 to 19, the previous last row.
                int currentLoadSize = result.size();
                int numColumns = mViewBinding.singerListRecyclerView.getNumColumns();
                List dislist = mListAdapter.getItems();
                dislist.addAll(result);
                mListAdapter.setItems(dislist);
                mListAdapter.notifyItemRangeInserted(prevLoadSize, currentLoadSize);
                mListAdapter.notifyItemRangeChanged(Math.max(prevLoadSize - numColumns, 0), numColumns);
            }

            // Records the page title, fragment id, type name and type id on the adapter after each
            // matching page.
            setStatisticsData(getFragmentTitle(), getFragmentId(), currentData.getSingerTypeName(), s);
        } else {
            // A response for a different type is stale; the grid is cleared and reloaded for the
            // current selection.
            XLog.i("updateListRvByAlphabet 4：" + currentData.toString() + "------->:singerTypeId:" + s);
            updateListRvByAlphabet();
        }
    }

    /**
     * Copies the statistics fields onto the list adapter: the fragment id goes in as position and
     * the type id as subtitle.
     */
    public void setStatisticsData(String title, int ids, String sources, String contentId) {
        mListAdapter.setTitle(title);
        mListAdapter.setPosition(ids);
        mListAdapter.setType(sources);
        mListAdapter.setSubTitle(contentId);
    }


    /**
     * Skipped until the view and presenters exist. The grid is cleared and shows loading before
     * currentData is checked, so with no selected type it stays in loading and nothing is
     * requested.
     */
    private void updateListRvByAlphabet() {
        if (mPageViewLoadService == null || mViewBinding == null || mListPresenter == null)
            return;

        resetListRV();
        mPageViewLoadService.showCallback(LayoutLoading.class);

        SingerTitleBean currentData = mViewBinding.singerTypeRecyclerView.getCurrentData();
        if (currentData == null) {
            XLog.e("根据 字母 更新列表 失败，currentData = null");
            return;
        }

        // Only the first type uses the alphabet: letter position 0 requests the whole type through
        // loadData, and other letters go through loadList with that letter. Other types always use
        // loadData.
        if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() == 0) {
            String currentSelectData = mViewBinding.alphabetRecyclerView.getCurrentSelectData();
            if (mViewBinding.alphabetRecyclerView.getSelectedPosition() == 0) {
                mListPresenter.loadData(String.valueOf(currentData.getSingerTypeId()));
            } else {
                //生成请求参数
                mListPresenter.loadList(String.valueOf(currentData.getSingerTypeId()), currentSelectData);
            }

        } else {
            mListPresenter.loadData(String.valueOf(currentData.getSingerTypeId()));
        }
    }

    /**
     * Empties the adapter's item list in place, so the next onRequestList sees a count of 0 and
     * treats the response as a first page.
     */
    private void resetListRV() {
        MultiTypeAdapter baseRecycleViewAdapter = (MultiTypeAdapter) mViewBinding.singerListRecyclerView.getAdapter();
        if (baseRecycleViewAdapter != null) {
            baseRecycleViewAdapter.getItems().clear();
            baseRecycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors updateListRvByAlphabet with loadMore and loadSquareList, but keeps the grid and its
     * state, so onRequestList appends the results.
     */
    private void updateListRvByAlphabetPage() {
        SingerTitleBean currentData = mViewBinding.singerTypeRecyclerView.getCurrentData();
        if (currentData == null) {
            XLog.e("根据 字母 更新列表 失败，currentData = null");
            return;
        }

        if (mViewBinding.singerTypeRecyclerView.getSelectedPosition() == 0) {
            String currentSelectData = mViewBinding.alphabetRecyclerView.getCurrentSelectData();
            if (mViewBinding.alphabetRecyclerView.getSelectedPosition() == 0) {
                mListPresenter.loadMore(String.valueOf(currentData.getSingerTypeId()));
            } else {
                //生成请求参数
                mListPresenter.loadSquareList(String.valueOf(currentData.getSingerTypeId()), currentSelectData);
            }

        } else {
            mListPresenter.loadMore(String.valueOf(currentData.getSingerTypeId()));
        }
    }

    @Override
    public void onRequestListLoading() {
        // Only the grid area shows loading; the rest of the page stays usable.
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestSquareListNetError() {
        // Square-list failures keep the outer page in success and show the state inside the grid
        // area, with transportChild on its retry button.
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
    public void onRequestSquareListPageError(int httpErrorEmpty) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transportChild);
    }


    /**
     * Key handling for the retry button in the page-wide empty and error views: Left or Back go to
     * the activity, and every other key keeps its default behaviour.
     */
    public ErrorRenderer transport = (context, view) -> {
        View viewById = view.findViewById(R.id.layout_error_retry_bt);
        viewById.setOnKeyListener((v, k, event) -> {
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadLeft(k) || KeyEvents.isBackKey(k)) {
                    return activityRequestFocus();
                }
            }
            return false;

        });
    };

    /**
     * This is key handling for the grid-area retry button. Up returns to the alphabet strip or
     * type row. Left and Back go to the activity. Confirm keys keep their default behaviour so the
     * button can be clicked; every other key is consumed, so focus stays on the button.
     */
    public ErrorRenderer transportChild = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            View viewById = view.findViewById(R.id.layout_error_retry_bt);
            viewById.setOnKeyListener((v, k, event) -> {
                if (KeyEvents.isKeyDown(event)) { // 按键触发
                    if (KeyEvents.isDpadUp(k)) { //按上键跳转至入口view
                        ViewHelper.requestFocusDeep(mViewBinding.alphabetRecyclerView.getVisibility() == View.VISIBLE ?
                                mViewBinding.alphabetRecyclerView : mViewBinding.singerTypeRecyclerView);
                        return true;
                    }
                    if (KeyEvents.isDpadLeft(k) || KeyEvents.isBackKey(k)) {
                        return activityRequestFocus();
                    }
                }
                // Confirm keys pass through for both down and up events, so the click sees the
                // full press.
                if (k == KeyEvent.KEYCODE_DPAD_CENTER || k == KeyEvent.KEYCODE_ENTER || k == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    return false;
                }
                return true;
            });
        }
    };


    @Override
    public void reset() {
        // Does nothing before the fragment is added; otherwise it scrolls the grid to the top and
        // restores the header area.
        if (!isAdded()) {
            return;
        }
        mViewBinding.singerListRecyclerView.scrollToPosition(0);

        changeTitleViewState(0);
    }


    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Focus goes to the first state view not in success, the page before the grid area, with its
     * retry button focused for error or empty states. In any other non-success state it returns
     * true without moving focus.
     */
    @Override
    public boolean requestFocus() {
        if (null == loadService) {
            return false;
        }
        if (!isAdded()) {
            return false;
        }
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    View viewById = view.findViewById(R.id.layout_error_retry_bt);
                    ViewHelper.requestFocusDeep(viewById);
                });
            }
            if (loadService.getCurrentCallback() == LayoutEmpty.class) {
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    View viewById = view.findViewById(R.id.layout_error_retry_bt);
                    ViewHelper.requestFocusDeep(viewById);
                });
            }

            return true;
        } else {
            if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
                if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                    mPageViewLoadService.setCallBack(LayoutError.class, (context, view) -> {
                        View viewById = view.findViewById(R.id.layout_error_retry_bt);
                        ViewHelper.requestFocusDeep(viewById);
                    });
                }
                if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                    mPageViewLoadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                        View viewById = view.findViewById(R.id.layout_error_retry_bt);
                        ViewHelper.requestFocusDeep(viewById);
                    });
                }

                return true;
            }

        }


        // With the content showing, the grid takes focus when it has laid-out children, and the
        // type row otherwise.
        RecyclerView.LayoutManager layoutManager = mViewBinding.singerListRecyclerView.getLayoutManager();

        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            ViewHelper.requestFocusDeep(mViewBinding.singerListRecyclerView);
        } else {
            ViewHelper.requestFocusDeep(mViewBinding.singerTypeRecyclerView);
        }
        return true;
    }

    /**
     * Passes an empty arguments bundle; the fragment reads no arguments.
     */
    public static SingerHomeFragment newInstance() {
        Bundle args = new Bundle();
        SingerHomeFragment fragment = new SingerHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first type shows the alphabet strip and gives the grid the larger top spacing; any other
     * type hides the strip and uses the smaller spacing.
     */
    public void topRVSelected(int position) {
        if (position == 0) {
            //加大空间
            mViewBinding.singerListRecyclerView.setTopSpace(ResourceUtils.getDimensionPixelOffset(311));
            mViewBinding.alphabetRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.singerListRecyclerView.setTopSpace(ResourceUtils.getDimensionPixelOffset(250));
            mViewBinding.alphabetRecyclerView.setVisibility(View.GONE);
        }
    }
}
