/*
 * Shows hot search content in two leanback grids: a horizontal row of picture items and a
 * two-column grid of title keywords, wrapped in a Gamma load layout that switches between loading,
 * empty, error and content states. onViewCreated builds the adapters, takes the activity-scoped
 * SearchResultVm that TitleClickListener writes keywords into, then starts HotPresenter, which
 * calls back the view methods here. Key intercept listeners move D-pad focus between the two
 * grids, and to the activity's keyboard through FocusRequester.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentHotBinding;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.search.adapter.SearchHotAdapter;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.List;

import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.transceiver.fragment.contract.FocusRequester;
import app.transceiver.fragment.contract.FunFragmentHost;
import app.search.view.SearchRecommendItem;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;

public class HotFragment extends BaseFragment implements FunFragmentHost, HotContract.IRecommendationView, GammaCallback.OnReloadListener {

    public FragmentHotBinding mViewBinding;
    /**
     * Same instance as SearchActivity's SearchResultVm; TitleClickListener sets the clicked title
     * on it.
     */
    public SearchResultVm mRecommendationVm;
    /**
     * Adapter of the horizontal picture row; its tag comes from getFragmentFun.
     */
    public SearchHotAdapter mAlbumAdapter;
    /**
     * Adapter of the two-column title grid, tagged "search_word".
     */
    public SearchHotAdapter mSongsAdapter;
    public HotContract.Presenter mPresenter;
    /**
     * Wraps the root view; its state callbacks replace the content with loading, empty or error
     * layouts.
     */
    public LoadService mLoadService;

    @Override
    public String getFragmentFun() {
        // Also used as the tag of the picture adapter in initView.
        return "search_rec";
    }

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus(String keyword) {
        // This page never takes focus for a keyword.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentHotBinding.inflate(inflater, container, false);
        // Registering with this as reload listener routes a retry tap to onReload; the wrapping
        // layout, not the raw binding root, is what the fragment returns.
        mLoadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        // Starts in the content state; the presenter switches to loading when it starts.
        mLoadService.showSuccess();
        return mLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must exist before initData starts the load whose results fill them.
        initView();
        initViewState();
        initData();
        setListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView() {
        mAlbumAdapter = new SearchHotAdapter();
        (mSongsAdapter = new SearchHotAdapter()).setFragmentFun("search_word");
        mAlbumAdapter.setFragmentFun(getFragmentFun());

        // Picture beans are drawn by SearchRecommendItem, and title beans by SearchTitleBinder,
        // which holds this fragment so its click listener can reach mRecommendationVm.
        mAlbumAdapter.register(RecommendationHttpResponse.DataBean.DataBean2.class, new SearchRecommendItem());
        mSongsAdapter.register(SearchDataTitleBean.class, new SearchTitleBinder(HotFragment.this));

        mViewBinding.fragmentRecommendationAlbumsRv.setAdapter(mAlbumAdapter);
        mViewBinding.fragmentRecommendationAlbumsRv.setHorizontalSpacing(ResourceUtils.getDimensionPixelSize(mViewBinding.fragmentRecommendationAlbumsRv.getContext(), 20));
        // The column count of 2 also drives the key handling below: the top row and the left
        // column are derived from getNumColumns.
        mViewBinding.fragmentRecommendationSongsRv.setNumColumns(2);
        mViewBinding.fragmentRecommendationSongsRv.setAdapter(mSongsAdapter);
        mViewBinding.fragmentRecommendationSongsRv.setVerticalSpacing(ResourceUtils.getDimensionPixelSize(mViewBinding.fragmentRecommendationAlbumsRv.getContext(), 30));
    }

    private void initViewState() {
        // Scoped to the activity, so this is the same view model the activity observes.
        mRecommendationVm = ViewModelProviders.of(getActivity()).get(SearchResultVm.class);
    }

    private void initData() {
        mPresenter = new HotPresenter(this);
        mPresenter.loadRecommendation();
        // Leaves 100 units, converted to pixels, of space after the last picture.
        mViewBinding.fragmentRecommendationAlbumsRv.setRightSpace(ResourceUtils.getDimensionPixelSize(getContext(), 100));
    }

    private void setListener() {
        mViewBinding.fragmentRecommendationSongsRv.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are examined; key-up always passes through.
                if (KeyEvents.isKeyDown(event)) {
                    int position = mViewBinding.fragmentRecommendationSongsRv.getSelectedPosition();
                    if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        // With 2 columns, positions 0 and 1 form the top row: Up from there moves
                        // to the picture row, or is swallowed when that row has no items, so focus
                        // stays.
                        if (position <= mViewBinding.fragmentRecommendationSongsRv.getNumColumns() - 1) {
                            RecyclerView.Adapter adapter = mViewBinding.fragmentRecommendationAlbumsRv.getAdapter();
                            if (adapter != null && adapter.getItemCount() == 0) {
                                return true;
                            }
                            ViewHelper.requestFocusDeep(mViewBinding.fragmentRecommendationAlbumsRv);
                            return true;
                        }
                    } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        // Positions 0, 2, 4 and so on are in the left column; Left from there
                        // sends focus to the activity keyboard, and the event is consumed even
                        // when the activity is not a FocusRequester.
                        if (position % mViewBinding.fragmentRecommendationSongsRv.getNumColumns() == 0) {
                            if (null != getActivity() && getActivity() instanceof FocusRequester) {
                                ((FocusRequester) getActivity()).requestFocus();
                            }
                            return true;
                        }
                    }
                }
                // Unhandled keys fall back to the grid's normal focus movement.
                return false;
            }
        });

        mViewBinding.fragmentRecommendationAlbumsRv.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        // With no titles, Down is swallowed and the focused picture's animation is
                        // cancelled, since there is nowhere to go.
                        if (mViewBinding.fragmentRecommendationSongsRv.getAdapter().getItemCount() == 0) {
                            AnimationHelper.cancelAnimation(mViewBinding.fragmentRecommendationAlbumsRv.getFocusedChild());
                            return true;
                        }
                        ViewHelper.requestFocusDeep(mViewBinding.fragmentRecommendationSongsRv);
                        return true;
                    } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        // Left on the first picture, or with nothing selected (-1), hands focus to
                        // the keyboard.
                        if (mViewBinding.fragmentRecommendationAlbumsRv.getSelectedPosition() <= 0) {
                            if (null != getActivity() && getActivity() instanceof FocusRequester) {
                                ((FocusRequester) getActivity()).requestFocus();
                            }
                            return true;
                        }
                    } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                        // At the last picture, Right only resets the focused child's animation;
                        // the event is still passed on to the grid.
                        if (mViewBinding.fragmentRecommendationAlbumsRv.getSelectedPosition() >= mAlbumAdapter.getItemCount() - 1) {
                            AnimationHelper.resetAnimation(mViewBinding.fragmentRecommendationAlbumsRv.getFocusedChild());
                        }
                    } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        // Up cancels the focused picture's animation and is not consumed.
                        AnimationHelper.cancelAnimation(mViewBinding.fragmentRecommendationAlbumsRv.getFocusedChild());
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onReload(View v) {
        // A retry shows the loading layout and runs the whole cache-then-network load again.
        onRequestLoading();
        mPresenter.loadRecommendation();
    }

    @Override
    public void onRequestRecommendationContent(List<RecommendationHttpResponse.DataBean.DataBean2> recPic, List<SearchDataTitleBean> recTitle) {
        // When there are no pictures, f1 is hidden; the old adapter items stay in place.
        if (recPic == null || recPic.isEmpty()) {
            ViewHelper.setGone(mViewBinding.f1);
        } else {
            mAlbumAdapter.setItems(recPic);
            mAlbumAdapter.notifyDataSetChanged();
        }

        // An empty title list leaves the title adapter unchanged.
        if (recTitle != null && !recTitle.isEmpty()) {
            mSongsAdapter.setItems(recTitle);
            mSongsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestLoading() {
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutEmpty.class);
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int code) {
        // Every error code shows the same error layout.
        mLoadService.showCallback(LayoutError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void reset() {

    }
}
