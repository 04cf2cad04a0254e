package app.playback.jump;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.annotations.Nullable;

import java.util.List;

import app.activityback.ActResultDispatcher.ActResultListener;
import app.core.AppCore;
import app.core.AppManager;
import app.jump.JumpLauncher;
import app.jump.handler.JumpCallback;
import app.base.util.NetworkUtils2;
import app.paging.DataSource2;
import app.player.client.MusicManager;
import app.rx.BaseTask;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.util.call.Action;

public class PlayJumper implements Navigator {

    @Override
    public void openSongList(Context context, String id, int type, String title, String imageUrl, String formPage) {
        JumpLauncher.launch(
                context,
                new JumpConfig("music://playsecondlist")
                        .addParameter("id", id)
                        .addParameter("type", String.valueOf(type))
                        .addParameter("url", imageUrl)
                        .addParameter("title", title)
                        .addParameter("copyright", String.valueOf(true))
                        .addParameter("from", formPage)
        );
    }

    /**
     * Uses the same route as openSongList with a fixed type "5". albumBean must be non-null
     * because its getters are called unchecked.
     */
    @Override
    public void openAlbum(Context context, AlbumBean albumBean) {
        JumpLauncher.launch(context, new JumpConfig("music://playsecondlist")
                .addParameter("id", albumBean.getAlbum_id())
                .addParameter("type", "5")
                .addParameter("from", albumBean.getFormPage()));
    }

    /**
     * The boolean travels as the string "true" or "false" under "listen_to".
     */
    @Override
    public void openPhone(Context context, boolean isListenTo) {
        JumpConfig jumpConfig = new JumpConfig("music://listento");
        jumpConfig.addParameter("listen_to", String.valueOf(isListenTo));
        JumpLauncher.launch(context, jumpConfig);
    }

    /**
     * Same route and fixed type "5" as openAlbum, but the id comes in directly instead of from an
     * AlbumBean.
     */
    @Override
    public void openPage(Context context, String id, String formPage) {
        JumpLauncher.launch(context, new JumpConfig("music://playsecondlist")
                .addParameter("id", id)
                .addParameter("type", "5")
                .addParameter("from", formPage));
    }

    @Override
    public void openArtist(Context activity, String artistId) {
        JumpLauncher.launch(activity, new JumpConfig("music://play")
                .addParameter("type", "11")
                .addParameter("id", artistId));
    }

    /**
     * A data source of type 66 leads to openPhone with listen_to "true". A null source or any
     * other type goes to openLogin without finishing.
     */
    @Override
    public void openMain(Context activity) {
        DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
        if (dataSource != null && dataSource.type() == 66) {
            openPhone(activity, true);
        } else {
            openLogin(activity, false);
        }
    }

    /**
     * Passes a null callback, so nothing is reported back to the caller.
     */
    @Override
    public void openLogin(Context activity, boolean isFinish) {
        openLoginWith(activity, isFinish, null);
    }

    /**
     * Launches the player page only when there is something to play: a current song, or a non-zero
     * MusicManager queue size. Otherwise it shows a toast on the main thread and launches nothing.
     * Example: no current song and a queue of 3 still opens the page with type "0".
     */
    @Override
    public void openLoginWith(Context activity, boolean isFinish, JumpCallback jumpCallback) {
        if (PlayerManager.getInstance().getCurrentSong() != null || MusicManager.getInstance().getQueueSize() != 0) {
            JumpConfig jumpConfig = new JumpConfig("music://play");
            jumpConfig.addParameter("type", String.valueOf(0));
            jumpConfig.addParameter("finish", String.valueOf(isFinish));

            JumpLauncher.launchWithCallback(activity, jumpCallback, jumpConfig);
        } else {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_songs_are_currently_playing));
        }
    }

    /**
     * The song id is attached only when the current data source type is non-zero.
     */
    @Override
    public void openSong(Context activity, SongBean songBean) {
        JumpLauncher.launch(activity, buildJumpConfig("music://play", songBean));
    }

    @Override
    public void openSearch(Context activity, String searchKey) {
        PlayerManager.getInstance().getDataSource();

        // Type "4" with the search key sent under "id".
        JumpConfig jumpConfig = new JumpConfig("music://play");
        jumpConfig.addParameter("type", String.valueOf(4));
        jumpConfig.addParameter("id", searchKey);

        JumpLauncher.launch(activity, jumpConfig);
    }

    @Override
    public void openUrl(Context activity, String mvPath) {
        // mvPath reaches the target as "isForciblyMv" only when a non-zero data source type
        // exists. Otherwise only "type" is sent.
        JumpLauncher.launch(activity, buildJumpConfigForMv("music://play", mvPath));
    }

    @Override
    public void showCollect(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        // Each show* method here launches one screensaver route built from the current data source
        // and the given song.
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-effect", songBean));
    }

    @Override
    public void showRemove(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-album", songBean));
    }

    @Override
    public void showDownload(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-magnetic", songBean));
    }

    @Override
    public void showAddToList(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-pure-simple", songBean));
    }

    @Override
    public void showShare(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-picture", songBean));
    }

    @Override
    public void showSingle(FragmentActivity activity, SongBean songBean, ActResultListener actResultListener) {
        JumpLauncher.launch(activity, buildJumpConfig("music://screensaver-lyric-play", songBean));
    }

    /**
     * Returns with a toast when the network is down. Otherwise it reads an integer from the
     * playlist store and dispatches. 0 opens the song, 1, 2, 3, 5 and 6 open fixed pages, and 4
     * first checks custom files. Any other value falls back. Pages open through AppManager's
     * playlist manager rather than through this instance.
     */
    @Override
    public void showSongMenu(FragmentActivity activity, SongBean songBean, @Nullable Action onAddOrAddNextCallback) {
        if (!NetworkUtils2.isConnected()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            return;
        }
        // Used here as a page selector, not as a level. Only the values 0 through 6 select a page.
        int startScreenSaver = AppCore.getInstance().getPlaylistStore().getVolume();
        XLog.e("jdoe startScreensaver " + startScreenSaver);
        if (startScreenSaver == 0) {
            AppManager.getInstance().getPlaylistManager().openSong(activity, songBean);
            return;
        }
        if (startScreenSaver == 1) {
            AppManager.getInstance().getPlaylistManager().showSingle(activity, songBean, null);
            return;
        }
        if (startScreenSaver == 2) {
            AppManager.getInstance().getPlaylistManager().showCollect(activity, songBean, null);
            return;
        }
        if (startScreenSaver == 3) {
            AppManager.getInstance().getPlaylistManager().showDownload(activity, songBean, null);
            return;
        }
        if (startScreenSaver == 4) {
            // the picture screensaver needs at least three pictures
            AppManager.getInstance().loadCustomFiles(new BaseTask<List<String>>() {
                @Override
                public void onNext(List<String> value) {
                    // Example: 2 files fall back, while 3 or more open showShare. value must be
                    // non-null since size() is called unguarded.
                    if (value.size() >= 3) {
                        AppManager.getInstance().getPlaylistManager().showShare(activity, songBean, null);
                    } else {
                        resetAndFallback(activity, songBean, onAddOrAddNextCallback);
                    }
                }

                // The disposable is not kept, so this load cannot be cancelled from here.
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                }

                @Override
                public void onError(RxCompatException e) {
                    // A failed load is handled the same way as too few files.
                    resetAndFallback(activity, songBean, onAddOrAddNextCallback);
                }
            });
            return;
        }
        if (startScreenSaver == 5) {
            AppManager.getInstance().getPlaylistManager().showRemove(activity, songBean, null);
            return;
        }
        if (startScreenSaver == 6) {
            AppManager.getInstance().getPlaylistManager().showAddToList(activity, songBean, null);
            return;
        }
        //播放
        resetAndFallback(activity, songBean, onAddOrAddNextCallback);
    }

    /**
     * Writes 0 through setQuality and then calls showDialog, which runs showSongMenu again with a
     * null song. That second pass reads the setting afresh, so its branch depends on what
     * getVolume returns after the write.
     */
    private void resetAndFallback(FragmentActivity activity, SongBean songBean, @Nullable Action onAddOrAddNextCallback) {
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        showDialog(activity, onAddOrAddNextCallback);
    }

    @Override
    public void showDialog(FragmentActivity activity, @io.reactivex.annotations.Nullable Action onAddOrAddNextCallback) {
        // The null song means any page opened on this pass receives no song, and
        // buildJumpConfigWithState then sends an empty song id.
        showSongMenu(activity, null, onAddOrAddNextCallback);
    }

    /**
     * jump config
     *
     * @param url url
     * @return JumpConfig
     */
    private JumpConfig buildJumpConfig(String url, SongBean song) {
        // Passes an empty MV path, so only a song id can be forced.
        return buildJumpConfigWithState(url, song, "");
    }

    /**
     * jump config for MV
     *
     * @param url    url
     * @param mvPath mvPath
     * @return JumpConfig
     */
    private JumpConfig buildJumpConfigForMv(String url, String mvPath) {
        // Passes a null song, which becomes an empty "isForciblySongMusic" value.
        return buildJumpConfigWithState(url, null, mvPath);
    }

    /**
     * jump config with the forced song or MV
     *
     * @param url    url
     * @param mvPath mvPath
     * @param song   song
     * @return JumpConfig
     */
    private JumpConfig buildJumpConfigWithState(String url, SongBean song, String mvPath) {
        JumpConfig jumpConfig = new JumpConfig(url);

        DataSource2<SongBean> dataSource2 = PlayerManager.getInstance().getDataSource();
        // A null data source counts as type 0.
        int type = dataSource2 == null ? 0 : dataSource2.type();

        jumpConfig.addParameter("type", String.valueOf(type));

        // Example: type 7, title "Top" and song id "42" add type "7", id "Top",
        // isForciblySongMusic "42" and isForciblyMv "". Type 0 adds only type "0".
        if (type != 0) {
            // dataSource2 is non-null here because a non-zero type only comes from an existing
            // source. The "id" parameter carries its title.
            jumpConfig.addParameter("id", dataSource2.getTitle());
            String songId = song == null ? "" : song.getSongId();
            jumpConfig.addParameter("isForciblySongMusic", songId);
            jumpConfig.addParameter("isForciblyMv", mvPath);
        }

        return jumpConfig;
    }
}
