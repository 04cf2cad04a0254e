/*
 * Home tab that shows a row of playlist groups above a pager holding one list fragment per group.
 * Loading starts in lazyInit: the presenter loads the titles, and onRequestTitleData fills the row
 * and the pager adapter from the same list. A Gamma LoadService wraps the content, and the
 * page-state callbacks from the presenter and the list pages switch it between loading, success,
 * error, net-error and empty layouts. Focus moves between the tab row and the current list page
 * through the edge-key callbacks and requestFocus. They share the isCurrentFragment flag and
 * mCurrentBaseFragment, the page last registered as current.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverBinding;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverFragmentAdapter;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverTypeRecyclerView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.transceiver.fragment.contract.TransceiverHomeListView;
import app.transceiver.home.listener.HomeFragmentKeyListener;
import app.module.fragment.FragmentPageController;
import app.module.fragment.FragmentTab;
import app.ui.base.common.edge.EdgeKeyListener;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.ResourceUtils;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class TransceiverHomeFragment extends BaseStatisticsMainFragment
        implements FragmentTab, TransceiverContract.IView, EdgeKeyListener2, GammaCallback.OnReloadListener, EdgeKeyListener, TransceiverHomeListFragment.PageStateCallBack {

    @Override
    public int getFragmentId() {
        // Id 4 is passed to the pager adapter and checked with
        // FragmentPageController.requestCurrentShowPage to tell whether this tab is the one
        // showing.
        return 4;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Created in initViewState; loadData and onReload call it, so they rely on the view having
     * been created first.
     */
    public TransceiverContract.Presenter mPresenter;
    public FragmentTransceiverBinding mViewBinding;


    public TransceiverFragmentAdapter transceiverListAdpater;
    public LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentTransceiverBinding.inflate(inflater, container, false);
        // The binding root is registered with Gamma, and the load layout that wraps it is returned
        // instead of the root. This lets state layouts replace the content, and passing this as
        // listener routes retries to onReload.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    private void initView(View view) {
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initViewState() {
        mPresenter = new TransceiverPresenter(this);

        transceiverListAdpater = new TransceiverFragmentAdapter(getFragmentId(), getFragmentTitle(), getChildFragmentManager());
        mViewBinding.vpFragmentTransceiverContent.setAdapter(transceiverListAdpater);
        mViewBinding.vpFragmentTransceiverContent.setmDuration(600);
        // Each page change registers that position's cached fragment as current and passes 0 to
        // changeTitleViewState. Since 0 is below 5, this shows the background and logo again.
        mViewBinding.vpFragmentTransceiverContent.setOnPageChangeListener(new DBViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentSelect(position, transceiverListAdpater.fragments.get(position));
                changeTitleViewState(0);
            }

        });

    }

    private void loadData() {
        mPresenter.loadTitleData();
    }

    public static TransceiverHomeFragment newInstance() {
        Bundle args = new Bundle();
        TransceiverHomeFragment fragment = new TransceiverHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        // Data is not loaded here; the request starts from lazyInit.
        setListener();
    }

    private void setListener() {
        mViewBinding.fragmentTransceiverRv.setOnSelectCallBack(new TransceiverTypeRecyclerView.SelectCallBack() {
            @Override
            public boolean isSelectable() {
                return false;
            }

            @Override
            public void onItemSelected(int position, String groupId) {
                // The pager index follows the tab index directly. This holds because
                // onRequestTitleData gives the row and the adapter the same list, in the same
                // order.
                mViewBinding.vpFragmentTransceiverContent.setCurrentItem(position);
            }
        });
        mViewBinding.fragmentTransceiverRv.setOnEdgeKeyRecyclerViewListener(this);
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.transceiver);
    }

    @Override
    public void onRequestTitleData(List<PlaylistGroupBean> titleList) {
        // The same list goes to the tab row and the adapter, so tab positions and pager pages line
        // up.
        mViewBinding.fragmentTransceiverRv.loadData(titleList);
        transceiverListAdpater.setTitles(titleList);
        transceiverListAdpater.notifyDataSetChanged();

        // Registers the fragment at the pager's current item if it has already been built. If it
        // has not, setCurrentSelect leaves mCurrentBaseFragment unchanged.
        setCurrentSelect(0, transceiverListAdpater.fragments.get(mViewBinding.vpFragmentTransceiverContent.getCurrentItem()));

    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout first and then asks the presenter for the titles again.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.loadTitleData();
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void requestSuccess(int i) {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int pageIndex) {
        loadService.showCallback(LayoutError.class);
        // After showing the error layout, transport is set as its callback. The same is done for
        // the empty layout in onRequestPageEmpty.
        loadService.setCallBack(LayoutError.class, transport);
    }

    /**
     * Focuses the retry button only when the activity reports this tab as the page on show. The
     * retry button gets the home key listener either way.
     */
    public ErrorRenderer transport = (context, view) -> {
        if (getActivity() instanceof FragmentPageController) {
            if (((FragmentPageController) getActivity()).requestCurrentShowPage(getFragmentId()))
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
        }
        view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener(new HomeFragmentKeyListener(TransceiverHomeFragment.this));
    };

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, transport);
    }

    /**
     * Only TransceiverHomeListView pages are accepted. The page is told to send its page-state
     * callbacks here and becomes the target of focus moves and of the size check.
     */
    private void setCurrentSelect(int position, Fragment fragment) {
        if (fragment instanceof TransceiverHomeListView) {
            ((TransceiverHomeListView) fragment).setPageStateCallBack(this);
            mCurrentBaseFragment = (TransceiverHomeListView) fragment;
        }
    }

    /**
     * Returns false when the activity is not a FragmentPageController.
     */
    public final boolean activityRequestFocus() {
        return getActivity() instanceof FragmentPageController
                ? ((FragmentPageController) getActivity()).requestFocus() : false;
    }

    // 边界
    @Override
    public boolean onEdgeKeyEventByLeft() {
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByBack() {
        // When the selected tab is at index 3 or later, back scrolls the row to the start and is
        // consumed. For example, a selected index of 5 scrolls to 0, while 2 hands focus to the
        // activity.
        if (mViewBinding.fragmentTransceiverRv.getSelectedPosition() >= 3) {
            mViewBinding.fragmentTransceiverRv.scrollToPosition(0);
            return true;
        }
        return activityRequestFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Outside the success state, down is consumed. On the error layout, the callback is re-set
        // to focus the retry button.
        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class)
                loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        }

        PlaylistGroupBean data = mViewBinding.fragmentTransceiverRv.getCurrentData();
        if (data == null)
            return false;

        // Falls back to the adapter's cached fragment for the current pager item when no page has
        // been registered yet.
        if (mCurrentBaseFragment == null) {
            Fragment currentFragment = transceiverListAdpater.fragments.get(mViewBinding.vpFragmentTransceiverContent.getCurrentItem());
            if (currentFragment instanceof TransceiverHomeListView) {
                mCurrentBaseFragment = ((TransceiverHomeListView) currentFragment);
            }
        }

        TransceiverHomeListView baseFragment = mCurrentBaseFragment;

        if (baseFragment == null)
            return false;

        // If the current page's fragment tag is not the selected group's id, down is consumed
        // without moving focus. For example, group 12 is selected while the page tag is still 7.
        if (!TextUtils.equals(baseFragment.getFragmentTag(), String.valueOf(data.getGroup_id())))
            return true;
        boolean focused = baseFragment.requestFindFocus();
        if (focused) {
            // Clears the flag so that the next requestFocus goes to the list page rather than the
            // tab row.
            isCurrentFragment = false;
            return true;
        } else
            return false;
    }

    /**
     * True sends requestFocus to the tab row; false sends it into the current list page.
     */
    public boolean isCurrentFragment;

    @Override
    public void requestLoadServiceKeyUp(boolean keyUp) {
        // Marks the tab row as the focus target, so the requestFocus call below focuses the row.
        isCurrentFragment = true;
        requestFocus();
    }

    @Override
    public boolean requestFocus() {

        // Returns false while detached or before onCreateView has set loadService. In any
        // non-success state it returns true after re-setting the error or empty callback to focus
        // the retry button.
        if (!isAdded())
            return false;

        if (loadService == null)
            return false;

        if (loadService.getCurrentCallback() != SuccessCallback.class) {
            if (loadService.getCurrentCallback() == LayoutError.class)
                loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            if (loadService.getCurrentCallback() == LayoutEmpty.class)
                loadService.setCallBack(LayoutEmpty.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
            return true;
        }

        // Focus goes to the tab row when the flag asks for it or no page is registered. With no
        // data in the row, the key is consumed without moving focus.
        if (isCurrentFragment || mCurrentBaseFragment == null) {
            if (mViewBinding.fragmentTransceiverRv.getCurrentData() == null)
                return true;
            ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverRv);
            return true;
        }

        boolean focused = mCurrentBaseFragment.requestFindFocus();

        if (focused)
            return true;
        else {
            // The list page could not take focus, so focus falls back to the tab row and the flag
            // is set to match.
            isCurrentFragment = true;
            ViewHelper.requestFocusDeep(mViewBinding.fragmentTransceiverRv);
            return true;
        }
    }

    @Override
    public void requestRecyclerViewKeyUp(boolean keyUp) {
        isCurrentFragment = true;
        requestFocus();
    }

    public TransceiverHomeListView mCurrentBaseFragment;


    /**
     * Forwards dataSize to changeTitleViewState.
     */
    public void notifyCurrentSelect(int dataSize) {
        changeTitleViewState(dataSize);
    }


    /**
     * Below 5, the background and logo are shown. From 5 up, they stay visible only while the
     * current page holds 10 items or fewer. For example, a dataSize of 8 with a 12-item page hides
     * them, and with a 10-item page keeps them.
     */
    public void changeTitleViewState(int dataSize) {
        if (dataSize < 5) {
            ViewHelper.setVisible(mViewBinding.fragmentTransceiverBg);
            ViewHelper.setVisible(mViewBinding.fragmentChoiceLogo);
        } else {
            if (mCurrentBaseFragment != null && mCurrentBaseFragment.getCurrentDataSize() <= 10) {
                ViewHelper.setVisible(mViewBinding.fragmentTransceiverBg);
                ViewHelper.setVisible(mViewBinding.fragmentChoiceLogo);
                return;
            }
            ViewHelper.setGone(mViewBinding.fragmentTransceiverBg);
            ViewHelper.setGone(mViewBinding.fragmentChoiceLogo);
        }
    }

    @Override
    public void lazyInit() {
        XLog.i("-TransceiverHomeFragment--loadData----");
        // Title loading starts here rather than in onViewCreated.
        loadData();
    }

    @Override
    public void reset() {
        // Does nothing while detached. Otherwise it scrolls the current page to the top and shows
        // the background and logo again.
        if (!isAdded()) {
            return;
        }
        if (mCurrentBaseFragment != null) {
            mCurrentBaseFragment.scrollTop();
        }
        changeTitleViewState(0);
    }


}
