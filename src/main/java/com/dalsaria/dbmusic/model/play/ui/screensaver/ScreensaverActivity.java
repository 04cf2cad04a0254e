/*
 * Screensaver that shows one of three bundled singer images, switching to a random one every ten
 * seconds, and tries to get music playing. If music is already playing, or a play-state event with
 * state 30 arrives, the activity finishes. Before finishing it shows the playlist manager's dialog
 * when the current song id differs from the last one seen. If nothing is queued, a loader built
 * from the intent extras fetches songs, and onDataResult passes them to the player. The image
 * timer lives until onDestroy disposes it.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.image.ImageLoader;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.ui.util.ToastHelper;
import app.core.AppManager;
import app.cache2.HttpRequestRegistry;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * No route parameters are declared; loadData passes the raw intent extras to the loader instead.
 */
@RRUri(uri = "music://screensaver")
public class ScreensaverActivity extends BaseActivity implements PageListener<SongBean> {
    public Random random;
    public List<String> imageUrls;
    public DBFrescoView imageView;
    /**
     * Created lazily in loadData and reused on later retries.
     */
    public SongDataFactorys songDataFactory;
    /**
     * Null when createData throws IllegalArgumentException.
     */
    public DataSource2 playDataLoader;
    /**
     * Set when the interval subscribes; disposed in onDestroy so images stop switching.
     */
    public Disposable timerDisposable;
    /**
     * Starts null, so the first playing song with a non-null id counts as a different song.
     */
    public String playingSongId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver);
        // Must follow setContentView, because initView looks up R.id.image.
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initViewState() {
    }

    private void initView() {
        random = new Random();
        imageUrls = new ArrayList<>();
        imageUrls.clear();
        imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1).toString());
        imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2).toString());
        imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3).toString());

        imageView = findViewById(R.id.image);
        // Shows an image at once, because the interval's first tick only comes after ten seconds.
        showRandomImage();
        // 每10秒切换一张随机图片
        Observable.interval(10L, TimeUnit.SECONDS).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<Long>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNextCompat(Long aLong) {
                showRandomImage();
            }
        });
    }

    private void loadData() {
        if (PlayerManager.getInstance().isPlaying()) {
            // Already playing: handled as if state 30 had arrived, so the activity finishes.
            onPlayStatusChanged(30);
            return;
        }

        if (MusicManager.getInstance().getQueueSize() != 0) {
            // The queue has songs, so playback resumes; finishing then waits for the state-30
            // event.
            PlayerManager.getInstance().play();
        } else {
            try {
                if (songDataFactory == null) {
                    songDataFactory = new SongDataFactorys(this);
                }
                // Can throw IllegalArgumentException, which is caught below and turns into a null
                // loader.
                playDataLoader = songDataFactory.createData(66);
                playDataLoader.restoreState(getIntent().getExtras());
            } catch (IllegalArgumentException e) {
                playDataLoader = null;
            }

            if (playDataLoader == null) {
                // Without a loader there is nothing to play, so the screen closes and a
                // parameter-error toast is shown.
                finish();
                ToastHelper.showToastOnMainThread(getString(R.string.playback_parameter_error));
            } else {
                // Results come back through onDataResult, onNotNextData or onError.
                playDataLoader.loadWithCallback(this, null);
            }
        }
    }

    private void showRandomImage() {
        // nextInt over the list size picks index 0, 1 or 2 with equal chance.
        String url = imageUrls.get(random.nextInt(imageUrls.size()));
        ImageLoader.load(imageView, url);
    }

    private void setListener() {
        RxBusHelper.bindPlayStatusChanged(this,
                 (integer, playStatusChangedEvent) -> {
                    // Only events whose first value is 1 are handled.
                    if (integer == 1) {
                        onPlayStatusChanged(playStatusChangedEvent.getState());
                    }
                }
        );
    }

    /**
     * Synchronized because it is called both from loadData and from the status listener.
     */
    private synchronized void onPlayStatusChanged(int newState) {
        if (newState != 30) {
            return;
        }

        // Stays false when nothing is playing or the song id is unchanged; in both cases the
        // activity finishes without a dialog.
        boolean isDifferentSong = false;
        if (PlayerManager.getInstance().isPlaying()) {
            SongBean song = PlayerManager.getInstance().getCurrentSong();
            if (song == null) {
                // A null song resets the stored id to empty and still counts as a change.
                playingSongId = "";
                isDifferentSong = true;
            } else if (!TextUtils.equals(playingSongId, song.getSongId())) {
                playingSongId = song.getSongId();
                isDifferentSong = true;
            }
        }

        if (isDifferentSong) {
            // Closing the dialog resets the screensaver helper's timer.
            AppManager.getInstance().getPlaylistManager().showDialog(this, () -> ScreensaverHelper.resetTimer());
        }
        // Runs whether or not the dialog was shown.
        finish();
    }

    @Override
    public void onError(int errorId) {
    }

    @Override
    public void onDataResult(List<SongBean> data, int curPage) {
        // An empty page triggers loadData again. With nothing playing and an empty queue, that
        // builds a new loader and reloads.
        if (data.size() == 0) {
            loadData();
            return;
        }

        // The page goes to the player at index 0, tagged with the loader's type and id.
        PlayerManager.getInstance().addSongList(playDataLoader.type(), playDataLoader.id(), data, 0);
    }

    @Override
    public void onNotNextData() {
        // Reaching the end of the data also restarts loading through loadData.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against destruction before the interval has subscribed.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

}
