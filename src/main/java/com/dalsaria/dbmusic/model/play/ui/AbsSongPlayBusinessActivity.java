/*
 * Hosts a song playback screen that swaps between a music page and an MV page, wrapping the
 * subclass layout in a load service that shows loading, error, network-error and login-error
 * states. onCreate builds the layout, then init reads playback parameters from the intent into a
 * PlayStateModeVm, creates the presenter and subscribes to bus events that update the current song
 * or switch pages. The presenter reports back through the IView callbacks, which update the view
 * model and call switchFragment. mCurrentShowFragment tracks the visible page and gets back, touch
 * and key events first. The login, reload and new-intent paths rerun playSongList with the
 * parameters held in the view model.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoginError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;
import com.zenderex.gamma.callback.GammaCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.util.call.Action;
import app.util.call.ParamAction;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.transceiver.fragment.contract.BackPressListener;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.constants.PlaybackStateProvider;
import app.ui.anim.FragmentSwitcher;
import app.paging.DataSource2;
import app.ui.util.ToastHelper;
import app.key.KeyEventHandler;
import app.rx.HttpObserver;
import app.base.util.BackgroundExecutor;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public abstract class AbsSongPlayBusinessActivity extends BusinessBaseActivity
        implements PlaybackStateProvider,
        FragmentSwitcher.ContextProvider2, MusicPlayContract.IView, GammaCallback.OnReloadListener {

    /**
     * Tag of the music detail page; switchFragment, createFragment, selectFragment and isIntercept
     * compare fragment tags against this or the MV tag.
     */
    public static final String KEY_PLAY_FRAMGNT_TAG = "PLAY_FRAMGNT_TAG";
    //MV播放 fragment tag
    public static final String KEY_PLAY_MV_FRAMGNT_TAG = "PLAY_MV_FRAMGNT_TAG";

    /**
     * Wraps the view from getLayoutView; it is set in onCreate before init runs, so every
     * page-state method below can use it.
     */
    public LoadService loadService;

    public PlayStateModeVm mPlayStateModeVm;
    public MusicPlayContract.Presenter mPresenter;
    /**
     * The page currently shown, set by createFragment and selectFragment and cleared in onDestroy;
     * it is null until a page is created, which is why the input handlers check it.
     */
    public BaseFragmentHost mCurrentShowFragment;
    /**
     * Last playlist type seen by onPlayListChange; it starts at 0, so a first event with type 0 is
     * ignored.
     */
    public int mCurrentPlayListType;

    /**
     * Written by onPause and onResume; volatile so reads from other threads see the latest value.
     */
    public volatile boolean isPause = false;

    @Override
    public abstract Integer context();

    //创建音乐播放详情页面
    public abstract BaseFragmentHost createMusicFragment();

    public abstract View getLayoutView();

    public abstract void initViewAndData();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass view must exist before registering, since the load service wraps it and the
        // wrapped layout, not the view itself, becomes the content.
        View view = getLayoutView();
        loadService = Gamma.getDefault().register(view, this);
        setContentView(loadService.getLoadLayout());
        loadService.showSuccess();

        init();
    }

    @Override
    public boolean requestMvIsPlaying() {
        if (isIntercept()) {
            BaseFragment baseFragment = mCurrentShowFragment.requestBaseFragment();
            if (baseFragment instanceof MvPlayFragment) {
                return ((MvPlayFragment) baseFragment).requestMvState();
            }
        }
        return false;
    }

    //初始化
    private void init() {
        // Order matters: subclass views first, then the intent data and presenter, then bus
        // listeners. setListener still runs if initData has already finished the activity.
        initViewAndData();
        initData();
        setListener();
    }

    private void initData() {
        // Scoped to this activity, so the same view model comes back across configuration changes.
        mPlayStateModeVm = ViewModelProviders.of(this).get(PlayStateModeVm.class);

        // Invalid intent parameters close the screen before the presenter is created, so
        // mPresenter stays null and onNewIntent later skips its work.
        if (!mPlayStateModeVm.initFromIntent(getIntent())) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            finish();
            return;
        }

        mPresenter = new MusicPlayPresenter(this);
        //显示引导页
        BeginnerSGuideDialog.showGuide(this, new Action() {
            @Override
            public void call() {
                mPresenter.playSongList(
                        mPlayStateModeVm.getDataSource(),
                        mPlayStateModeVm.getForciblySongMusic(),
                        mPlayStateModeVm.getForciblyMv()
                );
            }
        });
    }

    /**
     * Bus streams are kept in fields so onDestroy can unregister them.
     */
    public RxBus2<PlayMvEvent> playMvEventRxBusSubscription;
    public RxBus2<SwitchMusicPlayStateEvent> switchMusicPlayStateEventRxBusSubscription;

    //监听方法
    private void setListener() {

        // Event code 1 carries a play-state change and code 3 a playlist-type change; any other
        // code is ignored.
        RxBusHelper.bindPlayStatusChanged(this, (integer, playStatusChangedEvent) -> {
            if (integer == 1) {
                onPlayStatusChanged(playStatusChangedEvent);
            } else if (integer == 3) {
                onPlayListChange(playStatusChangedEvent.getPlayListType());
            }
        });

        //播放Mv
        playMvEventRxBusSubscription = RxBusHelper.observePlayMv();
        // The subscriber is bound to the same bus instance that it listens on.
        playMvEventRxBusSubscription
                .stream()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new PlayMvEventSubscriber(this,
                        Objects.requireNonNull(playMvEventRxBusSubscription)));

        //切换音乐播放状态  是否播放mv
        switchMusicPlayStateEventRxBusSubscription = RxBusHelper.observeSwitchMusicPlayState();
        switchMusicPlayStateEventRxBusSubscription
                .stream()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new SwitchPlayStateSubscriber(this,
                        Objects.requireNonNull(switchMusicPlayStateEventRxBusSubscription)));

        // After a login event, the login-error page is cleared only when the user is now valid and
        // that page is the one showing; other states are left alone.
        RxBusHelper.bindLogin(this, new Action() {
            @Override
            public void call() {
                if (MusicPermissions.isCurrentUserValid()) {
                    if (loadService.getCurrentCallback() == LayoutLoginError.class) {
                        loadService.showSuccess();
                    }
                }

            }
        });
    }

    @Override
    public void selectFragment(Fragment fragment) {
        // A fragment that is not a BaseFragmentHost leaves the previous page in
        // mCurrentShowFragment, and the tag check below then uses that page.
        if (fragment instanceof BaseFragmentHost) {
            mCurrentShowFragment = (BaseFragmentHost) fragment;
        }

        if (TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(),
                KEY_PLAY_FRAMGNT_TAG)) {
            // Selecting the music page resumes the player.
            PlayerManager.getInstance().play();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bus subscriptions are removed so events stop reaching this destroyed activity.
        if (switchMusicPlayStateEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(SwitchMusicPlayStateEvent.class, switchMusicPlayStateEventRxBusSubscription);
        }
        if (playMvEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(PlayMvEvent.class, playMvEventRxBusSubscription);
        }
        AppManager.getInstance().getEqualizer().dismissScreensaverDialog();
        // With no page referenced, the input handlers fall through to the default behaviour.
        mCurrentShowFragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;

    }


    /**
     * fragment 切换
     *
     * @param playType "MV" 切换到MV页面，其他切换到音乐页面
     */
    public void switchFragment(String playType) {
        String fragmentTag;
        // Only the exact string "MV" picks the MV page; "MUSIC", null or anything else picks the
        // music page.
        if (TextUtils.equals(playType, "MV")) {
            fragmentTag = KEY_PLAY_MV_FRAMGNT_TAG;
        } else {
            fragmentTag = KEY_PLAY_FRAMGNT_TAG;
        }
        // The requested page is already showing, so it is not replaced and keeps its state.
        if (mCurrentShowFragment != null && TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), fragmentTag)) {
            return;
        }
        // Passes this activity as the provider whose createFragment builds the page for the tag.
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), fragmentTag, AbsSongPlayBusinessActivity.this);
    }

    @Override
    public BaseFragment createFragment(String tag) {
        // Any tag other than the music tag builds a new MV page.
        if (TextUtils.equals(tag, KEY_PLAY_FRAMGNT_TAG)) {
            mCurrentShowFragment = createMusicFragment();
        } else {
            mCurrentShowFragment = MvPlayFragment.newInstance();
        }
        // mCurrentShowFragment points at the new page before it is returned, so it counts as
        // current before it is attached.
        return mCurrentShowFragment.requestBaseFragment();
    }

    //更新当前播放音乐
    @CallSuper
    public void updateSong(SongBean songBean) {
        // Off the main thread the song is posted instead of set, so bus subscribers and presenter
        // callbacks can call this directly. Subclasses that override it must call super.
        if (BackgroundExecutor.isMainThread()) {
            mPlayStateModeVm.setCurrentSong(songBean);
        } else {
            mPlayStateModeVm.postCurrentSong(songBean);
        }
    }

    @Override
    public void onRequestLoading() {
        super.onRequestLoading();
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageError(int code) {

        // The error code is not used; every page error shows the same layout, and the callback
        // moves focus to its retry button.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }

    @Override
    public void onRequestPageNetError() {

        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        super.onRequestPageSuccess();
        loadService.showSuccess();
    }

    /**
     * Shown when playback reports that login is needed; onReload then runs the login flow.
     */
    public void onRequestLogin() {

        loadService.showCallback(LayoutLoginError.class);

        loadService.setCallBack(LayoutLoginError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }

    @Override
    public void onReload(View v) {
        // With the login-error page showing, a retry first logs in. Playback restarts only if
        // login reports true, because the filter drops false and the chain then completes with no
        // result.
        if (loadService.getCurrentCallback() == LayoutLoginError.class) {
            Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                    AppManager.getInstance()
                            .getRefreshHandler()
                            .loginWithCallback(AbsSongPlayBusinessActivity.this, new ParamAction<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    e.onSuccess(aBoolean);
                                }
                            });
                }
            })
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(@NonNull Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    })
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            loadService.showSuccess();
                            mPresenter.playSongList(mPlayStateModeVm.getDataSource(), mPlayStateModeVm.getForciblySongMusic(),
                                    mPlayStateModeVm.getForciblyMv());
                        }

                        @Override
                        public void onSubscribed(Disposable d) {
                            // The subscription is registered with the presenter rather than kept
                            // here.
                            mPresenter.addDisposable(d);
                        }
                    });
        } else {
            // Any other error page just reloads the playlist with the stored parameters.
            loadService.showSuccess();
            mPresenter.playSongList(mPlayStateModeVm.getDataSource(), mPlayStateModeVm.getForciblySongMusic(),
                    mPlayStateModeVm.getForciblyMv());
        }
    }

    @Override
    public void onRequestCurrentSongAndSwitchMusic(SongBean currentSong) {
        // The song is updated before the switch so the page that is shown reads the current song.
        updateSong(currentSong);
        switchFragment("MUSIC");
    }

    @Override
    public void onRequestCurrentSongAndSwitchMv(SongBean currentSong) {
        updateSong(currentSong);
        switchFragment("MV");
    }

    @Override
    public void onRequestCurrentData(final SongBean bean) {
        // The presenter may call this off the main thread; both the update and the page switch are
        // moved onto the main thread.
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateSong(bean);
                changeFragment(bean, false);
            }
        });
    }

    public void changeFragment(SongBean playSong, boolean isFromSongList) {
        // Calls flagged as coming from the song list keep the current page.
        if(isFromSongList){
            return;
        }
        // Example: a song with mvId "m1" shows the MV page when MV priority is on or
        // MusicPermissions returns a playable code, and the music page otherwise; an empty mvId
        // always gives the music page.
        boolean isHasMv = !TextUtils.isEmpty(MusicPermissions.getPlayableCode(playSong))
                && !TextUtils.isEmpty(playSong.getMvId());

        if (!AppCore.getInstance().getStorage().isMvPriority() && !isHasMv
                || playSong == null || TextUtils.isEmpty(playSong.getMvId())) {
            switchFragment("MUSIC");
            return;
        }
        //播放mv
        switchFragment("MV");
    }

    @Override
    public void onBackPressed() {
        // A page implementing BackPressListener sees back first. If it returns false the activity
        // handles back at once; otherwise the page has consumed it and may run the action later to
        // finish the back press.
        if (mCurrentShowFragment != null && mCurrentShowFragment.requestBaseFragment() instanceof BackPressListener) {
            if (!((BackPressListener) mCurrentShowFragment.requestBaseFragment()).onBackPressed(new Action() {
                @Override
                public void call() {
                    onAbsBackPressed();
                }
            })) onAbsBackPressed();
        } else onAbsBackPressed();
    }

    private void onAbsBackPressed() {
        // If the default back handling throws, the activity is finished instead.
        try {
            super.onBackPressed();
        } catch (Exception e2) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current page gets each touch first, with a null view; returning true consumes it.
        if (mCurrentShowFragment != null && mCurrentShowFragment instanceof View.OnTouchListener
                && ((View.OnTouchListener) mCurrentShowFragment).onTouch(null, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events take the same path: the page's handler wins when it returns true, otherwise
        // default handling runs.
        if (mCurrentShowFragment != null && mCurrentShowFragment instanceof KeyEventHandler && ((KeyEventHandler) mCurrentShowFragment).onViewKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mCurrentShowFragment != null && mCurrentShowFragment instanceof KeyEventHandler && ((KeyEventHandler) mCurrentShowFragment).onViewKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (mCurrentShowFragment != null && mCurrentShowFragment instanceof KeyEventHandler && ((KeyEventHandler) mCurrentShowFragment).onViewKeyLongPress(keyCode, event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    //是否拦截
    @Override
    public boolean isIntercept() {
        // True only while the MV page is current; requestMvIsPlaying relies on this.
        if (mCurrentShowFragment == null) {
            return false;
        } else {
            String absFragmentTag = mCurrentShowFragment.requestBaseFragment().getTag();
            if (TextUtils.equals(absFragmentTag, KEY_PLAY_MV_FRAMGNT_TAG)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both fields are non-null only once initData has passed validation; before that a new
        // intent is ignored.
        if (mPlayStateModeVm != null) {
            if (mPresenter != null) {
                if (!mPlayStateModeVm.initFromIntent(intent)) {
                    ToastHelper.showToastOnMainThread("播放参数错误！");
                    finish();
                    return;
                }
                // The new intent replaces the playback parameters and restarts the playlist.
                mPresenter.playSongList(mPlayStateModeVm.getDataSource(),
                        mPlayStateModeVm.getForciblySongMusic(),
                        mPlayStateModeVm.getForciblyMv());

                // A playlist dialog left open from the previous intent is closed.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("PlayListDialogFragment");
                if (fragment instanceof PlayListDialogFragment) {
                    ((PlayListDialogFragment) fragment).dismiss();
                }
            }
        }
    }

    @Override
    public boolean isForciblyMusic(String songId) {
        // True only when a forced song id is set and equals songId; an empty forced id matches
        // nothing.
        if (TextUtils.isEmpty(mPlayStateModeVm.getForciblySongMusic())) {
            return false;
        } else {
            if (TextUtils.equals(mPlayStateModeVm.getForciblySongMusic(), songId)) {
                return true;
            } else {
                return false;
            }
        }
    }

    //播放状态改变
    public void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent) {
        int state = statusChangedEvent.getState();
        // State 30 refreshes the shown song and clears the forced song id, so isForciblyMusic
        // stops matching.
        if (state == 30) {
            //更新当前歌曲并清除强制播放的歌曲
            updateSong(PlayerManager.getInstance().getCurrentSong());
            if (!TextUtils.isEmpty(mPlayStateModeVm.getForciblySongMusic())) {
                mPlayStateModeVm.setForciblySongMusic("");
            }
        } else if (state == 11) {
            //需要登录
            onRequestLogin();
        }
    }

    public void onPlayListChange(int currentTypePlayList) {

        // Repeated events with the same playlist type do nothing.
        if (mCurrentPlayListType == currentTypePlayList) {
            return;
        }
        mCurrentPlayListType = currentTypePlayList;

        // Polls once per second on the timed-cache scheduler until the player is playing or tick 5
        // arrives. Ticks 0 to 4 each pass the current song to the audition check, and tick 5,
        // about six seconds in, maps to an empty source that completes with no item. If playback
        // starts at tick 2, ticks 0, 1 and 2 are checked and the stream ends.
        Observable.interval(1, TimeUnit.SECONDS, HttpRequestRegistry.getTimedCache())
                .takeUntil(tick -> PlayerManager.getInstance().isPlaying() || tick >= 5)
                .flatMap(aLong -> {
                    if (aLong >= 5) {
                        return Observer::onComplete;
                    }
                    return Observable.just(aLong);
                })
                .map(aLong -> PlayerManager.getInstance().getCurrentSong())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<SongBean>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        mPresenter.addDisposable(d);
                    }

                    @Override
                    public void onResult(SongBean currentSong) {
                        onRequestShowAuditionDialog(currentSong);
                    }
                });

    }

    //判断是否可以试听歌曲
    @Override
    public void onRequestShowAuditionDialog(SongBean currentSong) {
        // Only trial songs are handled, and only when the player has a data source whose sink
        // reports no more items.
        if (MusicPermissions.isTrialSong(currentSong)) {
            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
            if (dataSource != null) {
                if (!dataSource.createSink().hasMore()) {
                    dataSource.createSink().render(currentSong, new Action() {
                        @Override
                        public void call() {
                            SongBean currentSongTrial = PlayerManager.getInstance().getCurrentSong();
                            // A progress of 0 is sent as -1; any other value, such as 12000, is
                            // passed unchanged.
                            long progress = (long) PlayerManager.getInstance().getProgress();
                            PlayerManager.getInstance().updateProgress(currentSongTrial, progress == 0 ? -1 : progress);
                        }
                    });
                }
            }
        }
    }

}
