/*
 * Shows suggested search tags for the keyword held in the activity-scoped SearchResultVm. When
 * that keyword changes, the list is cleared and requestSearch sets the title, shows the loading
 * page and asks RecommendPresenter for tips. The presenter answers through onRequestTips and the
 * page-state callbacks, which switch the Gamma LoadService between loading, error, empty and
 * content. A tag click, handled by TagItemBinder's listener, writes a new keyword into the same
 * view model, and this flow runs again. onViewCreated must build the adapter, presenter and view
 * model before setListener registers the observer.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData;
import com.dalsaria.dbmusic.databinding.FragmentRecommendationBinding;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import com.dalsaria.dbmusic.test.TestActivity;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;
import java.util.List;

import app.base.util.ClickUtils;
import base.app.music.common.focus.SimpleEdgeKeyListener;
import app.ui.util.ToastHelper;
import app.ui.anim.ResourceUtils;
import app.transceiver.fragment.contract.FocusRequester;
import app.transceiver.fragment.contract.FunFragmentHost;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class RecommendFragment extends BaseFragment implements FunFragmentHost, RecommendContract.IView, GammaCallback.OnReloadListener {
    public FragmentRecommendationBinding mViewBinding;

    /**
     * Also read by TagClickListener through TagItemBinder.fragment; it is taken from the activity,
     * so every fragment of that activity sees the same keyword.
     */
    public SearchResultVm mSearchResultVm;
    public MultiTypeAdapter mAlbumAdapter;
    public LoadService mLoadService;
    public boolean isFist = false;

    public RecommendContract.IPresenter mPresenter;

    private void initView() {
        mAlbumAdapter = new MultiTypeAdapter();
        // Every RecommendTagVm row is bound by TagItemBinder, which gets this fragment so its
        // click listener can reach mSearchResultVm.
        mAlbumAdapter.register(RecommendTagVm.class, new TagItemBinder(this));
        mViewBinding.songsList.setAdapter(mAlbumAdapter);
    }

    private void initViewState() {
        mPresenter = new RecommendPresenter(this);

        mSearchResultVm = ViewModelProviders.of(getActivity()).get(SearchResultVm.class);

        mViewBinding.songsList.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));
    }

    private void initData() {
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    private void setListener() {
        // Observing with the view lifecycle owner drops the observer with the view, so a recreated
        // view does not stack observers; old tags are cleared first so stale rows don't show while
        // loading.
        mSearchResultVm.getResultData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAlbumAdapter.setItems(new ArrayList());
                mAlbumAdapter.notifyDataSetChanged();
                requestSearch(s);
            }
        });

        mViewBinding.songsList.setOnEdgeKeyRecyclerViewListener(new SimpleEdgeKeyListener() {
                                                                    @Override
                                                                    public boolean onEdgeKeyEventByBack() {
                                                                        // The back key at the list edge hands focus to the
                                                                        // activity when it can take it; otherwise the
                                                                        // default edge handling applies.
                                                                        if (getActivity() instanceof FocusRequester) {
                                                                            return ((FocusRequester) getActivity()).requestFocus();
                                                                        } else {
                                                                            return super.onEdgeKeyEventByBack();
                                                                        }
                                                                    }
                                                                }
        );


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentRecommendationBinding.inflate(inflater, container, false);
        // Gamma wraps the binding root and the returned load layout is what gets attached, so page
        // states are drawn over the content; this fragment receives onReload.
        mLoadService = Gamma.getDefault().register(mViewBinding.getRoot(), this);
        return mLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the observer registered in setListener may fire at once with a
        // current value and then needs the adapter, presenter and view model.
        initView();
        initViewState();
        initData();
        setListener();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the list and title on hide keeps the old results from showing when the fragment
        // comes back; the next keyword change fills them again.
        if (hidden) {
            mAlbumAdapter.setItems(new ArrayList());
            mAlbumAdapter.notifyDataSetChanged();
            mViewBinding.title.setText("");
        }
    }

    /**
     * The last keyword that passed the length check, stored after the request has started.
     */
    public String searchWord;

    public void requestSearch(String searchedInfo) {
        // When ClickUtils.isFastClick() reports true, nothing here runs: no title, loading state
        // or request.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Keywords over 20 characters only show a toast and send no request; 20 characters is
        // still accepted.
        if (searchedInfo.length() > 20) {
            ToastHelper.showToastOnMainThread("搜索内容过长了");
        } else {
            // Title shortening: a 15-character keyword shows its first 10 characters plus "...",
            // one of 10 or fewer is shown whole, in both cases through the R.string.tuij format.
            if (searchedInfo.length() > 10) {
                String substring = searchedInfo.substring(0, 10) + "...";
                mViewBinding.title.setText(String.format(ResourceUtils.getStringSafe(R.string.tuij), substring));
            } else {
                mViewBinding.title.setText(String.format(ResourceUtils.getStringSafe(R.string.tuij), searchedInfo));
            }

            // The loading page goes up before the request, so the presenter's success or error
            // callback is what replaces it.
            onRequestLoading();
            mPresenter.loadTips(searchedInfo);
            searchWord = searchedInfo;
        }

        // 输入特定口令时进入测试页面
        String lowerCase = searchedInfo.toLowerCase();
        if (TextUtils.equals(lowerCase, "1111122222")) {
            TestActivity.start(getContext());
        }
    }

    @Override
    public String getFragmentFun() {
        return "search_res";
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus(String focusFun) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onRequestTips(List<RecommendTagVm> tips) {
        mAlbumAdapter.setItems(tips);
        mAlbumAdapter.notifyDataSetChanged();
        // Index 0 holds the keyword itself (the presenter puts it first), so with at least one
        // server tip the selection starts on the first suggestion; with only the keyword nothing
        // is selected.
        if (tips.size() > 1) {
            mViewBinding.songsList.setSelectedPosition(1);
        }
    }

    @Override
    public void onRequestLoading() {
        super.onRequestLoading();
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code) {
        mLoadService.showCallback(LayoutError.class);

    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSearchData.class);
    }

    @Override
    public void onReload(View v) {
        mLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadTips((String) mSearchResultVm.getResultData().getValue());
    }
}
