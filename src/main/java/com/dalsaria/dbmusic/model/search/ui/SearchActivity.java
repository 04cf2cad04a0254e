/*
 * Runs the search screen. The keyboard view reports each input change to onInputChanged, which
 * swaps the fragment in the content frame and sends non-empty keywords through a 300 ms debounce
 * into the activity-scoped SearchResultVm. When a keyword arrives through SearchResultVm's keyword
 * data, for example from a click on a hot title, the result fragment is shown and the input is
 * synced. oldRecommendationState tracks whether the hot page is showing, so Back clears the input
 * instead of leaving. onCreate builds the view models before setListener observes them.
 */
package com.dalsaria.dbmusic.model.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.databinding.ActivitySearchBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.search.ui.fragment.HotFragment;
import com.dalsaria.dbmusic.model.search.ui.fragment.RecommendFragment;
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchRecordFragment;
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchResultFragment;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.transceiver.fragment.contract.FocusRequester;
import app.transceiver.fragment.contract.FunFragmentHost;
import app.ui.util.ToastHelper;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.ResourceUtils;
import app.base.util.NetworkUtils2;
import core.app.tools.text.util.StringUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.disposables.Disposable;

@RRUri(uri = "music://search")
public class SearchActivity extends BusinessBaseActivity implements FocusRequester, SearchKeyboardView.InputChangedListener {
    //默认搜索界面
    public static final String RECOMMENDATION_TAG = "FRAGMENT_TAG_RECOMMENDATION";

    /**
     * Tag of the fragment shown by showSearchResult once a keyword comes back from the view model.
     */
    public static final String SEARCH_RESULT_TAG = "FRAGMENT_TAG_SEARCH_RESULT";

    //搜记录
    public static final String SEARCH_RECORD_TAG = "FRAGMENT_TAG_SEARCH_RECORD";

    //搜索提示
    public static final String SEARCH_TIP_TAG = "FRAGMENT_TAG_SEARCH_TIP";


    /**
     * View binding inflated in onCreate; every view access in this class goes through it.
     */
    public ActivitySearchBinding binding;

    /**
     * Subscription to the debounced subject; it is disposed in onDestroy.
     */
    public Disposable searchDisposable;
    public Disposable pendingDisposable;
    public PlayViewModelVm playViewModel;
    public SearchResultVm searchResultVm;
    /**
     * Created in initSearchDebounce; requestSearch pushes keywords into it and onDestroy completes
     * it.
     */
    public PublishSubject<String> searchSubject;

    //记录当前显示的Fragment
    public FunFragmentHost currentFragment;
    //判断当前是否为推荐页面
    public boolean oldRecommendationState = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Order matters: initViewState creates both view models and the subject, which setListener
        // and requestSearch then use.
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Off the recommendation page, Back only clears the keyboard input instead of finishing
        // the activity.
        if (!oldRecommendationState) {
            binding.activitySearchKeyboardSkv.clear();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The subject is completed before its subscription is disposed, so no further keyword is
        // emitted during teardown.
        if (searchSubject != null) {
            searchSubject.onComplete();
        }
        if (Objects.nonNull(searchDisposable)) {
            searchDisposable.dispose();
        }
        super.onDestroy();
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
    }

    private void initView() {
        showFragment(RECOMMENDATION_TAG);
    }

    private void initViewState() {
        //播放器ViewModel
        playViewModel = ViewModelProviders.of(this).get(PlayViewModelVm.class);
        //搜索结果ViewModel
        searchResultVm = ViewModelProviders.of(this).get(SearchResultVm.class);
        // Puts the search icon, sized 50 by 50, to the left of the input text.
        ResourceUtils.setLeftDrawable(binding.activitySearchInputTxt, R.drawable.icon_search_nor, 50, 50);
        // The subject must exist before any input change reaches requestSearch.
        initSearchDebounce();
    }

    private void loadData() {
        // Posted to the keyboard view's queue, so focus is requested only after the view has been
        // attached.
        binding.activitySearchKeyboardSkv.post(new Runnable() {
            @Override
            public void run() {
                binding.activitySearchKeyboardSkv.requestDefaultFocus();
                binding.activitySearchKeyboardSkv.requestDefaultFocus();
                binding.activitySearchKeyboardSkv.requestDefaultFocus();
            }
        });
    }

    private void setListener() {
        binding.activitySearchKeyboardSkv.setInputChangedListener(this);
        //收到关键词时显示搜索结果
        searchResultVm.getKeywordData().observe(this, SearchActivity.this::showSearchResult);
        //播放状态变化时，标记当前不在推荐页面
        playViewModel.getStateLiveData().observe(this, it -> {
            // Any play state change marks the page as not the recommendation page, so Back will
            // clear the input.
            oldRecommendationState = false;
        });
    }

    /**
     * 显示当前界面
     * param key SEARCH_TIP_TAG, SEARCH_RESULT_TAG,SEARCH_RECORD_TAG,RECOMMENDATION_TAG 中的一个
     */
    private void showFragment(String key) {
        // createFragment builds a fresh fragment for a tag, and selectFragment receives the
        // fragment being selected; both keep currentFragment in step with the one shown in the
        // content frame.
        FragmentSwitcher.showFragment(getSupportFragmentManager(), key, new FragmentSwitcher.ContextProvider2() {
            @Override
            public Integer context() {
                return R.id.activity_search_content_fl;
            }

            @Override
            public BaseFragment createFragment(String tag) {
                switch (tag) {
                    // SEARCH_TIP_TAG shows RecommendFragment, while RECOMMENDATION_TAG and any
                    // unknown tag show HotFragment.
                    case SEARCH_TIP_TAG:
                        currentFragment = RecommendFragment.newInstance();
                        break;
                    case SEARCH_RESULT_TAG:
                        currentFragment = SearchResultFragment.newInstance();
                        break;
                    case SEARCH_RECORD_TAG:
                        currentFragment = SearchRecordFragment.newInstance();
                        break;
                    case RECOMMENDATION_TAG:
                        currentFragment = HotFragment.newInstance();
                        break;
                    default:
                        currentFragment = HotFragment.newInstance();
                        break;
                }
                return currentFragment.requestBaseFragment();
            }

            @Override
            public void selectFragment(Fragment fragment) {
                // Only fragments that implement FunFragmentHost replace currentFragment.
                if (fragment instanceof FunFragmentHost) {
                    currentFragment = (FunFragmentHost) fragment;
                }
            }
        });
    }


    /**
     * 输入防抖后发起搜索
     */
    private void initSearchDebounce() {
        searchSubject = PublishSubject.create();
        // Only the last keyword in a burst is posted: typing "a", "ab", "abc" less than 300 ms
        // apart posts only "abc", 300 ms after the last key.
        searchDisposable = searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(it -> searchResultVm.postResult(it));
    }

    /**
     * 进行搜索
     */
    private void requestSearch(String keyword) {
        // Offline input never reaches the subject; a toast is shown and the keyword is dropped.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            return;
        }
        searchSubject.onNext(keyword);
    }

    @Override
    public boolean requestFocus() {
        // Always reports success, whatever the outcome of the deep focus request.
        ViewHelper.requestFocusDeep(binding.activitySearchKeyboardSkv);
        return true;
    }

    @Override
    public void onInputChanged(String keyword) {
        // Null or empty input returns to the hot page, shows the hint text and marks the
        // recommendation state.
        if (StringUtils.isEmptyWithNull(keyword)) {
            oldRecommendationState = true;
            binding.activitySearchInputTxt.setText(getResources().getString(R.string.search_tips));
            showFragment(RECOMMENDATION_TAG);
        } else {
            binding.activitySearchInputTxt.setText(keyword);
            // The tip fragment is shown at once, while the search itself waits for the debounce.
            showFragment(SEARCH_TIP_TAG);
            requestSearch(keyword);
        }
    }

    /**
     * 显示关键词的搜索结果
     */
    private void showSearchResult(String result) {
        // Writes the keyword back to both the input text and the keyboard, so a keyword from a
        // title click matches what the user sees.
        binding.activitySearchInputTxt.setText(result);
        binding.activitySearchKeyboardSkv.setInputString(result);
        showFragment(SEARCH_RESULT_TAG);
        playViewModel.getPageStateLiveData().setValue(1);
        // Marks the page as not the recommendation page, so Back clears the input instead of
        // finishing.
        oldRecommendationState = false;
    }
}
