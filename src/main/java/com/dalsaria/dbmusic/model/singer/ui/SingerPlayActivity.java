/*
 * Shows a singer page reached through a router URI that carries an id and a from extra. It asks
 * the presenter for the singer's info, fills the cover view, and switches between a song-list
 * fragment and an album fragment chosen from the title bar. A Gamma LoadService wraps the page and
 * swaps between the success, loading, error and net-error layouts. D-pad focus is steered between
 * the title bar, the cover, the current fragment and the floating window through edge-key and key
 * callbacks. The current fragment is kept in singerFragmentControl and the fetched singer in
 * mTempSingerBean, and later clicks and focus moves read both.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivitySingerPlayBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.play.view.CoverView2;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerSongListFragment;
import com.dalsaria.dbmusic.model.singer.view.SingerCoverView;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.util.ToastHelper;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.KeyEvents;
import app.transceiver.fragment.contract.FunItemInfo;
import app.transceiver.fragment.contract.LoadablePlayFragment;
import app.helper.MusicViewUtils;
import app.image.ImageLoader;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;

/**
 * 用于接收从其他入口进入歌手的播放
 */
@RRUri(uri = "music://singer", params = {
        @RRParam(name = "id"),
        @RRParam(name = "from")
})
public class SingerPlayActivity extends BusinessBaseActivity implements SingerPlayContract.IView,
        GammaCallback.OnReloadListener, EdgeKeyListener2, FunItemInfo {

    // Title bar labels for songs and albums; they are also the keys of mInfo.
    public static final String KEY_SONG = "歌曲";
    public static final String KEY_ALBUM = "专辑";
    // Fragment tags given to FragmentSwitcher and looked up with findFragmentByTag in onNewIntent.
    public static final String KEY_TAG_SONG_LIST = "TAG_SONG_LIST";
    public static final String KEY_TAG_SONG_ALBUM = "TAG_SONG_ALBUM";
    // Maps each title label to its fragment tag, so the select-page listener can turn a chosen
    // label into a tag; a label not in the map gives null. It is static, shared by all instances
    // and filled once by the static block.
    public static final ArrayMap<String, String> mInfo = new ArrayMap<>(2);

    static {
        mInfo.put(KEY_SONG, KEY_TAG_SONG_LIST);
        mInfo.put(KEY_ALBUM, KEY_TAG_SONG_ALBUM);
    }

    // Last intent accepted by loadData; from() reads the from extra out of it.
    public Intent intent;
    public SingerPlayContract.SingerPlayActions mPresenter;
    public SingerInfoVm mSingerInfoVm;
    public ActivitySingerPlayBinding mViewBinding;
    public LoadService mLoadService;
    // Singer from the latest successful info request; null until then, and the collect click reads
    // its id.
    public SingerBean mTempSingerBean;
    // Fragment now shown in the content area, set both when a fragment is created and when one is
    // selected again; play-all, menu-key and down-edge actions are forwarded to it.
    public LoadablePlayFragment singerFragmentControl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivitySingerPlayBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registers this activity with Gamma, passing this as the reload listener, so the content
        // can be swapped for state layouts; showing success first keeps the real content visible
        // while data loads.
        mLoadService = Gamma.getDefault().register(this, this);
        mLoadService.showSuccess();
        initView();
        // Must run before loadData, which uses the presenter and view model created here.
        initViewState();
        setListener();
        // A valid intent shows the song list first; a null intent or an empty id leads to the
        // error layout with code 111 instead.
        if (loadData(getIntent())) {
            showFragment(KEY_TAG_SONG_LIST);
            // 打印焦点变化
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    XLog.i("SingerPlayActivity:" + newFocus);
                }
            });
        } else {
            onRequestPageError(111);
        }
    }

    private void initView() {

    }

    private void initViewState() {
        mPresenter = new SingerPlayPresenter(this);
        // Obtained through ViewModelProviders, so this activity keeps one instance; loadData
        // stores the id and from value in it and onReload reads the id back.
        mSingerInfoVm = ViewModelProviders.of(this).get(SingerInfoVm.class);
        ViewHelper.requestFocusDeep(mViewBinding.activitySingerPlayCover);
    }

    // Returns false for a null intent or a missing id, and the empty-id path also shows a toast
    // and finishes the activity. On success it stores the id and from value, starts the info
    // request, fills the title bar and gives focus to the global focus view.
    private boolean loadData(Intent intent) {
        if (intent == null) {
            return false;
        }
        this.intent = intent;
        String mId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            ToastHelper.showToast("参数错误");
            finish();
            return false;
        }
        mSingerInfoVm.setSingerId(mId);
        // from() reads this.intent, so this call must come after the assignment above; it stores
        // null when the from extra is absent.
        mSingerInfoVm.setSingerName(from());

        // 通过ID请求歌手信息
        mPresenter.loadSingerInfo(mId);
        // Both labels must match keys in mInfo so that selecting one maps to a fragment tag.
        mViewBinding.activitySingerPlayTitle.setData(new ArrayList<String>() {{
            add(KEY_SONG);
            add(KEY_ALBUM);
        }});

        // 全局焦点主控视图
        ViewHelper.requestFocusDeep(mViewBinding.vActivitySingerPlay);
        return true;
    }

    private void setListener() {
        // 按键监听
        MusicViewUtils.bindMenuKeyListener(() -> {
            if (mViewBinding.activitySingerPlayCover.requestFocus()) {
                return true;
            } else {
                if (singerFragmentControl != null) {
                    return singerFragmentControl.requestFindFocus();
                }
            }
            return false;
        });

        mViewBinding.activitySingerPlayTitle.setOnSelectPageListener((position, title) -> {
            showFragment(mInfo.get(title));
        });

        mViewBinding.activitySingerPlayTitle.setOnEdgeKeyRecyclerViewListener(this);

        // Once the global focus view loses focus it is made unfocusable, so later key navigation
        // skips it.
        mViewBinding.vActivitySingerPlay.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusable(false);
            }
        });

        // 接管焦点上方向
        mViewBinding.vActivitySingerPlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down D-pad up is consumed, moving focus to the title bar; other keys
                // pass through.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadUp(keyCode)) {
                        onRequestUp();
                        return true;
                    }
                }
                return false;
            }
        });

        mViewBinding.activitySingerPlayCover.setSingerCoverOperate(new SingerCoverView.SingerCoverOperate() {
            @Override
            public void onCollectClick() {
                // The collect state is the Integer stored under KEY_COLLECT by onRequestSingerInfo
                // or onRequestCollectSuccess; without an Integer tag, as before the info loads,
                // the click does nothing.
                Object tag = mViewBinding.activitySingerPlayCover.getTag(CoverView2.KEY_COLLECT);
                if (tag instanceof Integer) {
                    mPresenter.collectSinger(SingerPlayActivity.this, (Integer) tag, mTempSingerBean.getSinger_id());
                }
            }

            @Override
            public void playAllSong() {
                // Play-all is delegated to the current fragment and ignored before one exists.
                if (singerFragmentControl != null) {
                    singerFragmentControl.playAllSong();
                }
            }
        });
    }

    // Shows the fragment for a tag, creating it on first use through the provider below. Group1 is
    // visible only for the song-list tag; any other key, null included, hides it.
    private void showFragment(String key) {
        if (TextUtils.equals(KEY_TAG_SONG_LIST, key)) {
            ViewHelper.setVisible(mViewBinding.activitySingerPlayGroup1);
        } else {
            ViewHelper.setGone(mViewBinding.activitySingerPlayGroup1);
        }

        FragmentSwitcher.showFragment(getSupportFragmentManager(), key,
                new FragmentSwitcher.ContextProvider2() {
                    @Override
                    public Integer context() {
                        // Container view that FragmentSwitcher places the fragments into.
                        return R.id.activity_singer_play_content;
                    }

                    @Override
                    public BaseFragment createFragment(String key) {
                        // Only the album tag creates an album fragment; every other key falls
                        // through to a new song-list fragment.
                        if (TextUtils.equals(key, KEY_TAG_SONG_ALBUM)) {
                            singerFragmentControl = SingerAlbumFragment.newInstance();
                            mViewBinding.activitySingerPlayCover.showAndHidePlayAllSongBt(canHidePlayAllButton());
                            return singerFragmentControl.requestBaseFragment();
                        }
                        singerFragmentControl = SingerSongListFragment.newInstance();
                        return singerFragmentControl.requestBaseFragment();
                    }

                    @Override
                    public void selectFragment(Fragment f) {
                        // Runs when an existing fragment is shown again; the cast expects every
                        // fragment in this container to be a LoadablePlayFragment.
                        singerFragmentControl = (LoadablePlayFragment) f;
                        // 判断不是请求接口方式设置随机播放展示
                        if (mTempSingerBean != null) {
                            mViewBinding.activitySingerPlayCover.showAndHidePlayAllSongBt(canHidePlayAllButton());
                        }
                    }

                });
    }

    // True only when the current fragment's tag equals the song-list tag; for example, with the
    // album fragment current under TAG_SONG_ALBUM it gives false, and it is also false before any
    // fragment exists. The result drives the cover's play-all button.
    public boolean canHidePlayAllButton() {
        if (singerFragmentControl != null) {
            return TextUtils.equals(singerFragmentControl.requestBaseFragment().getTag(), KEY_TAG_SONG_LIST);
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later callers, and loadData then refetches the
        // singer.
        setIntent(intent);
        if (loadData(intent)) {
            // Fragments are looked up by tag rather than through singerFragmentControl, so both
            // the shown and the hidden fragment reload for the new singer; a fragment never
            // created comes back null and is skipped.
            Fragment songFragmentByTag = getSupportFragmentManager().findFragmentByTag(KEY_TAG_SONG_LIST);
            Fragment albumFragmentByTag = getSupportFragmentManager().findFragmentByTag(KEY_TAG_SONG_ALBUM);
            if (songFragmentByTag instanceof LoadablePlayFragment) {
                ((LoadablePlayFragment) songFragmentByTag).loadNewData();
            }
            if (albumFragmentByTag instanceof LoadablePlayFragment) {
                ((LoadablePlayFragment) albumFragmentByTag).loadNewData();
            }
        }
    }

    @Override
    public void onReload(View v) {
        // Retries only when an id was stored; the loading layout stays until the presenter reports
        // success or an error.
        if (!TextUtils.isEmpty(mSingerInfoVm.getSingerId())) {
            mLoadService.showCallback(LayoutLoading.class);
            mPresenter.loadSingerInfo(mSingerInfoVm.getSingerId());
        }
    }

    @Override
    public void onRequestFocus() {
        // The cover takes focus if it accepts it; otherwise focus goes to the floating window.
        if (mViewBinding.activitySingerPlayCover.requestFocus()) {
            return;
        }
        FloatingView.get().requestFocus();
    }

    @Override
    public void onRequestPageError(int code) {
        // The callback runs on the error layout's view: it focuses the retry button and, for code
        // 111 from a failed loadData, replaces the name label with the parameter-error text.
        mLoadService.showCallback(LayoutError.class);
        mLoadService.setCallBack(LayoutError.class, (context, view) -> {
            ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            if (code == 111) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText("参数错误");
            }
        });
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestSingerInfo(SingerBean singerBean) {
        // Cached before the cover is filled, so selectFragment and the collect click can use it.
        mTempSingerBean = singerBean;
        mLoadService.showSuccess();
        // Counts are shown as decimal strings, so an album_count of 12 becomes "12".
        mViewBinding.activitySingerPlayCover.setAlbumNum(String.valueOf(singerBean.getAlbum_count()));
        mViewBinding.activitySingerPlayCover.setSongNum(String.valueOf(singerBean.getSong_count()));
        mViewBinding.activitySingerPlayCover.setSingerName(singerBean.getSinger_name());
        mViewBinding.activitySingerPlayCover.setSingerIntro(singerBean.getIntro());
        mViewBinding.activitySingerPlayCover.setImageUrl(singerBean.getImgurl());
        mViewBinding.activitySingerPlayCover.showAndHidePlayAllSongBt(canHidePlayAllButton());
        // Stores the collect flag where onCollectClick reads it back.
        mViewBinding.activitySingerPlayCover.setTag(CoverView2.KEY_COLLECT, mTempSingerBean.getIscollect());

        ImageLoader.loadWithSize(mViewBinding.activitySingerPlayGlobalBg, singerBean.getImgurl(), 15, 6);
    }

    @Override
    public void onRequestCollectSuccess(int isCollect) {
        // Replacing the tag changes what the next collect click does: after a collect (1), the
        // next click cancels.
        mViewBinding.activitySingerPlayCover.setTag(CoverView2.KEY_COLLECT, isCollect);
    }

    @Override
    public boolean onRequestUp() {
        // Always consumes the key after moving focus into the title bar.
        ViewHelper.requestFocusDeep(mViewBinding.activitySingerPlayTitle);
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // 左侧边缘按键，焦点移至封面视图或悬浮窗
        onRequestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        // The right and up edges are not consumed.
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // Consumed when no fragment exists yet; otherwise consumed only if the fragment finds a
        // focus target.
        return singerFragmentControl == null || singerFragmentControl.requestFindFocus();
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public int funType() {
        return 60;
    }

    @Override
    public String from() {
        // Empty string before loadData has accepted an intent; after that, the from extra, which
        // is null when absent.
        if (this.intent == null) {
            return "";
        }
        return this.intent.getStringExtra("from");
    }
}
