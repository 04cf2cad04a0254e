package app.audio.engine;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;

import java.util.List;

import app.media.convert.PlayStateListener;
import app.player.prefs.PlayerSettings;

/**
 * Static front of the song player (SongPlayerManager, which runs in this process), the way
 * KtvServiceUtil fronts the KTV engine. Written from its callers: UltimateSongPlayer (queue,
 * transport, quality and effect state), EqManager (effect switches and EQ values) and
 * VirtualSurroundManager (resume). Each call goes to the SongPlayerManager member whose body does
 * the named work.
 */
public class PlayerUtil {
    public static final String TAG = "PlayerUtil";

    private static SongPlayerManager player() {
        return SongPlayerManager.getInstance();
    }

    /** The player lives in this process, so it is valid whenever it can be had. */
    public static boolean checkServiceValid() {
        return player() != null;
    }

    public static void addPlayStateListener(PlayStateListener listener) {
        player().addPlayStateListener(listener);
    }

    public static void removePlayStateListener(PlayStateListener listener) {
        player().removePlayStateListener(listener);
    }

    // ---- queue ----

    public static void enqueue(List<KGMusic> songs, boolean notify) {
        player().appendSongs(songs, notify);
    }

    public static void insert(List<KGMusic> songs, int position, boolean notify) {
        player().addAllToPlaylist(songs, position, notify);
    }

    /** False when there is nothing to insert. */
    public static boolean insertPlay(List<KGMusic> songs, boolean play) {
        if (songs == null || songs.isEmpty()) {
            return false;
        }
        player().insertSongs(songs, play);
        return true;
    }

    public static void playList(List<KGMusic> songs, int position, boolean replace, boolean autoStart) {
        player().openSongList(songs, position, replace, autoStart);
    }

    public static void clearPlayQueue() {
        player().resetPlaylist();
    }

    public static void deleteItemInPlayQueue(int index) {
        player().setPlayerPosition(index);
    }

    public static List<KGMusicWrapper> getQueue() {
        return player().getPlaylist();
    }

    public static int getQueueSize() {
        return player().getPlaylist().size();
    }

    public static int getCurrentIndex() {
        return player().getCurrentIndex();
    }

    public static KGMusic getCurPlaySong() {
        return player().getCurrentKGMusic();
    }

    // ---- transport ----

    public static void play() {
        player().resume();
    }

    public static void resumeAutoPlay() {
        player().resume();
    }

    public static void pause() {
        player().pauseSong();
    }

    public static void toggle() {
        player().togglePlayPause();
    }

    /** BasePlayer.shufflePlaylist moves to the next song (its log says "next"). */
    public static void next() {
        player().shufflePlaylist();
    }

    /** BasePlayer.skipNext moves to the previous song (its log says "previous"). */
    public static void previous() {
        player().skipNext();
    }

    /** BasePlayer.removeItem plays the song at index (its log says "playByIndex"). */
    public static void playByIndex(int index) {
        player().removeItem(index);
    }

    public static void seekTo(int position) {
        player().seekTo(position);
    }

    public static void release() {
        player().release();
    }

    public static boolean isPlaying() {
        return player().isPlaying();
    }

    public static long getPlayPositionMs() {
        return player().getPosition();
    }

    public static long getPlayDurationMs() {
        return player().getDuration();
    }

    public static int getAudioSessionId() {
        return player().getSessionId();
    }

    /** BasePlayer.getShuffleMode reads the play list's play mode. */
    public static int getPlayMode() {
        return player().getShuffleMode();
    }

    /** BasePlayer.playIndex sets the play list's play mode. */
    public static void setPlayMode(int playMode) {
        player().playIndex(playMode);
    }

    public static void enableAutoNext(boolean enabled) {
        player().setAutoNextEnabled(enabled);
    }

    public static boolean isAutoNextEnable() {
        return player().isAutoNextEnabled();
    }

    // ---- quality ----

    /**
     * Stores the quality as the selection and reloads the current song from where it is, playing
     * on if it was playing.
     */
    public static void changeQuality(int quality) {
        PlayerSettings.getInstance().setDefaultQualitySelect(quality);
        KGMusicWrapper current = player().getCurrentWrapper();
        if (current != null) {
            long position = player().getPosition();
            if (position > 0) {
                current.setPosition(position);
            }
            player().loadSongWrapper(current, player().isPlaying());
        }
    }

    public static int getCurrentPlayQuality() {
        return PlayerSettings.getInstance().getDefaultQualitySelect();
    }

    // ---- effects ----

    public static boolean isClearVoiceOn() {
        return player().isEffectFlagB();
    }

    public static boolean isDynamicBassOn() {
        return player().isEffectFlagC();
    }

    public static boolean isHiFiLiveOn() {
        return player().isEffectFlagG();
    }

    public static boolean isViper3DOn() {
        return player().isEffectFlagF();
    }

    public static void setWyfEnabled(boolean enabled) {
        player().setEffectFlagG(enabled);
    }

    public static void setPureVocalEnabled(boolean enabled) {
        player().setEffectFlagA(enabled);
    }

    public static void setSuperBassEnabled(boolean enabled) {
        player().setEffectFlagB(enabled);
    }

    public static void setHifiLiveEnabled(boolean enabled) {
        player().setEffectFlagD(enabled);
    }

    public static void setRotate3dEnabled(boolean enabled) {
        player().setEffectFlagE(enabled);
    }

    public static void setSurround3dEnabled(boolean enabled) {
        player().setEffectFlagG(enabled);
    }

    public static void setWelneNix(boolean enable, int volume, int songVolume, String[] audios, long[] durations,
                                   boolean[] customFlags, String[] extras) {
        player().setAudioEffectParams(enable, volume, songVolume, audios, durations, customFlags, extras);
    }

    public static void setBassBoost(int value) {
        player().setEffectBandA(value);
    }

    public static void setSurround(int value) {
        player().setEffectBandB(value);
    }

    public static void setChannelBalance(int value) {
        player().setEffectLevel(value);
    }

    public static void setEqBands(int[] bands) {
        player().setEqualizerBands(bands);
    }
}
