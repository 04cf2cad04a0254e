package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivityMySongListBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.my.ui.fragment.CollectSongListFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.SelfBuiltSongListFragment;

import java.util.ArrayList;

import app.core.AppManager;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.jump.JumpLauncher;
import app.module.fragment.FragmentPageController;
import app.transceiver.fragment.contract.FocusVisibility;
import app.transceiver.fragment.contract.SelfBuildFragmentHost;
import app.ui.anim.FragmentSwitcher;

/**
 * 我的歌单：自建歌单与收藏歌单两页，路由 music://mysonglist（需登录）
 */
public class MySongListActivity extends BusinessBaseActivity implements FocusVisibility, FragmentPageController,
        EdgeKeyListener2, MSelectItemView.OnSelectPageListener, FragmentSwitcher.ContextProvider2 {

    // Tab titles map to fragment tags; any title shown in the title bar must be a key here.
    public static final String KEY_SELF_BUILT = "自建歌单";
    public static final String KEY_COLLECT = "收藏歌单";
    public static final String KEY_TAG_SELF_BUILT = "TAG_SELF_BUILT_SONG_LIST";
    public static final String KEY_TAG_COLLECT = "TAG_COLLECT_SONG_LIST";
    public static final ArrayMap<String, String> mInfo = new ArrayMap<>(2);

    static {
        mInfo.put(KEY_SELF_BUILT, KEY_TAG_SELF_BUILT);
        mInfo.put(KEY_COLLECT, KEY_TAG_COLLECT);
    }

    public ActivityMySongListBinding mViewBinding;
    /**
     * The page shown now; null until the first fragment is created or selected.
     */
    public Fragment currentFragment;

    public static void start(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://mysonglist"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMySongListBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        setListener();
        mViewBinding.activityMySongListTitleRv.setData(new ArrayList<String>() {{
            add(KEY_SELF_BUILT);
            add(KEY_COLLECT);
        }});
        showFragment(KEY_TAG_SELF_BUILT);
    }

    private void setListener() {
        mViewBinding.activityMySongListTitleRv.setOnSelectPageListener(this);
        mViewBinding.activityMySongListTitleRv.setOnEdgeKeyRecyclerViewListener(this);
        // The dialog shows itself; the new list is created by the self-built page, which reloads
        // its lists afterwards.
        mViewBinding.activityMySongListBuild.setOnClickListener(v ->
                AppManager.getInstance().getCacheManager().createNewDialog(this, name -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(KEY_TAG_SELF_BUILT);
                    if (fragment instanceof SelfBuiltSongListFragment) {
                        ((SelfBuiltSongListFragment) fragment).requestBuildSongList(name);
                    }
                }));
    }

    private void showFragment(String key) {
        FragmentSwitcher.showFragment(getSupportFragmentManager(), key, this);
        updateButtons();
    }

    /**
     * The build button belongs to the self-built page and shows once that page holds a list; on
     * its empty page the retry button creates the first list instead.
     */
    public void updateButtons() {
        if (currentFragment instanceof SelfBuiltSongListFragment
                && ((SelfBuiltSongListFragment) currentFragment).showSelfBuildSongList()) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Called by the self-built page when it has loaded at least one list.
     */
    public void onSongListLoaded() {
        updateButtons();
    }

    @Override
    public void onSelectPage(int position, String title) {
        showFragment(mInfo.get(title));
    }

    @Override
    public Integer context() {
        return R.id.activity_my_song_list_content;
    }

    @Override
    public BaseFragment createFragment(String key) {
        final BaseFragment fragment;
        if (TextUtils.equals(key, KEY_TAG_COLLECT)) {
            fragment = CollectSongListFragment.newInstance();
        } else {
            fragment = SelfBuiltSongListFragment.newInstance();
        }
        currentFragment = fragment;
        return fragment;
    }

    @Override
    public void selectFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void hide() {
        ViewHelper.setGone(mViewBinding.activityMySongListBuild);
    }

    @Override
    public void show() {
        ViewHelper.setVisible(mViewBinding.activityMySongListBuild);
    }

    /**
     * Focus goes back to the title bar.
     */
    @Override
    public boolean requestFocus() {
        return ViewHelper.requestFocusDeep(mViewBinding.activityMySongListTitleRv);
    }

    @Override
    public boolean requestCurrentShowPage(int what) {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down is consumed when no page exists, and while the page is loading or shows its
        // net-error state (SelfBuildFragmentHost.requestKeyDown); otherwise focus moves down.
        if (currentFragment instanceof SelfBuildFragmentHost) {
            return ((SelfBuildFragmentHost) currentFragment).requestKeyDown();
        }
        return currentFragment == null;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        return true;
    }
}
