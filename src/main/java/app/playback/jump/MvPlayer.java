/*
 * Routes songs that carry an MV id to an MV screen instead of audio playback, falling back to the
 * inherited player otherwise. startPlayback and onPlayFailed look at the top activity through
 * ActivityTracker. When that activity is a PlaybackStateProvider that intercepts or accepts MV
 * play, they post play-MV and switch-state events on RxBusHelper and store the song id in the
 * music store, instead of starting the base player. currentSong2 holds the song of the latest
 * startPlayback call, or a failed song that was rerouted to MV. The MvPlayStateObserver registered
 * in the constructor forwards MV state events only for that song. The strings list holds one-shot
 * song ids that checkSourceReady consumes to force plain music playback.
 */
package app.playback.jump;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;

import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityTracker;
import app.constants.PlaybackStateProvider;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.player.client.MusicManager;
import app.event.bus.RxBus2;

public class MvPlayer extends PlayerControlImpl {

    /**
     * Obtained once in the constructor; the same bus instance is handed to the observer as its
     * enclosing instance.
     */
    public final RxBus2<MvPlayState> playStateBus;

    /**
     * Set at the start of every startPlayback call, including to null, and by the MV branch of
     * onPlayFailed; the state observer drops events whose song id differs from it.
     */
    public SongBean currentSong2;

    /**
     * Song ids that must play as music. Duplicates are kept and checkSourceReady removes one
     * occurrence per match, so an id added twice passes that check twice.
     */
    public List<String> strings = new ArrayList<>();

    public void addForcedMusic(String musicId) {
        strings.add(musicId);
    }

    /**
     * Subscribes at construction, so every MvPlayer instance registers its own observer on the
     * bus.
     */
    public MvPlayer() {
        playStateBus = RxBusHelper.observeMvPlayState();
        playStateBus.observe().subscribe(new MvPlayStateObserver(this, playStateBus));
    }


    /**
     * Overridden only to mark the inherited result nullable; the behaviour is the base class's.
     */
    @Nullable
    @Override
    public SongBean getCurrentSong() {
        return super.getCurrentSong();
    }

    /**
     * Reports no source when MV priority is on and the top screen intercepts, so the MV path wins;
     * otherwise a song has a source only if MusicPermissions.hasMv is false for it and the base
     * check passes.
     */
    @Override
    public boolean hasSourceUrl(SongBean song) {
        if (AppCore.getInstance().getStorage().isMvPriority() && isInterceptingActivity()) {
            return false;
        }

        return !MusicPermissions.hasMv(song) && super.hasSourceUrl(song);
    }

    /**
     * A top activity that reports its MV as playing makes this true even when the base player is
     * idle; any other screen falls through to the base state.
     */
    @Override
    public boolean isPlaying() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity instanceof PlaybackStateProvider) {
            if (((PlaybackStateProvider) activity).requestMvIsPlaying()) {
                return true;
            }
        }
        return super.isPlaying();
    }

    @Override
    public void startPlayback(SongBean song, int position, long playbackPosition) {
        currentSong2 = song;
        // Songs without an MV id always end in normal playback; an intercepting screen is first
        // told to switch back to music mode.
        if (song == null || TextUtils.isEmpty(song.getMvId())) {
            //无mvId
            if (isInterceptingActivity()) {
                //NOTE:切完歌曲后，如果是Intercepting界面，要切回歌曲
                RxBusHelper.postSwitchMusicPlayState("MUSIC");
            }
            super.startPlayback(song, position, playbackPosition);
            return;
        }


        // MV handling here needs MV priority or a non-empty playable code; each branch ends in one
        // outcome: the top screen plays the MV, an intercepting screen gets play-MV events, or the
        // base player starts.
        boolean isVip = AppCore.getInstance().getStorage().isMvPriority();
        boolean hasTicket = !TextUtils.isEmpty(MusicPermissions.getPlayableCode(song));
        if (isVip || hasTicket) {
            boolean isNeedVip = MusicPermissions.isSongPlayable(song.getMvId());
            if (isNeedVip) {
                // Returns early only when the top screen accepted the MV; otherwise control falls
                // through to the intercepting check.
                if (tryPlayInActivity(song)) return;

            }
            if (isInterceptingActivity()) {
                RxBusHelper.postPlayMv(song);
                RxBusHelper.postSwitchMusicPlayState("MV");
                // Storing the song id keeps the music store's current song in step even though the
                // base player is not started.
                AppCore.getInstance().getMusicStore().setCurrentSongId(song.getSongId());
                return;
            }
            super.startPlayback(song, position, playbackPosition);
            return;
        }

        // Without priority or a code, an intercepting screen still takes the MV, skipping the
        // playable check and the top-screen attempt.
        if (isInterceptingActivity()) {
            RxBusHelper.postPlayMv(song);
            RxBusHelper.postSwitchMusicPlayState("MV");
            AppCore.getInstance().getMusicStore().setCurrentSongId(song.getSongId());
            return;
        }

        super.startPlayback(song, position, playbackPosition);
    }


    /**
     * Refuses when the song is forced to music or the provider is paused; note that
     * checkSourceReady consumes a pending forced id as it answers. Otherwise posts the same three
     * updates as the intercepting branch of startPlayback and returns true.
     */
    private boolean playMvIfAllowed(PlaybackStateProvider provider, SongBean song) {

        if (checkSourceReady(song.getSongId())) {
            return false;
        }

        if (provider.isPause()) {
            return false;
        }

        RxBusHelper.postPlayMv(song);

        RxBusHelper.postSwitchMusicPlayState("MV");

        AppCore.getInstance().getMusicStore().setCurrentSongId(song.getSongId());
        return true;
    }

    /**
     * 播放失败
     *
     * @param song
     * @param state
     */
    @Override
    public void onPlayFailed(SongBean song, Integer state, int listType) {
        XLog.e("MvPlayer--->handleMediaPlayError：state:" + state);
        // The switch unboxes state, so a null state throws here.
        switch (state) {
            // For these three codes the song is retried as an MV only when priority or a code is
            // present, the song has MV rights and an MV id, the playable check passes and the top
            // screen accepts it. Code -44446 counts as having a code by itself. Any failing
            // condition falls back to the base handling.
            case -44446:
            case 1300:
            case -44444:
                boolean isVip = AppCore.getInstance().getStorage().isMvPriority();
                boolean hasTicket = -44446 == state || !TextUtils.isEmpty(MusicPermissions.getPlayableCode(song));

                if ((isVip || hasTicket) && MusicPermissions.hasMv(song) && !TextUtils.isEmpty(song.getMvId())) {
                    boolean isNeedVip = MusicPermissions.isSongPlayable(song.getMvId());
                    if (isNeedVip && tryPlayInActivity(song)) {
                        // currentSong2 changes only on success, so the state observer follows the
                        // rerouted song.
                        currentSong2 = song;
                        return;
                    }
                }
                super.onPlayFailed(song, state, listType);
                break;
            // Posts state 36, then decides by the top screen: intercepting screens get a play-MV
            // event, forced-music songs switch to music and go through PlayerManager.containsSong,
            // and other songs get a dialog; non-provider screens get the base handling.
            case -44445:
                PlayHelper.sendPlayState(36);
                Activity activity = ActivityTracker.getTopActivity();
                if (activity instanceof PlaybackStateProvider) {
                    if (((PlaybackStateProvider) activity).isIntercept()) {
                        RxBusHelper.postPlayMv(song);
                    } else {
                        if (checkSourceReady(song.getSongId())) {
                            RxBusHelper.postSwitchMusicPlayState("MUSIC");
                            PlayerManager.getInstance().containsSong(song);
                        } else {

                            // A one-element array because a lambda may only capture effectively
                            // final locals; the second callback sets it to 1 so the result
                            // callback can tell that path was taken.
                            int[] flags = {-1};
                            AuditionMvSongVipDialog.newInstance(activity, song,
                                    (aBoolean) -> {
                                        if (aBoolean) {//重试
                                            // A true result retries by id, replacing a listType of
                                            // -1 with 1; for example listType 4 stays 4 and -1
                                            // becomes 1.
                                            playSongById(false, false, (listType == -1) ? 1 : listType, song.getSongId(), 0, null);
                                        } else {
                                            // When the flag was set, the id is queued as forced
                                            // music so the next checkSourceReady for it returns
                                            // true; otherwise the base failure handling runs.
                                            if (flags[0] == 1) {
                                                RxBusHelper.postSwitchMusicPlayState("MUSIC");
                                                addForcedMusic(song.getSongId());
                                                PlayerManager.getInstance().containsSong(song);
                                            } else {
                                                super.onPlayFailed(song, state, listType);
                                            }
                                        }
                                    }, () -> flags[0] = 1, null)
                                    .setVipEnabled(true)
                                    .show();
                        }
                    }

                } else {
                    super.onPlayFailed(song, state, listType);
                }
                break;

            default:
                super.onPlayFailed(song, state, listType);
                break;
        }


    }

    /**
     * Returns false whenever the top activity is not a PlaybackStateProvider, including when there
     * is no top activity.
     */
    private boolean tryPlayInActivity(SongBean song) {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity instanceof PlaybackStateProvider) {
            return playMvIfAllowed((PlaybackStateProvider) activity, song);
        } else {
            return false;
        }
    }


    private class MvPlayStateObserver extends RxBus2<MvPlayState>.RxBusSubscriber<MvPlayState> {
        private final MvPlayer mvPlayer;

        public MvPlayStateObserver(MvPlayer mvPlayer, RxBus2<MvPlayState> bus) {
            // Qualified superclass constructor call: RxBusSubscriber is an inner class of RxBus2,
            // so the bus instance supplies its enclosing instance.
            bus.super();
            this.mvPlayer = mvPlayer;
        }

        @Override
        public void onMvStateChanged(MvPlayState o) {
            SongBean curSong = o.getSongBean();
            XLog.i("state:" + o.getState());
            // Events are ignored unless both songs are present and their ids match currentSong2,
            // so state from an MV that is no longer current is dropped.
            if (mvPlayer.currentSong2 != null && curSong != null && TextUtils.equals(curSong.getSongId(), mvPlayer.currentSong2.getSongId())) {
                // Only codes 30, 31, 23 and 34 are forwarded; 23 and 34 also dispose
                // PlayerManager's subscription through sendStateAndClear, and other codes are
                // ignored.
                switch (o.getState()) {
                    case 30:
                        PlayHelper.sendPlayState(30);
                        // Code 30 also copies MusicManager's current media id into the music
                        // store.
                        AppCore.getInstance().getMusicStore().setCurrentSongId(MusicManager.getInstance().getCurrentPlayMediaId());
                        break;
                    case 31:
                        PlayHelper.sendPlayState(31);
                        break;

                    case 23:
                        PlayHelper.sendStateAndClear(23);
                        break;

                    case 34:
                        PlayHelper.sendStateAndClear(34);
                        break;
                }
            }
        }
    }

    /**
     * Matches on the simple class name only, so an activity with that simple name in any package
     * counts.
     */
    public static boolean isMvActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            XLog.e("jdoe isMvActivity:" + activity.getClass().getName());
            return TextUtils.equals(activity.getClass().getSimpleName(), "MVPlayOnlyActivity");
        }
        return false;
    }

    /**
     * False when there is no top activity or it does not implement PlaybackStateProvider.
     */
    public static boolean isInterceptingActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity instanceof PlaybackStateProvider) {
            return ((PlaybackStateProvider) activity).isIntercept();
        }
        return false;
    }


    /**
     * True means the song must play as music. A provider's isForciblyMusic answer wins and leaves
     * the forced list untouched; otherwise a match in strings is removed as it is reported.
     * Example: after addForcedMusic("7"), the first check for "7" returns true and the second
     * returns false.
     */
    @Override
    public boolean checkSourceReady(String songId) {
        // 判断只有Activity 并且不为空 才验证
        Activity activity = ActivityTracker.getTopActivity();
        if (activity instanceof PlaybackStateProvider) {
            if (((PlaybackStateProvider) activity).isForciblyMusic(songId)) {
                return true;
            }

        }

        boolean contains = strings.contains(songId);
        if (contains)
            strings.remove(songId);
        return contains;
    }


}
