/*
 * Settings screen that shows a list of section titles and switches the content area to the
 * fragment for the selected title. onCreate inflates the layout, creates the presenter, the title
 * list and the view models, registers itself as the list's page and edge-key listener, and asks
 * SetPresenter for setting info. The success and failure callbacks from that request feed
 * SetInfoViewModelVm. The current title is kept in a field so key handling can depend on the open
 * page, and quick repeated selection of certain titles triggers a hidden action.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivitySetBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.set.vm.PlayOptionVm;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import com.dalsaria.dbmusic.test.TestActivity;

import java.util.ArrayList;

import app.transceiver.fragment.contract.LifecycleHandler;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.ResourceUtils;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.util.call.Action;
import io.reactivex.disposables.Disposable;

/**
 * Settings home page
 *
 */
public class SetActivity extends BusinessBaseActivity
        implements MSelectItemView.OnSelectPageListener, FragmentSwitcher.ContextProvider2, LifecycleHandler, EdgeKeyListener2 , SetContract.IViewer,
PlayOptionContract.IView{

    public ActivitySetBinding binding;
    public SetPresenter presenter;
    public SetInfoViewModelVm infoViewModel;
    public PlayOptionVm playOptionViewModel;
    public Disposable disposable;
    /**
     * Title of the page last shown. It starts as the playback options title, is replaced in
     * showFragment, and onEdgeKeyEventByDown compares against it.
     */
    public String title = ResourceUtils.getStringSafe(R.string.playback_options);

    /**
     * clickCount and lastClickTime together track one run of quick repeated selections for
     * handleMultiClick.
     */
    public int clickCount;
    public long lastClickTime;

    /**
     * Opens TestActivity once the about title has been selected quickly enough times.
     */
    public Action aboutAction = new Action() {
        @Override
        public void call() {
            TestActivity.start(SetActivity.this);
        }
    };
    public Action feedbackAction = new Action() {
        @Override
        public void call() {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content first, because every later setup step reaches
        // views through it.
        binding = ActivitySetBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        binding.activitySetTitleRv.setNewWidth(360);
    }

    private void initViewState() {
        presenter = new SetPresenter(this);
        // Four titles are listed in display order, and these strings are also the keys that
        // createFragment matches on.
        binding.activitySetTitleRv.setData(new ArrayList<String>() {{
            add(getString(R.string.playback_options));
            add(getString(R.string.player_options));
            add(getString(R.string.common_problem));
            add(ResourceUtils.getStringSafe(R.string.about_dalsaria_music));

        }});

        playOptionViewModel = ViewModelProviders.of(this).get(PlayOptionVm.class);
        // PlayOptionVm gets this activity as its view; both view models are scoped to this
        // activity through ViewModelProviders.
        playOptionViewModel.initPresenter(this);
        infoViewModel = ViewModelProviders.of(this).get(SetInfoViewModelVm.class);
    }

    private void loadData() {
        presenter.loadData();
    }

    private void setListener() {
        binding.activitySetTitleRv.setOnSelectPageListener(this);
        binding.activitySetTitleRv.setOnEdgeKeyRecyclerViewListener(this);
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void selectFragment(Fragment fragment) {
    }

    /**
     * The title is stored before the switch so that edge-key checks match the page being shown.
     * FragmentSwitcher uses context() for the container and createFragment for new pages.
     */
    private void showFragment(String title) {
        this.title = title;
        FragmentSwitcher.showFragment(getSupportFragmentManager(), title, this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    public void onSelectPage(int position, String title) {
        // The page switches on every selection; only the feedback and about titles also count
        // toward the multi-click trigger.
        showFragment(title);
        if (TextUtils.equals(title, getString(R.string.feedback))) {
            handleMultiClick(feedbackAction);
        } else if (TextUtils.equals(title, getString(R.string.about_dalsaria_music))) {
            handleMultiClick(aboutAction);
        }
    }

    /**
     * A click less than 1000 ms after the previous one extends the run; otherwise the run restarts
     * at 1. The action fires when a quick click arrives with the count already at 8, and the count
     * and time then reset to 0. Traced: click 1 sets the count to 1, clicks 2 to 8 raise it to 8,
     * and click 9 calls the action.
     */
    private void handleMultiClick(Action action) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 1000) {
            if (clickCount >= 8) {
                action.call();
                clickCount = 0;
                lastClickTime = 0;
            } else {
                clickCount++;
                lastClickTime = clickTime;
            }
        } else {
            clickCount = 1;
            lastClickTime = clickTime;
        }
    }

    @Override
    public Integer context() {
        return R.id.activity_set_content;
    }

    @Override
    public BaseFragment createFragment(String key) {
        // Keys are compared with string resources. Playback, player and lyric options share
        // PlayOptionFragment with modes 1, 2 and 3, and any key that matches nothing, including
        // the about title, yields AboutFragment.
        if (TextUtils.equals(key, getString(R.string.playback_options))) {
            return PlayOptionFragment.newInstance(1);
        } else if (TextUtils.equals(key, getString(R.string.player_options))) {
            return PlayOptionFragment.newInstance(2);
        } else if (TextUtils.equals(key, getString(R.string.lyric_show_options))) {
            return PlayOptionFragment.newInstance(3);
        } else if (TextUtils.equals(key, getString(R.string.common_problem))) {
            return ProblemFragment.newInstance();
        } else if (TextUtils.equals(key, getString(R.string.feedback))) {
            return FeedbookFragment.newInstance();
        }
        return AboutFragment.newInstance();
    }

    @Override
    public void pause() {

        // Re-requests setting info through the presenter whenever this handler's pause is called.
        loadData();
    }

    @Override
    public void resume() {
        // Focus goes back deep into the title list so key navigation continues there.
        ViewHelper.requestFocusDeep(binding.activitySetTitleRv);
    }

    @Override
    public void release() {
        ViewHelper.requestFocusDeep(binding.activitySetTitleRv);
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Returns true only while the feedback page is the current title.
        if (TextUtils.equals(title, getString(R.string.feedback))) {
            //到底 就到底部
            return true;
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean infoBean) {
        // The question URL becomes the category and the user protocol becomes the keyword. The
        // loading flag is set true here and false in the error callback.
        infoViewModel.setCategory(infoBean.getQuestionUrl());
        infoViewModel.setKeyword(infoBean.getUserProtocol());
        infoViewModel.appendQuestions(infoBean.getQuestionCommon());
        infoViewModel.setLoading(true);
    }

    @Override
    public void onRequestProtocolInfoError() {
        infoViewModel.setLoading(false);
    }
}
