/*
 * A leaderboard page for key-driven navigation. onCreateView inflates the layout through the
 * preloader and wraps it in a load service that swaps between loading, empty, error, network-error
 * and content layouts. onViewCreated binds the views, creates the presenter and attaches the
 * listeners. lazyInit and onReload call the presenter, which reports back through the page-state
 * callbacks and onRequestData. Focus leaving the list to the left, or leaving the error page, goes
 * back to the host activity when it is a FragmentPageController, through its requestFocus.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.helper.AnimationHelper;
import app.helper.LayoutPreloader;
import app.module.fragment.FragmentPageController;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.common.AppContextHolder;
import app.base.grid.ChildSelectedListener;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

/**
 * 排行榜
 */
public class LeaderBoardFragment extends BaseStatisticsMainFragment implements LeaderBoardContract.IView, EdgeKeyListener2, GammaCallback.OnReloadListener {

    /**
     * Shown only while the selected row position is 0 to 2, as set in changeTitleViewState.
     */
    public ImageView fragmentChoiceLogo;
    public LeaderBoardContract.Presenter mPresenter;
    /**
     * Null until onCreateView runs, which is why requestFocus checks it first.
     */
    public LoadService loadService;
    public LeaderBoardRecyclerView fragmentLeaderBoard;

    /**
     * The fragment gets an empty argument Bundle, and nothing here reads it.
     */
    public static LeaderBoardFragment newInstance() {
        Bundle args = new Bundle();
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getFragmentId() {
        // This id is also passed to the adapter as its row index in initViewState.
        return 3;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.leaderboard);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void lazyInit() {
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout name string and the resource id are both given to the preloader, which
        // returns the content view.
        View preInflateView = LayoutPreloader.inflateLayout(inflater, container, "fragment_leader_board", R.layout.fragment_leader_board);
        // Registering wraps the content view. The returned load layout becomes the fragment's
        // root, so later showCallback calls swap states around the content without inflating it
        // again.
        loadService = Gamma.getDefault().register(preInflateView, this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    private void initView(View view) {
        fragmentLeaderBoard = view.findViewById(R.id.fragment_leader_board);
        fragmentChoiceLogo = view.findViewById(R.id.fragment_choice_logo);
        fragmentLeaderBoard.setTopSpace(ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 90));
        fragmentLeaderBoard.setInterval(100);
    }

    private void initViewState() {
        // The presenter is created here, after the views are bound. loadData dereferences
        // mPresenter, so a load that runs before onViewCreated throws a NullPointerException.
        mPresenter = new LeaderBoardPresenter(this);
        // The title and row index are set only when the adapter is a LeaderBoardMultiTypeAdapter.
        // A null adapter or another adapter type fails the instanceof check and is left alone.
        if (fragmentLeaderBoard.getAdapter() instanceof LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) {
            ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).setTitle(getFragmentTitle());
            ((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) fragmentLeaderBoard.getAdapter()).setRowIndex(getFragmentId());
        }
    }

    @Override
    public void onReload(View v) {
        // Loading is shown before the request starts, so a retry gets visible feedback before the
        // presenter replies.
        onRequestLoading();
        loadData();
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        // The retry button gets a key listener. A left key-down returns focus to a
        // FragmentPageController activity. Every other key, and left with any other activity,
        // returns true and is consumed, so focus stays on the button.
        loadService.setCallBack(LayoutError.class, (context, view1) -> {
            View errpage = view1.findViewById(R.id.layout_error_retry_bt);
            errpage.setOnKeyListener((view, keyCode, event) -> {
                if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(keyCode)) {
                    if (getActivity() instanceof FragmentPageController) {
                        return ((FragmentPageController) getActivity()).requestFocus();
                    }
                }
                return true;
            });
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    private void loadData() {
        mPresenter.load();
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        fragmentLeaderBoard.loadData(data);
    }

    /**
     * Returns false when there is no activity or it is not a FragmentPageController.
     */
    private boolean activityRequestFocus() {
        if (getActivity() != null && getActivity() instanceof FragmentPageController) {
            return ((FragmentPageController) getActivity()).requestFocus();
        }
        return false;
    }

    /**
     * The result depends on the current layout. On the content layout, focus goes deep into the
     * list and the method returns true. On the error layout, a renderer is installed that focuses
     * the retry button and maps left or back to activityRequestFocus, but the method still returns
     * false. Any other state, or a swallowed NullPointerException, also returns false.
     */
    @Override
    public boolean requestFocus() {
        if (loadService == null) {
            return false;
        }
        try {
            if (loadService.getCurrentCallback() == SuccessCallback.class) {
                ViewHelper.requestFocusDeep(fragmentLeaderBoard);
                return true;
            } else if (loadService.getCurrentCallback() == LayoutError.class) {
                loadService.setCallBack(LayoutError.class, new ErrorRenderer() {
                    @Override
                    public void order(Context context, View view) {
                        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
                        view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View view, int keyCode, KeyEvent event) {
                                //判断当前按键
                                if (KeyEvents.isKeyDown(event) && (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isBackKey(keyCode))) {
                                    return activityRequestFocus();
                                }
                                // Keys other than a left or back key-down are consumed, so focus
                                // cannot leave the retry button by other keys.
                                return true;
                            }
                        });
                    }
                });
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    @Override
    public void reset() {
        // Without this guard, a fragment that is not attached could be asked to scroll a list that
        // was never bound.
        if (!isAdded()) {
            return;
        }
        fragmentLeaderBoard.scrollToPosition(0);
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Focus moves left to the activity only when it is a FragmentPageController. Otherwise the
        // key is consumed by returning true.
        if (getActivity() instanceof FragmentPageController) {
            return ((FragmentPageController) getActivity()).requestFocus();
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // A missing activity or an absent focused view throws inside the try and is only logged.
        // The method returns true either way, so the edge key is always consumed.
        try {
            AnimationHelper.cancelAnimation(getActivity()
                    .getWindow()
                    .getDecorView()
                    .findFocus()
            );
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByDown error " + e);
        }
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        try {
            AnimationHelper.cancelAnimation(getActivity()
                    .getWindow()
                    .getDecorView()
                    .findFocus()
            );
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByLeft error " + e);
        }

        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // At the right edge the focus animation is reset rather than cancelled as at the top and
        // bottom edges. The key is still consumed.
        try {
            AnimationHelper.resetAnimation(getActivity()
                    .getWindow()
                    .getDecorView()
                    .findFocus()
            );
        } catch (Exception e) {
            XLog.e("排行榜 onEdgeKeyEventByRight error " + e);
        }
        return true;
    }

    private void setListener() {
        fragmentLeaderBoard.setOnEdgeKeyRecyclerViewListener(this);
        // Selection from the list is handed back to the activity's focus when it is a
        // FragmentPageController, and returns false otherwise.
        fragmentLeaderBoard.setOnSelectCallBack(() -> {
            if (getActivity() instanceof FragmentPageController) {
                return ((FragmentPageController) getActivity()).requestFocus();
            }
            return false;
        });


        // On each row change, the title logo updates to match the selected position.
        fragmentLeaderBoard.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildSelected(parent, child, position, subposition);
                changeTitleViewState(position);
            }
        });
    }

    private void changeTitleViewState(int position) {
        // For example, position 2 shows the logo and position 3 hides it. The three rows 0, 1 and
        // 2 keep it visible.
        if (position <= 2) {
            ViewHelper.setVisible(fragmentChoiceLogo);
        } else {
            ViewHelper.setGone(fragmentChoiceLogo);
        }
    }


}
