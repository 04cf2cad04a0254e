package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivityMyLoveBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyLoveMVFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyLoveSingerFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyLoveSongListFragment;
import com.dalsaria.dbmusic.model.my.view.MyLoveCover;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.floatwindow.FloatingView;

import java.util.ArrayList;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.jump.JumpLauncher;
import app.transceiver.fragment.contract.FunInfo;
import app.transceiver.fragment.contract.PlayAllFragment;
import app.ui.anim.FragmentSwitcher;

/**
 * 我的喜欢：歌曲、MV、歌手三页，路由 music://mylove（需登录）
 */
public class MyLoveActivity2 extends BusinessBaseActivity implements FunInfo, EdgeKeyListener2,
        MSelectItemView.OnSelectPageListener, FragmentSwitcher.ContextProvider2, MyLoveCover.PlayAllSongListener {

    // Tab titles map to fragment tags; any title shown in the title bar must be a key here.
    public static final String KEY_SONG = "歌曲";
    public static final String KEY_MV = "MV";
    public static final String KEY_SINGER = "歌手";
    public static final String KEY_TAG_SONG = "TAG_LOVE_SONG";
    public static final String KEY_TAG_MV = "TAG_LOVE_MV";
    public static final String KEY_TAG_SINGER = "TAG_LOVE_SINGER";
    public static final ArrayMap<String, String> mInfo = new ArrayMap<>(3);

    static {
        mInfo.put(KEY_SONG, KEY_TAG_SONG);
        mInfo.put(KEY_MV, KEY_TAG_MV);
        mInfo.put(KEY_SINGER, KEY_TAG_SINGER);
    }

    public ActivityMyLoveBinding mViewBinding;
    public MyLoveInfoVm loveInfoVm;
    /**
     * The page shown now; null until the first fragment is created or selected.
     */
    public Fragment currentFragment;

    public static void start(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://mylove"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMyLoveBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        initViewState();
        setListener();
        mViewBinding.title.setData(new ArrayList<String>() {{
            add(KEY_SONG);
            add(KEY_MV);
            add(KEY_SINGER);
        }});
        showFragment(KEY_TAG_SONG);
    }

    private void initViewState() {
        // Scoped to this activity: the song page fills it with the favourites header.
        loveInfoVm = ViewModelProviders.of(this).get(MyLoveInfoVm.class);
        loveInfoVm.observeInfo(this, info -> {
            // Order as passed to setInfo: poster, title, subtitle.
            mViewBinding.cover.loadImageUrl(info[0]);
            mViewBinding.cover.setTitle(info[1]);
            mViewBinding.cover.setSubTitle(info[2]);
        });
    }

    private void setListener() {
        mViewBinding.title.setOnSelectPageListener(this);
        mViewBinding.title.setOnEdgeKeyRecyclerViewListener(this);
        mViewBinding.cover.setFunctionClickListener(this);
    }

    private void showFragment(String key) {
        // The cover group and its play-all button belong to the song page only.
        if (TextUtils.equals(KEY_TAG_SONG, key)) {
            ViewHelper.setVisible(mViewBinding.group);
        } else {
            ViewHelper.setGone(mViewBinding.group);
        }
        FragmentSwitcher.showFragment(getSupportFragmentManager(), key, this);
    }

    @Override
    public void onSelectPage(int position, String title) {
        showFragment(mInfo.get(title));
    }

    @Override
    public Integer context() {
        return R.id.fl_activity_love;
    }

    @Override
    public BaseFragment createFragment(String key) {
        final BaseFragment fragment;
        if (TextUtils.equals(key, KEY_TAG_MV)) {
            fragment = MyLoveMVFragment.newInstance();
        } else if (TextUtils.equals(key, KEY_TAG_SINGER)) {
            fragment = MyLoveSingerFragment.newInstance();
        } else {
            fragment = MyLoveSongListFragment.newInstance();
        }
        currentFragment = fragment;
        return fragment;
    }

    @Override
    public void selectFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void playAllSong() {
        if (currentFragment instanceof PlayAllFragment) {
            ((PlayAllFragment) currentFragment).playAllSong();
        }
    }

    @Override
    public String from() {
        // Null when the route carried no "from".
        Intent intent = getIntent();
        return intent == null ? "" : intent.getStringExtra("from");
    }

    /**
     * The favourites source type, the one MyLoveActivity forwards to (playsecondlist?type=58).
     */
    @Override
    public int funType() {
        return 58;
    }

    @Override
    public void onRequestFocus() {
        if (mViewBinding.cover.requestFocus()) {
            return;
        }
        // Falls back to the floating window when the cover cannot take focus.
        FloatingView.get().requestFocus();
    }

    @Override
    public boolean onRequestUp() {
        ViewHelper.requestFocusDeep(mViewBinding.title);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Down is consumed when no page exists; otherwise the result is whether the page took focus.
        if (currentFragment instanceof PlayAllFragment) {
            return ((PlayAllFragment) currentFragment).requestFindFocus();
        }
        return currentFragment == null;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        onRequestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }
}
