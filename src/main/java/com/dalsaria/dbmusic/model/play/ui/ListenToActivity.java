/*
 * Runs the immersive play screen, keeping a cover pager, a lyrics view and a play control view in
 * step with the shared PlayerManager. onCreate sets up load services, reads whether to keep the
 * current playback, subscribes to player events and then loads songs. Songs come either from a
 * DataSource2, whose pages arrive in onDataResult, or straight from the player's playlist.
 * Play-state events pass through a PublishSubject that drops repeats and may wait on a latch for a
 * pending reload before it updates lyrics or covers, or closes the screen. A multi-click on D-pad
 * down clears the screen, pauses playback and reloads, and onDataResult releases the latch.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutListenLoading;
import com.dalsaria.dbmusic.databinding.ActivityListenToBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.adapter.ListenToCoverAdapter;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.image.ImageLoader;
import app.ui.anim.KeyEvents;
import app.ui.anim.SongInfoUtils;
import app.paging.DataSource2;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.ui.util.ToastHelper;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.helper.MultiClickDetector;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.rx.HttpObserver;
import app.util.collection.CollectionUtils;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

/**
 * Description:沉浸式播放界面
 */
@RRUri(uri = "music://listento", params = {@RRParam(name = "listen_to", type = Boolean.class)})
public class ListenToActivity extends BusinessBaseActivity implements ListenToContract.IView, PageListener<SongBean>, ObjectListener, GammaCallback.OnReloadListener {

    // Number of progress events dropped after a seek bar drag release; interceptorCount starts
    // equal to it, so nothing is dropped before the first release.
    public static final int interceptorMaxCount = 2;

    public ActivityListenToBinding inflate;
    public View inflateMagnetic;
    public ListenToContract.Presenter presenter;
    public ListenToCoverAdapter listenToCoverAdapter;
    public DataSource2<SongBean> mDataProvide;
    // Last play state let through the subject pipeline; the filter compares each new state with
    // it, so a repeated state is dropped.
    public int playState;
    // True when the intent asks to keep the player's current playback instead of loading a fresh
    // list.
    public boolean mThenPlay;
    public MultiClickDetector continuousHelper;
    public LoadService loadService;
    public LoadService mLyricsLoadService;
    public int interceptorCount = interceptorMaxCount;//拦截onPlayProgress的个数
    public PublishSubject<Integer> subject = PublishSubject.create();
    // Created only by the D-pad down reload and counted down in onDataResult; while it is
    // non-null, state events other than 22 wait on it for up to 20 seconds.
    public CountDownLatch mCountDownAfreshLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = ActivityListenToBinding.inflate(LayoutInflater.from(this));
        setContentView(inflate.getRoot());

        // The activity-level service sends retries to onReload; the second service only switches
        // the lyrics view between its loading layout and its content.
        loadService = Gamma.getDefault().register(this, this);
        mLyricsLoadService = Gamma.getDefault().register(inflate.lyricsView);

        // Order matters: initViewState sets mThenPlay and the presenter that loadData and
        // onDataResult use, and setListener subscribes to player events before loading starts.
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {
        //设置P控制
        presenter = new ListenToPresenter(this);
        //设置连续按键帮助类
        continuousHelper = new MultiClickDetector();
        // The extra key matches the router parameter; a missing extra means a fresh start, so the
        // player is stopped.
        mThenPlay = getIntent().getBooleanExtra("listen_to", false);
        if (!mThenPlay) {
            PlayerManager.getInstance().stop();
        }

        ViewHelper.requestFocusDeep(inflate.widthPlayView);
    }

    private void loadData() {
        // The provider is built once and reused; onReload and the empty-page path both re-enter
        // here.
        if (mDataProvide == null) {
            SongDataFactorys factorys = new SongDataFactorys(this);
            try {
                // An IllegalArgumentException from building or restoring the provider is treated
                // like a null provider: the screen closes and an error toast is shown.
                mDataProvide = factorys.createData(66);
                mDataProvide.restoreState(getIntent().getExtras());
            } catch (IllegalArgumentException ex) {
                mDataProvide = null;
            }
            if (mDataProvide == null) {
                finish();
                ToastHelper.showToastOnMainThread("播放参数错误！");
                return;
            }
        }
        SongBean songBean;
        // Without mThenPlay, songs come from the provider and arrive in onDataResult; with it, the
        // screen shows the player's own playlist at once.
        if (!mThenPlay) {
            mDataProvide.loadWithCallback(this, this);
        } else {
            // A current song that is not playing is passed to containsSong; with no current song,
            // an empty player falls back to the provider and songBean stays null, otherwise
            // chooseSong picks one.
            songBean = PlayerManager.getInstance().getCurrentSong();
            if (songBean != null) {
                if (!PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().containsSong(songBean);
                }
            } else if (PlayerManager.getInstance().isEmpty()) {
                mDataProvide.loadWithCallback(this, this);
            } else {
                songBean = PlayerManager.getInstance().chooseSong(true);
            }
            onRequestShowAuditionDialog(songBean);
            // Position 0 always builds a new adapter from the player's playlist.
            createAdapter(0, PlayerManager.getInstance().getPlayList());
            onRequestCurrentSong(songBean);
            mLyricsLoadService.showSuccess();
        }
    }

    private void setListener() {
        RxBusHelper.bindPlayStatusChanged(this, (type, event) -> {
            // Type 1 events carry a state, type 3 a play list type and type 2 a position and
            // duration; each is also forwarded to the play control view.
            if (type == 1) {
                onPlayStatusChanged(event.getState());
                inflate.widthPlayView.onPlayStatusChanged(event.getState());
            } else if (type == 3) {
                onPlayListChange(event.getPlayListType());
                inflate.widthPlayView.onPlayListChange(event.getType());
            } else if (type == 2) {
                // After a seek bar release sets interceptorCount to 0, the next two progress
                // events are dropped (0 to 1, then 1 to 2), and the third one passes.
                if (interceptorCount < interceptorMaxCount) {
                    interceptorCount++;
                    return;
                }
                onPlayProgress(event.getCurrent(), event.getDuration());
                inflate.widthPlayView.onPlayProgress(event);
            }
        });
        RxBusHelper.bindMusicPlayingSeekBarDragRelease(this, () -> interceptorCount = 0);
        //huds边缘滑动监听
        inflate.widthPlayView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener2() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

        });

        // Drops a state equal to the last one, records it, and on the home cache scheduler waits
        // for any pending reload latch; the state is then handled on the playlist cache scheduler.
        subject.filter((Predicate<Integer>) integer -> playState != integer)
                .observeOn(HttpRequestRegistry.getHomeCache())
                .doOnNext((Consumer<Integer>) integer -> playState = integer)
                .doOnNext((Consumer<Integer>) integer -> {
                    //第一次进入不需要阻塞进行
                    if (mCountDownAfreshLoad != null && integer != 22) {
                        try {
                            // If the latch is not counted down within 20 seconds, or the wait
                            // fails, the state is still handled.
                            mCountDownAfreshLoad.await(20, TimeUnit.SECONDS);
                        } catch (Exception ignored) {
                        }
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onDisposable(Disposable d) {
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Integer playState) {
                        // The parameter shadows the field of the same name. State 32 blanks the
                        // song details and shows the lyrics loading layout; every other state
                        // shows the lyrics content.
                        if (playState == 32) {
                            setLyrics(null);
                            mLyricsLoadService.showCallback(LayoutListenLoading.class);
                        } else {
                            mLyricsLoadService.showSuccess();
                        }

                        if (playState == 30) {
                            // The adapter is refilled from the player only when the player's queue
                            // holds more songs than the adapter; after that the current song is
                            // shown and scrolled to.
                            if (MusicManager.getInstance().getQueueSize() > listenToCoverAdapter.getCount()) {
                                List<SongBean> list = PlayerManager.getInstance().getPlayList();
                                listenToCoverAdapter.setSongs(list);
                                listenToCoverAdapter.notifyDataSetChanged();
                            }
                            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                            onRequestCurrentSong(songBean);
                        } else if (playState == 34
                                || playState == 23
                                || playState == 35
                                || playState == 12) {
                            clear();
                        }

                        // State 11 closes the screen, after the checks above have run.
                        if (playState == 11) {
                            finish();
                        }
                    }
                });

    }

    private void onPlayProgress(long current, long duration) {
        inflate.lyricsView.setLyricsTime(current);
    }

    private void onPlayStatusChanged(int status) {
        subject.onNext(status);
    }

    private void onPlayListChange(int changePlayListType) {
    }

    private void loadBg(SongBean songBean) {
        String bg = SongInfoUtils.getSongCover(songBean);
        Object tag = inflate.backgroundView.getTag();
        // the tag holds the cover already shown, so the same cover is not loaded twice
        if (!TextUtils.isEmpty(bg) && (tag == null || (tag instanceof String && !TextUtils.equals(bg, String.valueOf(tag))))) {
            ImageLoader.loadWithSize(inflate.backgroundView, bg, 16, 6);
            inflate.backgroundView.setTag(bg);
        }
    }

    private void createAdapter(int position, List<SongBean> songBeanList) {
        // Only a page above 1 with an existing adapter appends songs; page 0 or 1, or a missing
        // adapter, builds a new adapter that replaces the pager's content.
        if (listenToCoverAdapter != null && position > 1) {
            listenToCoverAdapter.addSongs(songBeanList);
            listenToCoverAdapter.notifyDataSetChanged();
        } else {
            listenToCoverAdapter = new ListenToCoverAdapter(this, () -> inflate.coverPager.getCurrentItem());
            listenToCoverAdapter.setSongs(songBeanList);
            inflate.coverPager.setAdapter(listenToCoverAdapter);
        }
    }

    private void findViewPageChildView(int index) {
        int childCount = inflate.coverPager.getChildCount();
        SongBean songBean = CollectionUtils.getOrDefault(listenToCoverAdapter.getSongs(), index, null);

        for (int i = 0; i < childCount; i++) {
            View childAt = inflate.coverPager.getChildAt(i);
            // The first child for which findPositionByTag returns -2 gets the cover for index, and
            // only if it is a DBFrescoView; an index past the list gives a null song.
            if (listenToCoverAdapter.findPositionByTag(index, childAt) == -2) {
                if (childAt instanceof DBFrescoView) {
                    ImageLoader.load((DBFrescoView) childAt, SongInfoUtils.getSongCover(songBean));
                }
                break;
            }
        }
    }

    @Override
    public void onNotNextData() {

    }

    @Override
    public void onObjectResult(int result, Object object) {

    }

    @Override
    public void onDataResult(List<SongBean> songBeanList, int page) {
        // Counting down first releases any state event waiting in the pipeline, even when the page
        // is empty.
        if (mCountDownAfreshLoad != null) {
            mCountDownAfreshLoad.countDown();
        }
        // An empty page re-enters loadData, which asks the provider again when mThenPlay is false.
        if (songBeanList.size() == 0) {
            loadData();
        } else {
            SongBean songBean = CollectionUtils.getOrDefault(songBeanList, 0, null);
            PlayerManager.getInstance().addSongList(mDataProvide.type(), mDataProvide.getTitle(), songBeanList, 0);
            createAdapter(page, songBeanList);
            inflate.coverPager.setCurrentItem(0, false);
            // The listen tip check runs only for pages 0 and 1.
            if (page <= 1) {
                presenter.checkListenTip();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subject != null) {
            // Completing the subject ends the state pipeline subscription.
            subject.onComplete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvents.isKeyDown(event)) {
            // Any key press reveals the play control view; a back press while the tip is visible
            // only hides the tip.
            inflate.widthPlayView.showView();
            if (KeyEvents.isBackKey(keyCode)) {
                if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
                    inflateMagnetic.setVisibility(View.GONE);
                    return true;
                }
            }

            if (KeyEvents.isDpadDown(keyCode)) {
                event.startTracking();
                // Only the first press of a held key counts, and the reload is skipped while the
                // lyrics already show the loading layout.
                if (event.getRepeatCount() == 0 && mLyricsLoadService.getCurrentCallback() != LayoutListenLoading.class) {
                    // When the detector fires, the screen is emptied, a new latch makes later
                    // state events wait, playback pauses and the provider loads again into
                    // onDataResult; resetClicks starts the next count from zero.
                    if (continuousHelper.onMultiClick(() -> {
                        if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
                            inflateMagnetic.setVisibility(View.GONE);
                        }
                        if (listenToCoverAdapter != null) {
                            listenToCoverAdapter.clearSongs();
                            listenToCoverAdapter.notifyDataSetChanged();
                        }
                        inflate.lyricsView.clear();
                        mLyricsLoadService.showCallback(LayoutListenLoading.class);
                        mCountDownAfreshLoad = new CountDownLatch(1);
                        PlayerManager.getInstance().pause();
                        mDataProvide.loadWithCallback(this, this);
                        continuousHelper.resetClicks();
                    })) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(int error) {
        // An error code that SongPlaybackHelper reports as retryable closes the screen; any other
        // code shows the error layout.
        if (SongPlaybackHelper.isRetryableCode(error)) {
            finish();
        } else {
            onRequestPageError(error);
        }
    }


//===========================================接口实现================================================

    @Override
    public void onReload(View v) {
        // Shows the loading layout and repeats loadData, which reuses an existing provider.
        loadService.showCallback(LayoutLoading.class);
        loadData();
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int error) {
        loadService.showCallback(LayoutError.class);
        // The callback moves focus to the retry button inside the error layout.
        loadService.setCallBack(LayoutError.class, (context, view) -> ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt)));
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    public void onRequestShowAuditionDialog(SongBean songBean) {
        // Only trial songs go on; the sink renders only when the player's data source has no more
        // pages, and its callback sets the current song's progress to -1.
        if (!MusicPermissions.isTrialSong(songBean)) {
            return;
        }
        DataSource2<SongBean> dataProvide = PlayerManager.getInstance().getDataSource();
        if (dataProvide != null) {
            if (!dataProvide.createSink().hasMore()) {
                dataProvide.createSink().render(songBean, () -> {
                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                    PlayerManager.getInstance().updateProgress(currentSong, -1L);
                });
            }
        }
    }

    @Override
    public void onRequestShowListenTip() {
        // A visible tip is left as it is; otherwise the stub is inflated and shown, and storage
        // records that the tip was shown, which checkListenTip reads.
        if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
            return;
        }
        inflateMagnetic = inflate.magneticStub.inflate();
        inflateMagnetic.setVisibility(View.VISIBLE);
        AppCore.getInstance().getStorage().setListenTipShown();
    }

    private void onRequestCurrentSong(SongBean songBean) {
        loadBg(songBean);
        setLyrics(songBean);
        // The page is marked successful only while playing and when success is not already shown.
        if (PlayerManager.getInstance().isPlaying() && loadService.getCurrentCallback() != SuccessCallback.class) {
            onRequestPageSuccess();
        }
        if (listenToCoverAdapter != null) {
            int position = listenToCoverAdapter.replaceSong(songBean);
            // On -1 the pager is left where it is.
            if (position == -1) return;
            inflate.coverPager.setCurrentItem(position, true);
            findViewPageChildView(position);
        }
    }


    private void setLyrics(SongBean songBean) {
        // A null song blanks the album, name and singer. An empty lyric text shows the no-lyric
        // state, a non-empty one is set with the song id, and a missing song or song info sets
        // empty lyrics.
        if (songBean == null) {
            inflate.lyricsView.setAlbum("");
            inflate.lyricsView.setSongName("");
            inflate.lyricsView.setSinger("");
        } else {
            inflate.lyricsView.setAlbum(songBean.getAlbum_name());
            inflate.lyricsView.setSongName(songBean.getSongName());
            inflate.lyricsView.setSinger(songBean.getSingerName());
        }
        if (songBean != null && songBean.getSongInfoBean() != null) {
            if (TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
                inflate.lyricsView.setNoLyric();
            } else {
                inflate.lyricsView.setLyrics(songBean.getSongId(), songBean.getSongInfoBean().getLyric());
            }
        } else {
            inflate.lyricsView.setLyrics("");
        }
    }

    private void clear() {
        inflate.lyricsView.setAlbum("");
        inflate.lyricsView.setSongName("");
        inflate.lyricsView.setSinger("");
        inflate.lyricsView.setLyrics("");
        // setLyrics(null) sets the same empty values again.
        setLyrics(null);

    }
}
