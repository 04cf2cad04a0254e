/*
 * Settings screen with two titles, playback options and about, that switches the content area to
 * the fragment for the selected title. onCreate inflates the layout, creates SetPresenter, the
 * title list and two activity-scoped view models, registers the listeners, and loads setting info
 * whose result or error updates SetInfoViewModelVm. Each title keeps its own last-click time, but
 * the two share one click counter. A burst of quick selections on one title opens a hidden screen.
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
import com.dalsaria.dbmusic.databinding.ActivitySetV2Binding;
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

/**
 * Settings home page
 *
 */
public class SetActivityV2 extends BusinessBaseActivity implements MSelectItemView.OnSelectPageListener,
        FragmentSwitcher.ContextProvider2,
        LifecycleHandler,
        EdgeKeyListener2,
        SetContract.IViewer,
        PlayOptionContract.IView {

    public ActivitySetV2Binding binding;
    public SetPresenter presenter;
    public SetInfoViewModelVm infoViewModel;
    public PlayOptionVm playOptionViewModel;
    /**
     * Title of the page last shown, starting at playback options; edge-key handling reads it.
     */
    public String title = ResourceUtils.getStringSafe(R.string.playback_options);

    /**
     * Last quick-click time for each title. Each value is passed to handleMultiClick and replaced
     * by its return value.
     */
    public long feedbackClickTime;
    public long aboutClickTime;
    public int clickCount;

    public Action aboutAction = new Action() {
        @Override
        public void call() {
            TestActivity.start(SetActivityV2.this);
        }
    };
    /**
     * Opens LogCatActivity; onSelectPage wires it to repeated selection of the playback options
     * title.
     */
    public Action feedbackAction = new Action() {
        @Override
        public void call() {
            LogCatActivity.start(SetActivityV2.this);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetV2Binding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        binding.activitySetTitleRv.setNewWidth(288);
    }

    private void initViewState() {
        presenter = new SetPresenter(this);
        // Only two titles are listed, and the strings are also keys for createFragment.
        binding.activitySetTitleRv.setData(new ArrayList<String>() {
            {
                add(getString(R.string.playback_options));
                add(ResourceUtils.getStringSafe(R.string.about_dalsaria_music));
            }
        });

        playOptionViewModel = ViewModelProviders.of(this).get(PlayOptionVm.class);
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
    public void selectFragment(Fragment fragment) {
    }

    private void showFragment(String title) {
        this.title = title;
        FragmentSwitcher.showFragment(getSupportFragmentManager(), title, this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivityV2.class));
    }

    @Override
    public void onSelectPage(int position, String name) {
        showFragment(name);
        // Selecting one title resets the other title's time to 0. The next click on the other
        // title is then always more than 1000 ms after its stored time, so the shared count
        // restarts at 1 and switching titles breaks a run.
        if (TextUtils.equals(name, getString(R.string.playback_options))) {
            feedbackClickTime = handleMultiClick(feedbackClickTime, feedbackAction);
            aboutClickTime = 0;
        } else if (TextUtils.equals(name, getString(R.string.about_dalsaria_music))) {
            aboutClickTime = handleMultiClick(aboutClickTime, aboutAction);
            feedbackClickTime = 0;
        }
    }

    /**
     * Returns the time to store for the title: the current time while a run continues or restarts,
     * or 0 after firing so the next click starts fresh. A click under 1000 ms after the stored
     * time extends the run, and the ninth quick click, arriving with the count already at 8, calls
     * the action.
     */
    private long handleMultiClick(long lastClickTime, Action action) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 1000) {
            if (clickCount >= 8) {
                action.call();
                clickCount = 0;
                return 0;
            } else {
                clickCount++;
                return currentClickTime;
            }
        } else {
            clickCount = 1;
            return currentClickTime;
        }
    }

    @Override
    public Integer context() {
        return R.id.activity_set_content;
    }

    @Override
    public BaseFragment createFragment(String key) {
        // Keys include titles that this activity does not list. A key that matches nothing,
        // including the about title, falls back to AboutFragment.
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
        // Re-requests setting info each time this handler's pause is called.
        loadData();
    }

    @Override
    public void resume() {
        // Puts focus back inside the title list.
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
        // True only while the current title is feedback.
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
        // Maps the protocol info onto the view model: the question URL becomes the category, the
        // user protocol becomes the keyword, common questions are appended and loading is set
        // true. The error path sets loading to false.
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
