/*
 * Keeps a generic playlist and turns navigation calls into playback of the playlist's current
 * item. Navigation methods move the playlist first. onReleaseCleanup then either starts a fade-out
 * or plays the item at once; after a fade-out, the shared fadeListener plays the item when the
 * fade ends or is cut short. The change-reason code travels with that path: it is read to decide
 * playNow before being overwritten with 46 or 47. The hooks playSong, addItem and onPlayStarted
 * are empty here, so actual playback comes from subclasses.
 */
package app.media.convert;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.service.entity.MusicConInfo;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import app.player.model.InitiatorProvider;
import app.player.model.PlayList;

import java.util.List;

public abstract  class BasePlayer<T extends InitiatorProvider> extends BasePlayerManager implements PlaylistPlayer {
    public static final String TAG2 = "t";
    /**
     * Notified when the playlist is at its last item with loopMode on; if it is null, that case
     * does nothing at all, not even setting trackEnded.
     */
    public PlaylistEndListener playlistEndListener;
    public volatile int currentIndex;
    public int previousVolume;
    /**
     * Holds the system volume read one addItemAt call earlier than previousVolume, or -1 before
     * any read; see addItemAt for a trace.
     */
    public int baseVolume;
    public boolean loopMode;
    public boolean trackEnded;
    public T currentSong;
    /**
     * Volatile and written through the synchronized setChangeReason; the value 135 makes
     * transitions pass playNow true and call onPlayStarted.
     */
    public volatile int changeReason;
    public PlayList<T> playlist;
    /**
     * Shared by every fade-out started from onReleaseCleanup; both callbacks fetch the current
     * item only when they run, so a playlist move made during the fade decides which item plays.
     */
    public MediaFadeController.FadeListener fadeListener;
    public volatile MusicConInfo[] musicConInfos;

    public BasePlayer() {
        currentIndex = -1;
        previousVolume = -1;
        baseVolume = -1;
        loopMode = false;
        trackEnded = false;
        changeReason = 0;
        currentSong = null;
        fadeListener = new MediaFadeController.FadeListener() {
            @Override
            public void onFadeInterrupt() {
                if (KGLog.DEBUG) {
                    KGLog.i(BasePlayer.getTag(), "loadDataSourceFadeListener: onFadeInterrupt");
                }

                T info = getCurrentInfo();
                if (info != null) {
                    // Read before setChangeReason(46) below, since that overwrite would make the
                    // check false.
                    boolean playNow = isChangeReasonSwitch();
                    addItem(info, playNow);
                    setChangeReason(46);
                    playSong(info, true);
                }
            }

            @Override
            public void onFadeEnd() {
                if (KGLog.DEBUG) {
                    KGLog.i(BasePlayer.getTag(), "loadDataSourceFadeListener: onFadeEnd");
                }

                T info = getCurrentInfo();
                if (info != null) {
                    boolean playNow = isChangeReasonSwitch();
                    addItem(info, playNow);
                    setChangeReason(46);
                    playSong(info, true);
                    // Only the end path calls onPlayStarted; an interrupted fade still plays the
                    // item but skips this call.
                    if (playNow) {
                        onPlayStarted();
                    }
                }
            }
        };
        playlist = new PlayList<>();
    }

    public interface PlaylistEndListener {
        void onPlaylistEnd();
    }

    public static String getTag() {
        return TAG2;
    }

    @Override
    public int getPlaylistSize() {
        return playlist.moveNext();
    }

    @Override
    public void resume() {
        // 未就绪时直接播放当前歌曲
        if (!isPrepared()) {
            T info = getCurrentInfo();
            if (info != null) {
                playSong(info, true);
            }
        } else {
            super.resume();
        }
    }

    @Override
    public PlayList<T> getPlaylistInfo() {
        return playlist;
    }

    @Override
    public List<T> getPlaylist() {
        return playlist.getList();
    }

    @Override
    public int getCurrentIndex() {
        return playlist.size();
    }

    /**
     * Runs on completion via onPlaybackComplete. At the last item with loopMode set, the playlist
     * is not moved; only a registered listener is told and trackEnded set. Otherwise it advances,
     * runs stop cleanup, then plays the new current item with no fade.
     */
    @Override
    public void clearPlaylist() {
        if (loopMode && playlist.isLast()) {
            if (playlistEndListener != null) {
                trackEnded = true;
                playlistEndListener.onPlaylistEnd();
            }
        } else {
            playlist.next();
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayer.TAG2, "autoNext:" + getRepeatMode());
            }
            onStopCleanup();
            T info = getCurrentInfo();
            // addItem receives the item even when it is null; only playSong and onPlayStarted are
            // guarded.
            addItem(info, true);
            if (info != null) {
                playSong(info, true);
                onPlayStarted();
            }
        }
    }

    /**
     * item must implement InitiatorProvider or the cast throws ClassCastException; the cast to T
     * is unchecked.
     */
    @Override
    public void playItem(Object item, boolean playNow) {
        playSong((T) (InitiatorProvider) item, playNow);
    }

    @Override
    public void addToPlaylist(List list) {
        playlist.addAll2(list);
    }

    /**
     * Steps the playlist with moveToPrevious, then lets onReleaseCleanup fade out or play the item
     * now current.
     */
    @Override
    public void skipNext() {
        playlist.moveToPrevious();
        if (KGLog.DEBUG) {
            KGLog.d(BasePlayer.TAG2, "previous:" + getRepeatMode());
        }
        onReleaseCleanup();
    }

    /**
     * Same end-of-list rule as clearPlaylist, but a move goes through moveToNext and
     * onReleaseCleanup, so it may fade out first and calls no onStopCleanup.
     */
    @Override
    public void shufflePlaylist() {
        if (loopMode && playlist.isLast()) {
            if (playlistEndListener != null) {
                trackEnded = true;
                playlistEndListener.onPlaylistEnd();
            }
        } else {
            playlist.moveToNext();
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayer.TAG2, "next:" + getRepeatMode());
            }
            onReleaseCleanup();
        }
    }

    public boolean isChangeReasonSwitch() {
        return changeReason == 135;
    }

    public T getCurrentSong() {
        return currentSong;
    }

    @Override
    public T getNextItem() {
        return playlist.get(playlist.size());
    }

    @Override
    public void addItemAt(Object item, boolean playNow, long index) {
        addItemAt((T) (InitiatorProvider) item, playNow, index);
    }

    @Override
    public List<T> getItems(int start, int end) {
        return playlist.getRange(start, end);
    }

    /**
     * Stores the item and shifts the volume readings; playNow and index are not used. Trace: first
     * call reads 8, so baseVolume stays -1, previousVolume becomes 8, then baseVolume 8; a second
     * call reading 5 sets baseVolume 8 and previousVolume 5.
     */
    public void addItemAt(T object, boolean playNow, long index) {
        currentSong = object;
        int baseVolume2 = this.previousVolume;
        if (baseVolume2 != -1) {
            baseVolume = baseVolume2;
        }
        previousVolume = SystemUtil.getCurrVolume(ContextProvider.get().getContext());
        if (baseVolume == -1) {
            baseVolume = previousVolume;
        }
    }

    @Override
    public boolean addAllItems(List list) {
        return playlist.setList(list, false);
    }

    /**
     * Replaces the playlist object; every later call, including fade callbacks still pending, uses
     * the new one.
     */
    @Override
    public void setPlayList(PlayList playlist) {
        this.playlist = playlist;
    }

    @Override
    public boolean setPlaylistAndPlay(List list, boolean playNow) {
        return playlist.setList(list, playNow);
    }

    @Override
    public void setPlaylist(List list) {
        playlist.insertNext(list);
    }

    public void setPlaylistEndListener(PlaylistEndListener listener) {
        playlistEndListener = listener;
    }

    /**
     * Moves the playlist to index and plays that item at once, with no fade and no change-reason
     * update.
     */
    @Override
    public void removeItem(int index) {
        if (KGLog.DEBUG) {
            KGLog.d(BasePlayer.TAG2, "playByIndex:" + index);
        }
        playlist.setCurrentIndex(index);
        T info = getCurrentInfo();
        if (info != null) {
            playSong(info, true);
        }
    }

    @Override
    public void moveItem(int index) {
        playlist.setCurrentIndex(index);
    }

    @Override
    public T getCurrentInfo() {
        return playlist.getCurrent();
    }

    @Override
    public int getRepeatMode() {
        return playlist.getCurrentIndex();
    }

    public void setLoopMode(boolean loopMode) {
        this.loopMode = loopMode;
    }

    public synchronized void setChangeReason(int changeReason) {
        if (KGLog.DEBUG) {
            KGLog.d(BasePlayer.TAG2, "setSongNewEHC: newehcc = " + changeReason);
        }
        this.changeReason = changeReason;
    }

    @Override
    public int getShuffleMode() {
        return playlist.getPlayMode();
    }

    @Override
    public void playIndex(int index) {
        playlist.setPlayMode(index);
    }

    /**
     * The advance through clearPlaylist happens only when readyFlag is true after the superclass
     * has handled completion.
     */
    @Override
    public void onPlaybackComplete() {
        super.onPlaybackComplete();
        if (readyFlag) {
            clearPlaylist();
        }
    }

    @Override
    public void onReleaseCleanup() {
        // With a fade controller present and not buffering, the switch is deferred: a fade-out
        // starts with no delay and fadeListener plays the item afterwards.
        if (hasFadeController() && !isBuffering()) {
            scheduleFade(MediaFadeController.FadeType.FADE_OUT, fadeListener, 0L);
            return;
        }
        T info = getCurrentInfo();
        if (info != null) {
            // A reason of 0 becomes 47, so isChangeReasonSwitch is false for this call; a pending
            // 135 is kept and makes it true.
            if (changeReason == 0) {
                setChangeReason(47);
            }
            addItem(info, isChangeReasonSwitch());
            playSong(info, true);
            if (isChangeReasonSwitch()) {
                onPlayStarted();
            }
        }
    }

    /**
     * Empty here; the methods above call it to start an item, so a subclass must override it for
     * anything to play.
     */
    public void playSong(T object, boolean playNow) {
    }

    public void onPlayStarted() {
    }

    public void addItem(T object, boolean playNow) {
    }

    public void onSongChanged(T object) {
    }

}
