package app.player.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.player.MusicPlayer;
import app.player.util.TaskRunner;

import com.dalsaria.dblog.XLog;

import java.util.ArrayList;
import java.util.List;

public class MusicPlaybackManager implements MusicPlayer.PlayerListener {

    public static final String LOG_TAG = "MusicPlaybackManager";

    // Player Object Define
    public MusicPlayer player;

    public interface PlaybackListener {
        void setLyricsEnabled(boolean enabled);
        void onPlaybackStateChanged(PlaybackStateCompat state);
        void notifyPlaying();
        void notifyPaused();
        void notifyResumed();
        void stopForeground2();
        int getRepeatMode();
        void setRepeatMode(int repeatMode);
    }

    public MusicQueue queue;
    public PlaybackListener listener;
    public MusicCommandSender musicEventSink;
    public Context context;
    public String currentMediaId;

    public Handler handler;

    public boolean songPriority;

    public boolean hasUserInfo;

    public int lastState;
    public int stateRepeatCount;

    public SessionCallback sessionCallback;

    public PlaybackStateCompat.Builder stateBuilder;
    public Bundle extras;

    public MusicPlaybackManager(Context context, PlaybackListener listener, MusicCommandSender sender, MusicQueue queue, MusicPlayer player) {
        this.context = null;
        this.currentMediaId = "";
        this.handler = new Handler(Looper.getMainLooper());
        this.lastState = -1;
        this.stateRepeatCount = 0;

        this.context = context;
        this.musicEventSink = sender;
        this.listener = listener;
        this.queue = queue;
        this.sessionCallback = new SessionCallback();

        this.player = player;
        this.player.setListener(this);
    }

    public MediaSessionCompat.Callback getSessionCallback() {
        return this.sessionCallback;
    }

    public MusicPlayer getPlayer() {
        return this.player;
    }

    public void handlePlayRequest(int amount) {
        MediaSessionCompat.QueueItem currentMusic = this.queue.getCurrentQueueItem();
        if (currentMusic == null) {
            XLog.i("MusicPlaybackManager handlePlayRequest 当前正在播放或者没有播放数据");
            this.reportError(21, "当前正在播放或者没有播放数据");
            return;
        }
        if (currentMusic.getDescription() == null) {
            XLog.i("MusicPlaybackManager handlePlayRequest currentMusic.getDescription() is NULL");
            return;
        }
        String toPlayMediaId = currentMusic.getDescription().getMediaId();
        if (!TextUtils.isEmpty(toPlayMediaId)) {
            this.startPlayback(amount, toPlayMediaId, 0, false, true);
        } else {
            this.reportError(24, "播放出错!歌曲id为空");
        }
    }

    private void startPlayback(int amount, String toPlayMediaId, long progress, boolean refresh, boolean breakpoint) {
        XLog.st(10).i("MusicQueue handlePlayRequest toPlayMediaId=" + toPlayMediaId + ":amount=" + amount + ":progress=" + progress + ":refresh=" + refresh);
        if (amount != 0) {
            this.musicEventSink.sendPlayHttp(amount, toPlayMediaId, false);
            XLog.i("MusicPlaybackManager MusicQueue handlePlayRequest refresh data");
        } else if (this.queue.isSourceReset(toPlayMediaId)) {
            this.musicEventSink.sendPlayHttp(amount, toPlayMediaId, false);
        } else {
            this.listener.notifyResumed();
            String source = this.queue.resolveSource(this.hasUserInfo(), toPlayMediaId, breakpoint);
            if (!refresh && this.currentMediaId.equals(toPlayMediaId)) {
                if (this.player.getState() == 3) {
                    this.reportError(25, "刷新播放器状态");
                } else {
                    if (!this.player.isPause()) {
                        if (TextUtils.isEmpty(source)) {
                            this.updatePlaybackState(amount, 26, "播放出错!歌曲地址为空");
                            return;
                        }
                        this.player.playFrom(source, progress);
                        this.queue.updatePlayTime(toPlayMediaId);
                    } else {
                        this.player.resume();
                    }
                }
            } else {
                if (TextUtils.isEmpty(source)) {
                    this.updatePlaybackState(amount, 26, "播放出错!歌曲地址为空");
                    return;
                }
                this.player.playFrom(source, progress);
                this.queue.updatePlayTime(toPlayMediaId);
            }
            this.currentMediaId = toPlayMediaId;
        }

    }

    public void handOutAction(@NonNull String action, Bundle extras) {
        XLog.i("handOutAction action: " + action + ":extras:" + (extras != null ? extras.toString() : ""));
        if ("com.dalsaria.music.MUSIC_QUEUE_UPDATE".equals(action)) {
            // 更新歌曲
            this.updateQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PLAY".equals(action)) {
            // 初始化队列
            this.playMusicQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_RESET".equals(action)) {
            // 队列重置
            this.resetQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_HTTP".equals(action)) {
            // HTTP 歌曲数据
            this.playHttpMusic(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_INSERT".equals(action)) {
            // 插入歌曲
            this.insertMusic(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST".equals(action)) {
            // 插入歌曲列表
            this.insertMusicList(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG".equals(action)) {
            // 删除歌曲
            this.removeSongFromQueue(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_USER_INFO".equals(action)) {
            this.hasUserInfo = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO", false);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_SET_INFO".equals(action)) {
            this.songPriority = extras.getBoolean("str_parameter_1", !TextUtils.equals("song_priority", "song_priority"));
        } else if ("com.dalsaria.music.MUSIC_MEDIA_INFO".equals(action)) {
            this.musicEventSink.sendAudioSessionId(this.player.getAudioSessionId());
        } else if ("com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS".equals(action)) {
            this.updateProgress(extras);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING".equals(action)) {
            int decoder = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING");
            boolean breakpoint = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME", false);
            XLog.e("devuser 切换music decoder type：" + decoder);
            this.player.setOption(decoder, breakpoint);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE".equals(action)) {
            if (extras != null) {
                int modeExtra = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", -1);
                boolean auto = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO", false);
                this.skipNext(modeExtra == -1 ? this.listener.getRepeatMode() : modeExtra, auto);
            }
        } else if ("com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE".equals(action)) {
            if (extras != null) {
                int modeExtra = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", -1);
                this.skipPrevious(modeExtra == -1 ? this.listener.getRepeatMode() : modeExtra);
            }
        } else if ("com.dalsaria.music.MUSIC_SET_VIPER_EFFECT".equals(action)) {
            if (extras != null) {
                int effectType = extras.getInt("com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT", -1);
                String effectKey = extras.getString("com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY", "");
                if (!TextUtils.isEmpty(effectKey)) {
                    this.player.setDataSource3(effectKey);
                }
                if (effectType != -1) {
                    this.player.setRepeatMode(effectType);
                }
            }
        } else if ("com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS".equals(action)) {
            boolean enable = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING");
            this.listener.setLyricsEnabled(enable);
        } else if ("com.dalsaria.music.MUSIC_QUEUE_CLEAR".equals(action)) {
            player.clear();
        } else if ("com.dalsaria.music.MUSIC_QUNEN_RESUME".equals(action)) {
            player.resume();
        }
    }

    private void updateQueue(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> lists = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (lists == null) {
            return;
        }
        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例歌单");
        int playIndex = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        queue.setQueue(title, lists, playIndex);
    }

    private void removeSongFromQueue(Bundle extras) {
        if (extras == null) {
            return;
        }
        String music = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG");
        if (TextUtils.isEmpty(music)) {
            return;
        }
        MediaSessionCompat.QueueItem current = queue.getCurrentQueueItem();
        if (current != null) {
            String currentMusic = current.getDescription().getMediaId();
            if (TextUtils.equals(currentMusic, music)) {
                TaskRunner.execute(new PlaybackTask(this).withMediaId(music).withType(PlaybackTask.REMOVE));
                return;
            } else {
                this.queue.removeMetadata(music);
                return;
            }
        }
        this.queue.removeMetadata(music);
    }

    private void insertMusicList(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> lists = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (lists == null) {
            return;
        }
        queue.refreshQueue(lists);
    }

    private void insertMusic(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat metadata = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT");
        boolean insertPlay = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", false);
        if (metadata == null) {
            return;
        }

        try {
            if (queue.insertMetadata(metadata)) {
                if (insertPlay) {
                    this.legacyHook();
                    boolean result = queue.setCurrentMediaId(metadata.getDescription().getMediaId(), metadata);
                    if (result) {
                        handlePlayRequest(1);
                    } else {
                        reportError(24, "播放数据出错，查找的位置不符合1");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateProgress(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat metadata = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
        if (metadata == null) {
            return;
        }
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        long progress = extras.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS");
        setCurrentMetadata(metadata);
        startPlayback(0, mediaId, progress, true, true);
    }

    private void playHttpMusic(Bundle extras) {
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat metadata = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
        if (metadata == null) {
            return;
        }
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        long progress = extras.getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS");
        if (!this.musicEventSink.isCurrentHttp(mediaId)) {
            this.reportError(20, "当前播放的歌曲和这个数据不是一致的");
        } else {
            setCurrentMetadata(metadata);
            startPlayback(0, mediaId, progress, false, true);
        }
    }

    private void playMediaId(String mediaId) {
        startPlayback(0, mediaId, 0, false, true);
    }

    private void setCurrentMetadata(@NonNull MediaMetadataCompat metadata) {
        this.queue.updateMetadata(metadata);
    }

    public boolean isSongPriority() {
        return songPriority;
    }

    public boolean hasUserInfo() {
        return hasUserInfo;
    }

    private void playMusicQueue(Bundle extras) {
        if (extras == null) {
            XLog.i("MusicPlaybackManager playMusicQueue extras is NULL");
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        List<MediaMetadataCompat> lists = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (lists == null) {
            XLog.i("MusicPlaybackManager playMusicQueue list is NULL");
            return;
        }

        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例歌单");
        int playIndex = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        legacyHook();
        queue.setQueue(title, lists, playIndex);

        if (playIndex < 0 || playIndex >= lists.size()) {
            XLog.i("MusicPlaybackManager playMusicQueue index out of range");
        } else {
            handlePlayRequest(1);
        }

    }

    public void resetQueue(Bundle extras) {
        stopPlayback(25, "队列重置");
        if (extras == null) {
            return;
        }
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        ArrayList<MediaMetadataCompat> lists = extras.getParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE");
        if (lists == null) {
            return;
        }
        String title = extras.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE", "示例歌单");
        int playIndex = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", -1);
        legacyHook();
        queue.setQueue(title, lists, playIndex);
    }

    public void handlePauseRequest() {
        boolean isPlaying = this.player.isPlaying();
        boolean canPause = this.player.getState() == 3
                || this.player.getState() == 6;
        XLog.e("handlePauseRequest:" + isPlaying + ":" + TaskRunner.threadInfo());
        if (isPlaying == canPause && canPause) {
            this.player.pause();
        } else {
            lastState = 0;
            onBufferingUpdate(2);
        }
        this.listener.notifyPaused();
    }

    private void skipNext(int mode, boolean isAuto) {
        legacyHook();
        MusicQueue.SkipOptions options = MusicQueue.SkipOptions.create()
                .setStep(1)
                .setAutoAdvance(isAuto)
                .setVipEnabled(this.hasUserInfo())
                .setReversed(this.songPriority)
                .setMode(mode);
        if (queue.skipQueue(options)) {
            Log.i(LOG_TAG, "onSkipToNext handlePlayRequest === 播放下一首");
            handlePlayRequest(1);
            if (this.queue.isQueueNearEnd()) {
                this.musicEventSink.sendLoadNext();
            }
        } else {
            Log.i(LOG_TAG, "onSkipToNext 没有下一个播放数据:");
            reportError(22, "没有下一个播放数据");
        }
    }

    private void skipPrevious(int mode) {
        legacyHook();
        MusicQueue.SkipOptions options = MusicQueue.SkipOptions.create()
                .setStep(-1)
                .setAutoAdvance(false)
                .setVipEnabled(hasUserInfo())
                .setReversed(songPriority)
                .setMode(mode);
        if (this.queue.skipQueue(options)) {
            handlePlayRequest(-1);
        } else {
            reportError(23, "没有上一个播放数据");
        }
    }

    private void playAppointedMusic(String mediaId, Bundle extras) {
        legacyHook();
        extras.setClassLoader(MediaDescriptionCompat.class.getClassLoader());
        MediaMetadataCompat metadata = extras.getParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT");
        boolean insertPlay = extras.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", true);
        boolean result = queue.setCurrentMediaId(mediaId, metadata);
        if (insertPlay) {
            if (result) {
                handlePlayRequest(1);
            } else {
                reportError(24, "播放数据出错，查找的位置不符合3");
            }
        }
    }

    public void replayCurrentMusic() {
        MediaMetadataCompat metadata = queue.getCurrentMetadata();
        if (metadata == null) {
            reportError(21, "当前正在播放或者没有播放数据");
            return;
        }
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (!TextUtils.isEmpty(mediaId)) {
            boolean result = queue.setCurrentMediaId(mediaId, queue.getCurrentMetadata());
            if (result) {
                playMediaId(mediaId);
            } else {
                reportError(24, "播放数据出错，查找的位置不符合2");
            }
        } else {
            reportError(24, "播放出错!歌曲id为空");
        }
    }


    // Custom Player Implement Editing
    @Override
    public void onCompletion() {
        this.handleCompletion();
    }

    @Override
    public void onBufferingUpdate(int state) {
        this.reportError(25, "刷新播放器状态");
        if (state == 2 || state == 1) {
            this.legacyHook();
        }
    }

    @Override
    public void switchDecoderError(int type) {
        this.musicEventSink.sendDecoderError(type);
    }

    @Override
    public void onPositionChanged(long currentPosition) {
        this.musicEventSink.sendAudioSessionId(this.player.getAudioSessionId());
    }

    @Override
    public void onError(String message) {
        this.reportError(27, message);
        this.legacyHook();
    }

    @Override
    public boolean isPrepared() {
        MediaMetadataCompat metadata = this.queue.getCurrentMetadata();
        if (metadata == null) {
            return false;
        } else {
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            if (TextUtils.isEmpty(mediaId)) {
                return false;
            } else {
                this.musicEventSink.sendPlayHttp(0, mediaId, true);
                return true;
            }
        }
    }

    @Override
    public void onInfo(Bundle extras) {
        MediaSessionCompat.QueueItem current = this.queue.getCurrentQueueItem();
        MediaMetadataCompat metadata = this.queue.getCurrentMetadata();
        if (current != null && current.getDescription() != null) {
            extras.putString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID", current.getDescription().getMediaId());
        }

        if (metadata != null) {
            Bundle extras1 = metadata.getBundle();
            String lyrics = extras1.getString("LYRICS", "");
            extras.putString("com.dalsaria.music.MUSIC_REFRESH_LYRICS", lyrics);
        }

        int percent = extras.getInt("int_arg1");
        int duration = extras.getInt("int_arg2");
        extras.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT", percent);
        extras.putInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION", duration);
        this.musicEventSink.sendRefreshProgress(extras);
    }

    public void resume3() {
        if (this.player.isPause()) {
            this.player.prepare();
            this.listener.notifyResumed();
        }
    }

    public void stopPlayback(int errorCode, String msg) {
        XLog.e("-----handleStopRequest------->" + errorCode + "-----" + msg);
        this.player.stop();
        this.listener.stopForeground2();
        reportError(errorCode, msg);
    }

    public void release3() {
        this.player.release();
        this.listener.stopForeground2();
    }

    // Custom Player Implement Editing End

    private void handleCompletion() {
        TaskRunner.execute(new TaskRunner.AsyncTask2<String>() {
            @Override
            public String runTask() throws Throwable {
                legacyHook();
                MusicQueue.SkipOptions options = MusicQueue.SkipOptions.create()
                        .setStep(1)
                        .setAutoAdvance(true)
                        .setVipEnabled(hasUserInfo())
                        .setMode(listener.getRepeatMode())
                        .setReversed(songPriority);
                if (queue.skipQueue(options)) {
                    currentMediaId = "";
                    handlePlayRequest(1);
                    if (queue.isQueueNearEnd()) {
                        musicEventSink.sendLoadNext();
                    }
                } else {
                    stopPlayback(22, "没有播放数据了");
                }
                return null;
            }

            @Override
            public void onTaskResult(String s) {

            }
        });
    }

    public synchronized void updatePlaybackState(int amount, int errorCode, String errorMsg) {
        if (this.player == null) {
            return;
        }
        long position = this.player.getCurrentPosition();
        int state = this.player.getState();
        if (this.lastState == state) {
            if (!isErrorCode(errorCode)) {
                if (state != PlaybackStateCompat.STATE_PLAYING) {
                    this.stateRepeatCount = 0;
                    return;
                }
                if (this.stateRepeatCount >= 1) {
                    return;
                }
                ++this.stateRepeatCount;
            }
        } else {
            this.stateRepeatCount = 0;
        }

        this.lastState = state;
        this.stateBuilder = (new PlaybackStateCompat.Builder())
                .setActions(this.getPlaybackActions());
        this.extras = new Bundle();
        if (isErrorCode(errorCode)) {
            state = PlaybackStateCompat.STATE_ERROR;
            this.stateBuilder.setErrorMessage(errorCode, errorMsg);
        } else {
            MediaMetadataCompat metadata = this.queue.getCurrentMetadata();
            long currentDuration = 0L;
            if (metadata != null) {
                Bundle extras = metadata.getBundle();
                currentDuration = extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            }
            if (currentDuration <= 0L) {
                currentDuration = this.player.getDuration();
            }

            this.extras.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", currentDuration);
        }

        this.extras.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG", errorMsg);
        this.extras.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT", amount);
        this.stateBuilder.setExtras(this.extras);
        this.stateBuilder.setState(state, position, this.player.getVolume(), SystemClock.elapsedRealtime());
        MediaSessionCompat.QueueItem current = this.queue.getCurrentQueueItem();
        if (current != null) {
            this.stateBuilder.setActiveQueueItemId(current.getQueueId());
        }

        this.listener.onPlaybackStateChanged(this.stateBuilder.build());
        if (state == PlaybackStateCompat.STATE_PLAYING
                || state == PlaybackStateCompat.STATE_PAUSED) {
            this.listener.notifyPlaying();
        }

    }


    private boolean isErrorCode(int errorCode) {
        return errorCode == 20
                || errorCode == 27
                || errorCode == 24
                || errorCode == 26
                || errorCode == 21
                || errorCode == 22
                || errorCode == 23;
    }

    public void reportError(int errorCode, String errorMsg) {
        this.updatePlaybackState(1, errorCode, errorMsg);
    }

    private synchronized long getPlaybackActions() {
        long actions = 3632L;
        try {
            if (this.player.isPlaying()) {
                actions = actions | 2L;
            } else {
                actions = actions | 4L;
            }
        } catch (Exception ignored) {
        }
        return actions;
    }

    @Deprecated
    public void legacyHook() {}

    public class SessionCallback extends MediaSessionCompat.Callback {
        public SessionCallback() {
        }

        @Override
        public void onCustomAction(@NonNull String action, Bundle extras) {
            TaskRunner.executeNow(new PlaybackTask(MusicPlaybackManager.this)
                    .withAction(action)
                    .withType(PlaybackTask.CUSTOM)
                    .withExtras(extras));
        }

        @Override
        public void onPause() {
            MusicPlaybackManager.this.handlePauseRequest();
        }

        @Override
        public void onPlay() {
            TaskRunner.execute(new PlaybackTask(MusicPlaybackManager.this).withType(PlaybackTask.REPLAY));
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            TaskRunner.execute(new PlaybackTask(MusicPlaybackManager.this)
                    .withType(PlaybackTask.APPOINT)
                    .withExtras(extras)
                    .withAction(mediaId));
        }

        @Override
        public void onSeekTo(long position) {
            MusicPlaybackManager.this.player.seekTo((int) position);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            MusicPlaybackManager.this.queue.setForcedIndex(-1);
            MusicPlaybackManager.this.listener.setRepeatMode(repeatMode);
        }

        @Override
        public void onSkipToNext() {
            TaskRunner.execute(new PlaybackTask(MusicPlaybackManager.this).withType(PlaybackTask.NEXT));
        }

        @Override
        public void onSkipToPrevious() {
            TaskRunner.execute(new PlaybackTask(MusicPlaybackManager.this).withType(PlaybackTask.PREVIOUS));
        }

        @Override
        public void onSkipToQueueItem(long id) {
            MusicPlaybackManager.this.legacyHook();
            if (MusicPlaybackManager.this.queue.setCurrentQueueItem(id)) {
                MusicPlaybackManager.this.handlePlayRequest(0);
            }
        }

        @Override
        public void onStop() {
            MusicPlaybackManager.this.stopPlayback(25, "停止播放");
        }
    }

    public static class PlaybackTask extends TaskRunner.AsyncTask2<String> {

        public MusicPlaybackManager manager;

        public String mediaId;
        public String action;
        public Bundle extras;

        public int type;

        static final int CUSTOM = 0;
        static final int PREVIOUS = 1;
        static final int NEXT = 2;
        static final int APPOINT = 3;
        static final int REPLAY = 4;

        static final int REMOVE = 5;

        public PlaybackTask(MusicPlaybackManager manager) {
            this.manager = manager;
        }

        public PlaybackTask withMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public PlaybackTask withType(int type) {
            this.type = type;
            return this;
        }

        public PlaybackTask withAction(String action) {
            this.action = action;
            return this;
        }

        public PlaybackTask withExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public String runTask() throws Throwable {
            if (this.type == CUSTOM) {
                this.manager.handOutAction(action, extras);
            } else if (this.type == PREVIOUS) {
                this.manager.skipPrevious(this.manager.listener.getRepeatMode());
            } else if (this.type == NEXT) {
                this.manager.skipNext(this.manager.listener.getRepeatMode(), false);
            } else if (this.type == APPOINT) {
                this.manager.playAppointedMusic(this.action, this.extras);
            } else if (this.type == REPLAY) {
                this.manager.replayCurrentMusic();
            } else if (this.type == REMOVE) {
                this.manager.skipNext(this.manager.listener.getRepeatMode(), false);
                this.manager.queue.removeMetadata(this.mediaId);
            }
            return null;
        }

        @Override
        public void onTaskResult(String s) {

        }
    }
}
