/*
 * Hosts a song-list screen opened by router URI. It parses intent extras into a data source kept
 * in a PlayViewModelVm, loads pages of songs and the list's header object through its page and
 * object listener callbacks, and shows them in a SongListFragment under an animated cover view.
 * The presenter is created lazily and handles collecting, deleting all records and tracking
 * subscriptions, while two bus subscribers reload or prune the list. A page-state observer,
 * registered only after the intent is parsed, drives the slide-in title panel and the play-all
 * button.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.LiveEventObserver;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayListBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.view.CoverView2;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.activity.ActivityTracker;
import app.rx.HttpObserver;
import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.core.music.common.helper.exit.ExitHelper;
import app.ui.util.ToastHelper;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.paging.DataSource2;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.transceiver.fragment.contract.Reloadable;
import app.playlist.anim.PlayListAnimator;
import app.device.EventReporter;
import app.cache2.HttpRequestRegistry;
import app.helper.MusicViewUtils;
import app.helper.SongPlaybackHelper;
import app.util.optional.Optional;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

@RRUri(
        uri = "music://playsecondlist",
        params = {
                @RRParam(name = "id"),
                @RRParam(name = "song_list_type", type = Integer.class),
                @RRParam(name = "type", type = Integer.class),
                @RRParam(name = "url"),
                @RRParam(name = "copyright", type = Boolean.class),
                @RRParam(name = "from"),
                @RRParam(name = "list_type"),
                @RRParam(name = "title")
        }
)
public class MusicPlayListActivity extends BusinessBaseActivity
        implements Reloadable, PageListener<SongBean>, ObjectListener, FragmentSwitcher.ContextProvider2, SongListFragment.OnSelectItemListener, MusicPlayListContract.IView {

    // Inflated in onCreate before anything else touches views; every later method assumes it is
    // set.
    public ActivityMusicPlayListBinding binding;
    // Title copied from the header object in onDataResult and stamped onto each loaded song.
    public String listTitle;
    public SongListFragment songListFragment;
    public RxBus2<PlayRecordEvent> playRecordSubscription;
    public RxBus2<CollectSongEvent> collectSongSubscription;

    public PlayViewModelVm viewModel;
    public int songListType;
    public String from;

    public MusicPlayListContract.Presenter presenter;

    public SongDataFactorys dataFactory;

    public boolean shouldAnimate;
    // Latest header object from onObjectResult, either a playlist DataBean or an AlbumBean;
    // onBackPressed passes whether it has arrived to the cover's exit animation.
    public Object data;
    // Cover URL from the intent; later cover URLs equal to it are not fetched again for the
    // background.
    public String url;

    public String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        binding = ActivityMusicPlayListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        // handleIntent must run before setListener, because setListener reads viewModel and
        // viewModel is created while the intent is parsed; an intent it cannot parse closes the page.
        handleIntent(getIntent());
        if (isFinishing()) return;
        setListener();
    }

    private void initView() {
    }

    public PlayViewModelVm getViewModel() {
        return viewModel;
    }

    public void requestLoadData() {
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Without the animated entry this falls through to the default back handling; with it, the
        // cover plays its exit animation first and then hands off to exit().
        if (shouldAnimate) {
            binding.cover.doOutAnim(data != null, this::exit);
        } else {
            super.onBackPressed();
        }
    }

    private void exit() {
        // When ExitHelper reports onExit, PlayListAnimator hides the list; the other two callbacks
        // do nothing.
        ExitHelper.with(this).setCallback(new ExitHelper.Callback() {
            @Override
            public void onExit() {
                PlayListAnimator.hidePlayList(MusicPlayListActivity.this, binding, null);
            }

            @Override
            public void onShow(View anchor) {

            }

            @Override
            public void onDismiss() {

            }
        }).show(this);
    }

    private void handleIntent(Intent intent) {
        if (!parseIntentOrExit(intent)) {
            return;
        }
        // With animation, loading waits until the show animation ends; otherwise the background is
        // revealed and loading starts at once.
        if (shouldAnimate) {
            PlayListAnimator.showPlayList(this, binding, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loadData();
                }
            });
        } else {
            binding.bg.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    // Returns true when the new intent parsed, or when an earlier data source is still in place,
    // as after onNewIntent, so a bad later intent keeps the current list instead of closing the
    // page.
    private boolean parseIntentOrExit(Intent intent) {
        if (parseIntent(intent)) {
            return true;
        }
        if (viewModel != null && viewModel.getDataSource() != null) {
            return true;
        }
        ToastHelper.showToastOnMainThread(getString(R.string.data_error_please_try_again));
        finish();
        return false;
    }

    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Missing integer extras default to 0 and a missing isanim to false.
        songListType = intent.getIntExtra("song_list_type", 0);
        int type = intent.getIntExtra("type", 0);
        shouldAnimate = intent.getBooleanExtra("isanim", false);
        this.url = intent.getStringExtra("url");
        // Concatenating with an empty string keeps from non-null; an absent extra becomes the text
        // null.
        from = "" + intent.getStringExtra("from");
        this.title = intent.getStringExtra("title");
        // The factory is built once and reused for later intents.
        if (dataFactory == null) {
            dataFactory = new SongDataFactorys(this);
        }
        DataSource2 dataSource2 = null;
        // An IllegalArgumentException from createData or restoreState is treated the same as no
        // data source.
        try {
            dataSource2 = dataFactory.createData(type);
            dataSource2.restoreState(intent.getExtras());
        } catch (IllegalArgumentException ignore) {
            dataSource2 = null;
        }

        // Finishing here only happens on a first parse; with a source already loaded the call just
        // returns false and the page stays.
        if (dataSource2 == null) {
            if (viewModel == null || viewModel.getDataSource() == null) {
                finish();
                ToastHelper.showToastOnMainThread(getString(R.string.playback_parameter_error));
            }
            return false;
        }

        // The view model is fetched once, so later intents replace its data source rather than its
        // instance.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(PlayViewModelVm.class);
        }
        XLog.i("mDataProvide-->" + dataSource2.id());
        viewModel.setDataSource(dataSource2);
        // The same URL feeds both the cover image and the background bitmap below.
        binding.cover.loadImageUrl(this.url);
        loadImageUrl(this.url);
        ensurePresenter();
        return true;
    }

    private void loadData() {
        // Starts page loading with this activity as both page and object listener, then shows the
        // list fragment in the container from context().
        viewModel.getDataSource().loadWithCallback(this, this);
        FragmentSwitcher.showFragment(getSupportFragmentManager(), "songlistFragment", this);
    }

    private void loadImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Requests a 192 by 108 bitmap, a tenth of 1920 by 1080, for the background.
        ImageLoader.fetchBitmap(this, url, 1920 / 10, 1080 / 10, new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                Observable.just(bitmap).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<Bitmap>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // The subscription is handed to the presenter; if the activity is already
                        // destroyed no presenter is created and the subscription is not
                        // registered.
                        ensurePresenter();
                        if (presenter != null) {
                            presenter.addDisposable(d);
                        }
                    }

                    @Override
                    public void onResult(Bitmap bitmap) {
                        binding.bg.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void setListener() {
        // Menu key first tries to focus the cover; only if that fails does the song list fragment
        // get the request.
        MusicViewUtils.bindMenuKeyListener(() -> {
            if (!binding.cover.requestFocus()) {
                return songListFragment.requestFocus();
            }
            return false;
        });
        // Both subscriptions are kept in fields so onDestroy can unregister them.
        collectSongSubscription = RxBusHelper.observeCollectSong();
        collectSongSubscription.observe().observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new CollectSongObserver(this, Objects.requireNonNull(collectSongSubscription)));
        playRecordSubscription = RxBusHelper.observePlayRecord();
        playRecordSubscription.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayRecordObserver(this, Objects.requireNonNull(playRecordSubscription)));

        binding.cover.setFunctionClickListener(new CoverView2.FunctionClickListener() {
            @Override
            public void onDeleteAllClick() {
                // Each cover action also reports an event with the current data source type and an
                // action name.
                showDeleteDialog();
                int type = viewModel.getDataSource().type();
                EventReporter.getInstance().getReportApi().reportSongListDetail(type, "unfavorite");
            }

            @Override
            public void onCollectClick() {
                collectPlayList();
                int type = viewModel.getDataSource().type();
                EventReporter.getInstance().getReportApi().reportSongListDetail(type, "favorite");
            }

            @Override
            public void playAllSong() {
                if (songListFragment != null) {
                    songListFragment.requestPlayAllSong();
                }
                int type = viewModel.getDataSource().type();
                EventReporter.getInstance().getReportApi().reportSongListDetail(type, "play_all");

            }
        });

        // State 4 hides the panel only when the list is empty, states 2, 5 and 6 always hide it,
        // and any other state shows it; the play-all button is shown only in that last case.
        LiveEventObserver.observeEvent(viewModel.getPageStateLiveData(), this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pageState) {
                if (pageState == 4) {
                    if (viewModel.isSongListEmpty()) {
                        hidePanel();
                    }
                    binding.cover.showAndHidePlayAllSongBt(false);
                } else if (pageState == 2 || pageState == 5 || pageState == 6) {
                    hidePanel();
                    binding.cover.showAndHidePlayAllSongBt(false);
                } else {
                    showPanel();
                    binding.cover.showAndHidePlayAllSongBt(true);
                }

            }
        });
    }

    // The collect tag is set by onObjectResult and onRequestCollectSuccess; before a header object
    // arrives there is no Integer tag and the click does nothing.
    private void collectPlayList() {
        Object tag = binding.cover.getTag(CoverView2.KEY_COLLECT);
        if (tag instanceof Integer) {
            Optional.ofNullable(viewModel.getDataSource()).ifPresent(dataSource -> {
                ensurePresenter();
                if (presenter != null) {
                    // Passes the current collect value along with the source id, source type and
                    // the intent's song_list_type.
                    presenter.addToFavorites(MusicPlayListActivity.this, (Integer) tag, viewModel.getDataSource().id(), viewModel.getDataSource().type(), songListType);
                }
            });
        }
    }

    // Creates the presenter lazily and never after the activity is destroyed, so callers must
    // still check it for null.
    private void ensurePresenter() {
        if (presenter == null) {
            if (isDestroyeds()) {
                return;
            }
            presenter = new MusicPlayListPresenter(this);
        }
    }

    public BConfirmationBoxDialog deleteDialog;
    private void showDeleteDialog() {
        // No dialog for an empty list, and no second dialog while one is already showing.
        if (viewModel.isSongListEmpty()) {
            return;
        }
        Dialog deleteDialog = this.deleteDialog;
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        this.deleteDialog = new BConfirmationBoxDialog(this, "提示", "删除全部记录后不可恢复，确定要删除吗？", "全部删除", "取消删除");
        // On confirm, records are deleted only when the cover carries a collect tag and a data
        // source exists.
        this.deleteDialog.setCallback(() -> {

            Object tag = binding.cover.getTag(CoverView2.KEY_COLLECT);
            if (tag instanceof Integer) {
                Optional.ofNullable(viewModel.getDataSource()).ifPresent(dataSource -> {
                    ensurePresenter();
                    ensurePresenter();
                    if (presenter != null) {
                        presenter.deleteAllRecords();
                    }
                });
            }
        });
        this.deleteDialog.show();
    }

    private void showPanel() {
        // Already visible means already shown or sliding in, so the animation is not restarted.
        if (binding.titleMask.getVisibility() == View.VISIBLE) {
            return;
        }
        // The panel starts offset to the right by a size ResourceUtils resolves from 220, slides
        // to 0 in 300 ms, then schedules hideTask to hide it 4000 ms later.
        binding.titleMask.setTranslationX(ResourceUtils.getDimensionPixelSize(this, 220));
        ViewHelper.setVisible(binding.titleMask);
        binding.titleMask.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.titleMask.postDelayed(hideTask, 4000);
            }
        }).setDuration(300).start();
    }

    private void hidePanel() {
        // Nothing to hide when the panel is not visible, which also keeps repeated calls from
        // animating twice.
        if (binding.titleMask.getVisibility() != View.VISIBLE) {
            return;
        }

        // The panel slides right by 300 over 300 ms and is set gone when that ends.
        binding.titleMask.animate()
                .setDuration(300)
                .translationX(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.setGone(binding.titleMask);
                    }
                }).start();
        // At the same time the content moves up by a size resolved from -60 over 500 ms, and at
        // the end its bottom margin is set from a size resolved from 20.
        binding.content.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.content.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.bottomMargin = ResourceUtils.getDimensionPixelSize(MusicPlayListActivity.this, 20);
                            binding.content.setLayoutParams(layoutParams);
                        }
                    }
                })
                .translationY(ResourceUtils.getDimensionPixelSize(MusicPlayListActivity.this, -60))
                .setDuration(500).start();
        // Lets the fragment adjust its menu view to the new layout.
        if (songListFragment != null) {
            songListFragment.moveMenuView();
        }
    }

    // Held in a field so the very instance posted in showPanel can be removed in onDestroy.
    public Runnable hideTask = () -> {
        hidePanel();
    };

    @Override
    public void reload() {

    }

    @Override
    public Integer context() {
        // Container view id where FragmentSwitcher places the list fragment.
        return R.id.activity_every_day_vwp_content;
    }

    @Override
    public BaseFragment createFragment(String whant) {
        // Keeps a reference to the new fragment, which the menu key, play-all and layout code call
        // into.
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        return songListFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both bus subscriptions and any pending auto-hide of the title panel.
        if (collectSongSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongSubscription);
        }
        if (playRecordSubscription != null) {
            RxBus.getInstance().unregister(PlayRecordEvent.class, playRecordSubscription);
        }
        binding.titleMask.removeCallbacks(hideTask);
    }

    @Override
    public void onError(int errCode) {
        hidePanel();
        // Codes that SongPlaybackHelper treats as retryable close the page instead of showing an
        // error state.
        if (SongPlaybackHelper.isRetryableCode(errCode)) {
            finish();
            return;
        }
        // Posted to the cover's queue; the error state is set only when no songs are shown, so an
        // error while paging keeps the current list. Example: errCode -10001 gives state 5, any
        // other non-retryable code gives state 2.
        binding.cover.post(new Runnable() {
            @Override
            public void run() {
                binding.cover.doInAnim();
                if (viewModel.isSongListEmpty()) {
                    viewModel.setPageState(errCode == -10001 ? 5 : 2);
                }
            }
        });
    }

    @Override
    public void onNotNextData() {
        // Only an empty list switches to state 4; running out of further pages with songs shown
        // changes nothing.
        if (viewModel.isSongListEmpty()) {
            viewModel.setPageState(4);
            hidePanel();
        }
    }

    @Override
    public void onDataResult(List<SongBean> songBeanList, int position) {
        // Emptiness is captured before the new page is applied, so the panel below is shown only
        // when the first non-empty page arrives.
        boolean songListEmpty = viewModel == null || viewModel.isSongListEmpty();
        boolean empty = songBeanList == null || songBeanList.isEmpty();
        if (data instanceof PlayListHttpResponse.DataBean) {
            listTitle = ((PlayListHttpResponse.DataBean) data).getTitle();
        } else if (data instanceof AlbumBean) {
            listTitle = ((AlbumBean) data).getTitle();
        }
        String listType = getIntent().getStringExtra("list_type");
        if (!empty) {
            // Each song is stamped with where it came from: page origin, source id and type, list
            // title and the intent's list_type.
            for (SongBean songBean : songBeanList) {
                songBean.setPageFrom(from);
                songBean.setFromId(viewModel.getDataSource().id());
                songBean.setFromType(viewModel.getDataSource().type() + "");
                songBean.setFromTitle(listTitle);
                songBean.setListType(listType);
            }
        }
        // Position 0 or 1 replaces the list, any higher position appends. Example: position 1
        // calls loadSongs, position 2 calls addSongs.
        if (position <= 1) {
            viewModel.loadSongs(songBeanList);
        } else {
            viewModel.addSongs(songBeanList);
        }
        if (songListEmpty && !empty) {
            showPanel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-parses and reloads for the new intent, then asks the fragment to scroll.
        handleIntent(intent);
        if (songListFragment != null) {
            songListFragment.scrollToPosition();
        }
    }

    @Override
    public void onObjectResult(int kind, Object data) {
        this.data = data;
        if (data instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean listBean = (PlayListHttpResponse.DataBean) data;
            int iscollect = listBean.getIscollect();
            // An empty header title keeps the title taken from the intent.
            if (!TextUtils.isEmpty(listBean.getTitle())) {
                title = listBean.getTitle();
            }
            binding.cover.setType(viewModel.getDataSource().type(), title, listBean.getSubtitle(), iscollect);
            binding.cover.setTag(CoverView2.KEY_COLLECT, iscollect);
            String listUrl = SongInfoUtils.getPlaylistCover(listBean);

            // When the playlist has no image, came from square and the intent gave a cover URL,
            // the intent cover is kept; this return also skips the cover entry animation below.
            if (TextUtils.isEmpty(listBean.getImg()) && TextUtils.equals(from, "square") && !TextUtils.isEmpty(url)) {
                return;
            }
            binding.cover.loadImageUrl(listUrl);
            // The background is refetched only for a non-empty URL that differs from the intent's.
            if (!TextUtils.isEmpty(listUrl) && !TextUtils.equals(listUrl, url)) {
                loadImageUrl(listUrl);
            }
        } else if (data instanceof AlbumBean) {
            AlbumBean albumBean = (AlbumBean) data;
            String albumCover = SongInfoUtils.getAlbumCover(albumBean);
            int iscollect = albumBean.getIscollect();
            binding.cover.setType(viewModel.getDataSource().type(), albumBean.getTitle(), albumBean.getSubtitle(), iscollect);
            binding.cover.loadImageUrl(albumCover);
            if (!TextUtils.equals(albumCover, url)) {
                loadImageUrl(albumCover);
            }
            binding.cover.setTag(CoverView2.KEY_COLLECT, iscollect);
        }
        binding.cover.doInAnim();
    }

    @Override
    public void onRequestCollectSuccess(int iscollect) {
        // Updating the tag means the next collect click sends the new collect value.
        binding.cover.setTag(CoverView2.KEY_COLLECT, iscollect);
    }

    @Override
    public void onRequestFinish() {
        finish();
    }

    // Empties the list and sets state 4, so the page-state observer hides the panel and play-all
    // button.
    @Override
    public void clearPlayList() {
        viewModel.loadSongs(new ArrayList<>());
        viewModel.setPageState(4);
        binding.cover.hideOperation();
    }

    @Override
    public boolean onLeftKey() {
        return false;
    }

    @Override
    public boolean onBackKey() {
        // Focus goes to the cover, or to the floating view if the cover refuses; the key is always
        // consumed.
        if (!binding.cover.requestFocus()) {
            FloatingView.get().requestFocus();
        }
        return true;

    }

    @Override
    public void onLoadMore(int position) {
        // Position 0 loads through the data source with this activity as listener, and any other
        // position refreshes it.
        if (position == 0) {
            viewModel.getDataSource().loadWithCallback(this, this);
        } else {
            viewModel.getDataSource().refresh(this);
        }
    }

    @Override
    public boolean onSongClick(int position, SongBean data) {
        if (data != null) {
            // Reports the click only for a non-null song; returning false leaves the click to the
            // caller's own handling.
            EventReporter.getInstance().getReportApi().reportSongListDetailBySong(viewModel.getDataSource().type(), "list", data.getSongId(), "song", data.getSongName(), position);
        }
        return false;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }
}
