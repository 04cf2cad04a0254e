package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityMusicLibSubpageBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;
import com.dalsaria.dbmusic.model.musiclibrary.model.MusicLibType;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.core.AppManager;
import app.module.fragment.FragmentTab;
import app.jump.nav.FocusTarget;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.KeyEvents;

/**
 * <p>
 * 音乐库二级页
 */
@RRUri(uri = "music://musiclib",
        params = {
                @RRParam(name = MusicLibSubActivity.TYPE_KEY, type = Integer.class)
        }
)
public class MusicLibSubActivity extends BusinessBaseActivity implements FragmentSwitcher.ContextProvider2, FocusTarget {

    // Intent extra key and router parameter name for the library type; it is also the tab name
    // passed to FragmentSwitcher.
    public static final String TYPE_KEY = "type";
    public ActivityMusicLibSubpageBinding binding;
    public int libType;
    // Set by createFragment(); it stays null until then, or for an unknown type.
    public FragmentTab currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Activity);
        binding = ActivityMusicLibSubpageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initView();
        initListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to LEADER_BOARD (1).
        this.libType = intent.getIntExtra(TYPE_KEY, MusicLibType.LEADER_BOARD);
    }

    private void initView() {
        // createFragment() ignores its tab argument and reads libType, so initData() must run
        // before this line.
        FragmentSwitcher.showFragment(getSupportFragmentManager(), TYPE_KEY, this);
        binding.fragmentLeaderSearch.setTitle("搜索");
        binding.fragmentLeaderSearch.setShowLine(false);
        binding.fragmentLeaderSearch.setIcon(R.drawable.icon_search_foc2);

        // The hidden placeholder takes the first focus. Once it gets focus, it makes itself
        // unfocusable so it cannot take focus again.
        binding.activityMusicLibSubpageFocusPlaceholderView.requestFocus();
        binding.activityMusicLibSubpageFocusPlaceholderView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityMusicLibSubpageFocusPlaceholderView.setFocusable(false);
                }
            }
        });

        binding.activityMusicLibSubpageContent.setFilterMenu(false);
    }

    private void initListeners() {
        // 搜索view上按下方向下键时，焦点交给当前fragment
        binding.fragmentLeaderSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events of D-pad down are handled. The event is consumed only if the
            // fragment accepts focus; otherwise returning false leaves focus to move the default
            // way.
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
                if (currentFragment != null) {
                    if (currentFragment.requestFocus()) {
                        return true;
                    }
                }
            }
            return false;
        });
        // 整个搜索view点击功能
        binding.fragmentLeaderSearch.setOnClickListener(v ->
                AppManager.getInstance().getSearchManager().jump(v.getContext()));
    }

    @Override
    public Integer context() {
        // Id of the container view that the fragment is placed in.
        return R.id.activity_music_lib_subpage_content;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public BaseFragment createFragment(String tab) {
        // A type outside 1 to 4 matches no case, so currentFragment keeps its earlier value, which
        // is null on first use.
        switch (this.libType) {
            case MusicLibType.LEADER_BOARD:
                this.currentFragment = LeaderBoardFragment.newInstance();
                break;
            case MusicLibType.SQUARE:
                this.currentFragment = SquareHomeFragment.newInstance();
                break;
            case MusicLibType.SINGER:
                this.currentFragment = SingerHomeFragment.newInstance();
                break;
            case MusicLibType.TRANSCEIVER:
                this.currentFragment = TransceiverHomeFragment.newInstance();
                break;
        }
        return this.currentFragment != null ? (BaseFragment) this.currentFragment.requestBaseFragment() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocusDeep(binding.fragmentLeaderSearch);
        // Reports success whether or not the search bar took focus.
        return true;
    }

    @Override
    public void setFocusEnabled(boolean enabled) {
        // Hiding both views with GONE also takes the search bar out of focus movement.
        if (enabled) {
            ViewHelper.setVisible(binding.fragmentLeaderLogo);
            ViewHelper.setVisible(binding.fragmentLeaderSearch);
        } else {
            ViewHelper.setGone(binding.fragmentLeaderLogo);
            ViewHelper.setGone(binding.fragmentLeaderSearch);
        }
    }
}
