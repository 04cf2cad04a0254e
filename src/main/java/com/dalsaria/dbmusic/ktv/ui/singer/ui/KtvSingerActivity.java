/*
 * Singer screen, reached through the routed uri, that hosts one fragment below a search entry.
 * onCreate inflates the binding before initView and bindListeners use it. initView shows the
 * "ktv-singer" fragment through FragmentSwitcher, with this activity providing the container id
 * (context) and the fragment (createFragment). createFragment keeps the tab as focusTarget, so
 * D-pad down on the search entry moves focus into the fragment. A click opens search through the
 * rating presenter.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvSingerBinding;
import com.dalsaria.dbmusic.ktv.ui.BusinessBaseActivity;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.ktv.AppContainer;
import app.ktv.singer.view.SingerView;
import app.module.fragment.FragmentTab;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.KeyEvents;

@RRUri(uri = "music://ktv-singer")
public class KtvSingerActivity extends BusinessBaseActivity implements FragmentSwitcher.ContextProvider2, SingerView {

    public ActivityKtvSingerBinding binding;

    /**
     * Null until createFragment runs, which is why the key listener checks it.
     */
    @Nullable
    public FragmentTab focusTarget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKtvSingerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView() {
        FragmentSwitcher.showFragment(getSupportFragmentManager(), "ktv-singer", this);

        binding.fragmentLeaderSearch.setTitle("搜索");
        binding.fragmentLeaderSearch.setShowLine(false);
        binding.fragmentLeaderSearch.setIcon(R.drawable.icon_search_foc2);

        binding.activityMusicLibSubpageContent.setFilterMenu(false);
    }

    private void bindListeners() {
        binding.fragmentLeaderSearch.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
                // If the tab does not take focus, the listener returns false and the key falls
                // through to default handling.
                if (focusTarget != null && focusTarget.requestFocus()) {
                    return true;
                }
            }
            return false;
        });
        binding.fragmentLeaderSearch.setOnClickListener(view -> {
            AppContainer
                    .getInstance()
                    .getRatingPresenter()
                    .openSearch(this);
        });
    }

    @Override
    public Integer context() {
        return R.id.activity_music_lib_subpage_content;
    }

    @Override
    public BaseFragment createFragment(String s) {
        focusTarget = KtvSingerFragment.newInstance();
        // The cast throws ClassCastException if the tab's fragment is not a BaseFragment.
        return (BaseFragment) focusTarget.requestBaseFragment();
    }

    @Override
    public void setLoadingState(boolean loading) {
        // The logo and search entry are visible while loading is true and gone once it is false.
        if (loading) {
            ViewHelper.setVisible(binding.fragmentLeaderLogo);
            ViewHelper.setVisible(binding.fragmentLeaderSearch);
        } else {
            ViewHelper.setGone(binding.fragmentLeaderLogo);
            ViewHelper.setGone(binding.fragmentLeaderSearch);
        }
    }

    @Override
    public boolean requestCurrentShowPage(int index) {
        return true;
    }

    @Override
    public void selectFragment(Fragment fragment) {
    }

    /**
     * Focus goes to the search entry, and the method reports true whether or not focus moved.
     */
    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocusDeep(binding.fragmentLeaderSearch);
        return true;
    }
}
