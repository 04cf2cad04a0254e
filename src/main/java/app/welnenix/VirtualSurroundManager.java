/*
 * Virtual surround for a song player: extra audio tracks, keyed by path, play alongside the
 * attached song player and follow its play, pause and volume. Public calls post messages to a
 * SurroundHandler, and handleInstruction applies them one at a time, so track setup, prepare
 * callbacks and play-state events share one order. Each track has one self-looping
 * AudioOnlyPlayer, or two players that an AudioTask swaps every period so the next copy starts
 * before the previous ends. A FadeTask can cross-fade the swap. Surround volume is always applied
 * as playerVolume * innerVolume.
 */
package app.welnenix;

import app.media.convert.EmptyPlayerCallback;
import app.media.convert.PlayStateListener;
import app.audio.engine.PlayerUtil;
import app.audio.engine.SongPlayerManager;
import app.messaging.InstructionHandler;
import app.messaging.PooledMessage;

import app.core.media.player.base.AudioOnlyPlayer;

import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a process-wide singleton through Holder; attach must run before any message-posting
 * method, because attach is where mHandler is created.
 */
public class VirtualSurroundManager {
    public static final String TAG = "WelneNixManager";


    /**
     * Upper clamp for the song volume factor in setSongVolume.
     */
    public static final float MAX_VOLUME = 1.0F;

    /**
     * Lower clamp for the song volume factor, so the factor set on the song player never reaches
     * zero.
     */
    public static final float MIN_VOLUME = 0.000001F;

    /**
     * 是否开启虚拟环绕
     */
    public boolean enabled;
    /**
     * The song player whose play state and volume the surround tracks follow; it is set in attach.
     */
    public SongPlayerManager player;
    /**
     * 记录主播放器是否正在播放
     */
    public boolean playing;
    /**
     * Volume last pushed through setVolume2, in the 0–1 scale, and multiplied into every surround
     * volume; attach starts it at 1.0.
     */
    public float playerVolume;

    /**
     * Serialises every state change; the prepare callbacks and play-state events also arrive here
     * as messages.
     */
    public SurroundHandler mHandler;

    /**
     * Path to its players: one player for a looping track, two for a track that alternates with
     * overlap. Entries are added before prepare completes, so code that reads them checks
     * isPrepared first.
     */
    public ConcurrentHashMap<String, AudioOnlyPlayer[]> pathPlayers = new ConcurrentHashMap<>();
    /**
     * Holds an entry only for two-player tracks whose first player has prepared; a path with
     * players but no task is treated as a single looping track.
     */
    public Map<String, AudioTask> pathTasks = new HashMap<>();

    /**
     * Surround level in 0–1, derived from the 0–100 input; -1 until the first valid value arrives.
     */
    public float innerVolume = -1f;

    /**
     * Song volume factor in [MIN_VOLUME, MAX_VOLUME]; -1 until setSongVolume runs.
     */
    public volatile float innerSongVolume = -1f;
    /**
     * Song id taken at the last clean rebuild, used to skip reloading tracks for the same song.
     */
    public String currentHash;

    public VirtualSurroundManager() {
    }

    public static VirtualSurroundManager getInstance() {
        return VirtualSurroundManager.Holder.getInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取所有音轨路径
     */
    public String[] getPathKeys() {
        // Sized from the current map; toArray returns a new array if the key set has changed size
        // meanwhile.
        String[] pathKeys = new String[pathPlayers.size()];
        return pathPlayers.keySet().toArray(pathKeys);
    }

    /**
     * 设置所有环绕音轨播放器的音量，并取消正在进行的渐变
     */
    private void setInnerVolume(float volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setInnerVolume: " + volume);
        }
        for (Map.Entry<String, AudioOnlyPlayer[]> entry : pathPlayers.entrySet()) {
            String path = entry.getKey();
            AudioTask task = pathTasks.get(path);
            // Cancelling the pending fade and resetting it to 0/100 stops it from overwriting the
            // new level; the next AudioTask run starts a fresh fade.
            if (task != null && task.fadeTask != null) {
                mHandler.removeCallbacks(task.fadeTask);
                task.fadeTask.fadeInVolume = 0;
                task.fadeTask.fadeOutVolume = 100;
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setInnerVolume: remove fade" + " path=" + path);
                }
            }
            for (AudioOnlyPlayer player : entry.getValue()) {
                // Players still preparing are skipped; MSG_PLAYER_PREPARED and
                // MSG_SECOND_PLAYER_PREPARED set their volume once prepare completes.
                if (!player.isPrepared()) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "setInnerVolume: " + "path=" + path + ", not prepared");
                    }
                    continue;
                }
                player.setVolume(volume);
            }
        }

    }

    /**
     * Wires the listener and creates the handler, so it must be called before setSurroundEnabled,
     * updateSurround, setVolume2 or any play event.
     */
    public void attach(SongPlayerManager player) {
        this.player = player;
        player.addPlayStateListener(playerListener);
        mHandler = new SurroundHandler(TAG);
        playerVolume = 1.0F;
    }


    /**
     * 设置是否开启虚拟环绕，关闭时需清理资源
     */
    public void setSurroundEnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVirtualSurroundEnable" + ": enble=" + enable);
        }
        // Only the flag travels in arg1; the clean-up for disabling runs on the handler under
        // MSG_ENABLE.
        PooledMessage.obtainWithArgs(mHandler, SurroundHandler.MSG_ENABLE, enable ? 1 : 0, 0)
                .sendToTarget();
    }

    /**
     * 设置虚拟环绕参数
     *
     * @param enable        是否先清除已有音轨
     * @param innerVolume   [0,100]
     * @param playingVolume 歌曲音量 [0,100]
     * @param addedPaths    新增的虚拟环绕音频地址队列
     * @param durations     对应的addedPaths循环交叠时长（ms），大于0时使用两路播放器交替循环
     * @param enableFades   对应的addedPaths是否开启渐入,从小到大渐入
     * @param removedPaths  删除的虚拟环绕音频地址队列
     */
    public void updateSurround(boolean enable, int innerVolume, int playingVolume, String[] addedPaths,
                               long[] durations, boolean[] enableFades, String[] removedPaths) {
        logSettings(enable, innerVolume, addedPaths, removedPaths);
        // The arrays are stored as passed, not copied, and are read later on the handler;
        // durations and enableFades are indexed by the addedPaths index, so they must be at least
        // as long as addedPaths.
        SurroundParams params = new SurroundParams(enable, innerVolume, playingVolume, addedPaths, durations,
                enableFades, removedPaths);
        PooledMessage.obtainWithObj(mHandler, SurroundHandler.MSG_SET_PARAMS, params).sendToTarget();
    }

    /**
     * 未播放时，提示播放歌曲或自动恢复播放
     */
    public void resumeAfterEnable() {
        PooledMessage.obtainWithWhat(mHandler, SurroundHandler.MSG_ENABLE_NOTICE).sendToTarget();
    }

    /**
     * 设置KGPlayer音量，同步到环绕音轨
     */
    public void setVolume2(float volume) {
        // Boxed as a Float in obj, and unboxed under MSG_VOLUME.
        PooledMessage.obtainWithObj(mHandler, SurroundHandler.MSG_VOLUME, volume).sendToTarget();
    }

    /**
     * 打印虚拟环绕设置
     */
    private void logSettings(boolean enable, int volume, String[] addedPaths, String[] removedPaths) {
        StringBuilder message = new StringBuilder();
        message.append("clean=" + enable + ", ");
        message.append("volume=" + volume + ", enable=");
        // A null array is written as the text "null", so the log line always shows both lists.
        if (addedPaths != null) {
            for (String path : addedPaths) {
                message.append(path + ",");
            }
        } else {
            message.append(null + ", ");
        }
        message.append("unenable=");
        if (removedPaths != null) {
            for (String path : removedPaths) {
                message.append(path + ",");
            }
        } else {
            message.append(null + ",");
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enable=" + isEnabled() + ", setVirtualSurround" + ": " + message.toString());
        }
    }

    public void applySurroundParams(SurroundParams setting) {
        // Does nothing while disabled. MSG_ENABLE calls this before clearing the flag, so a
        // disable can still release every track.
        if (!enabled) {
            return;
        }
        boolean enable = setting.enabled;
        // Converts the 0–100 inputs to 0–1; for example, 50 becomes 0.5. A -1 input becomes -0.01,
        // which is rejected below and leaves the current level unchanged.
        float volume = setting.innerVolume / 100f;
        float playingVolume = setting.innerSongVolume / 100f;
        // A level is applied only when it is non-negative and differs from the stored one, so a
        // repeated value causes no player calls.
        boolean isValidRawVolume = (volume >= 0 && !(volume == innerVolume));
        boolean isValidInnerSongVolume = (playingVolume >= 0 && !(playingVolume == innerSongVolume));
        if (isValidRawVolume) {
            innerVolume = volume;
        }
        if (isValidInnerSongVolume) {
            setSongVolume(playingVolume);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVirtualSurround" + ": innerVolume=" + innerVolume + ", innerSongVolume="
                    + innerSongVolume + ", kgPlayerVolume=" + playerVolume);
        }
        String[] addedPaths = setting.enabledPaths;
        String[] removedPaths = setting.disabledPaths;
        // The enabled field of SurroundParams means "clear existing tracks first", not the feature
        // switch.
        if (enable) {
            String hash = player.getCurrentSongId();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setVirtualSurround" + ": oldHash=" + currentHash + ", hash=" + hash);
            }
            // 同一首歌且音轨都已存在时不重复加载
            if (!TextUtils.isEmpty(hash) && hash.equals(currentHash) && addedPaths != null
                    && addedPaths.length > 0) {
                int alreadyAdded = 0;
                for (String path : addedPaths) {
                    if (pathPlayers.containsKey(path)) {
                        alreadyAdded++;
                    }
                }
                if (alreadyAdded == addedPaths.length) {
                    if (isValidRawVolume) {
                        setInnerVolume(playerVolume * innerVolume);
                    }
                    return;
                }
            }
            currentHash = hash;
            // Releases all players and cancels each swap task and fade before the maps are
            // cleared; otherwise scheduled runs would later look up paths that no longer exist.
            for (Map.Entry<String, AudioOnlyPlayer[]> entry : pathPlayers.entrySet()) {
                for (AudioOnlyPlayer player : entry.getValue()) {
                    player.setOnPreparedListener(null);
                    player.release();
                }
            }
            for (Map.Entry<String, AudioTask> entry : pathTasks.entrySet()) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setVirtualSurround" + ": clean remove " + entry.getValue().path);
                }
                mHandler.removeCallbacks(entry.getValue());
                if (entry.getValue().fadeTask != null) {
                    mHandler.removeCallbacks(entry.getValue().fadeTask);
                }
            }
            pathPlayers.clear();
            pathTasks.clear();
            // Drops prepare notifications already queued for the released players, so they are not
            // acted on after the rebuild.
            mHandler.removeInstructions(SurroundHandler.MSG_PLAYER_PREPARED);
            mHandler.removeInstructions(SurroundHandler.MSG_SECOND_PLAYER_PREPARED);
        }
        if (removedPaths != null) {
            for (String path : removedPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Removing the path from pathPlayers first also makes a later MSG_PLAYER_PREPARED
                // for this path return early.
                AudioOnlyPlayer[] players = pathPlayers.remove(path);
                if (players != null) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "setVirtualSurround" + ": release all");
                    }
                    for (AudioOnlyPlayer player : players) {
                        player.setOnPreparedListener(null);
                        player.release();
                    }
                    AudioTask task = pathTasks.remove(path);
                    if (task != null) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "setVirtualSurround" + ": unable cancel task" + " path=" + path);
                        }
                        mHandler.removeCallbacks(task);
                        if (task.fadeTask != null) {
                            mHandler.removeCallbacks(task.fadeTask);
                        }
                    }
                }
            }
        }
        if (addedPaths != null) {
            for (int i = 0; i < addedPaths.length; i++) {
                String path = addedPaths[i];
                // Empty paths and paths that are already loaded are ignored, so a duplicate path
                // in one call creates players only once.
                if (TextUtils.isEmpty(path) || pathPlayers.containsKey(path)) {
                    continue;
                }
                // A positive duration means a two-player overlapping loop; zero or less means one
                // player looping by itself.
                int playerCount = setting.durations[i] > 0 ? 2 : 1;
                AudioOnlyPlayer[] players = new AudioOnlyPlayer[playerCount];
                // The array is put in the map before it is filled, so the path counts as present
                // while its players are still being created and prepared.
                pathPlayers.put(path, players);
                KGPlayer.OnPreparedListener[] callbacks = createPlayerCallbacks(path, setting.durations[i],
                        setting.fadeFlags[i]);
                for (int j = 0; j < playerCount; j++) {
                    // Each player gets its own callback: index 0 reports MSG_PLAYER_PREPARED and
                    // index 1 reports MSG_SECOND_PLAYER_PREPARED.
                    AudioOnlyPlayer player = new AudioOnlyPlayer(ContextProvider.get().getContext());
                    player.setOnPreparedListener(callbacks[j]);
                    player.setStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(path);
                    player.prepare();
                    players[j] = player;
                }
            }
        }

        // Volume is pushed directly to prepared players. Newly created players receive their
        // volume when their prepare completes.
        if (isValidRawVolume) {
            setInnerVolume(playerVolume * innerVolume);
        }
        if (isValidInnerSongVolume) {
            // Re-applies the last playerVolume after setVolumeFactor has changed the song factor.
            player.setVolume(playerVolume);
        }
    }

    /**
     * 设置歌曲音量系数，限制在[MIN_VOLUME, MAX_VOLUME]
     */
    private void setSongVolume(float volume) {
        // For example, 1.5 becomes 1.0, and 0 becomes 0.000001.
        volume = volume > MAX_VOLUME ? MAX_VOLUME :
                volume < MIN_VOLUME ? MIN_VOLUME : volume;
        innerSongVolume = volume;
        player.setVolumeFactor(innerSongVolume);
    }

    /**
     * Returns one callback per player, matching the playerCount logic in applySurroundParams. Both
     * callbacks carry the duration as the overlap offset, and only the first one leads to
     * scheduling.
     */
    private KGPlayer.OnPreparedListener[] createPlayerCallbacks(String path, long duration, boolean enableFade) {
        KGPlayer.OnPreparedListener[] callbacks = new KGPlayer.OnPreparedListener[duration > 0 ? 2 : 1];
        callbacks[0] = new KGPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(KGPlayer player) {
                // Forwards to the handler so that preparation is handled in order with the other
                // messages, and not on whatever thread calls back.
                PooledMessage.obtainWithObj(mHandler, SurroundHandler.MSG_PLAYER_PREPARED,
                        new PlayerParams(player, path, duration, enableFade)).sendToTarget();
            }
        };
        if (duration > 0) {
            callbacks[1] = new KGPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(KGPlayer player) {
                    PooledMessage.obtainWithObj(mHandler,
                            SurroundHandler.MSG_SECOND_PLAYER_PREPARED,
                            new PlayerParams(player, path, duration, enableFade)).sendToTarget();
                }
            };
        }
        return callbacks;
    }

    /**
     * 播放状态监听
     */
    public PlayStateListener playerListener = new EmptyPlayerCallback() {
        @Override
        public void onStatusChanged(int status, int error) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onError what: " + status + " extra: " + error);
            }
            // Any status change is treated as not playing; a later onPlay or onBufferingEnd
            // restores playback.
            sendPlayState(false);
        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause: ");
            }
            sendPlayState(false);
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay ");
            }
            sendPlayState(true);
        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingStart: ");
            }
            sendPlayState(false);
        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingEnd: ");
            }
            // Buffering can end while the song is paused, so the player is asked for its state
            // instead of assuming true.
            sendPlayState(player.isPlaying());
        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekComplete: ");
            }
            // Sends only true; a seek while paused leaves the surround state unchanged.
            if (player.isPlaying()) {
                sendPlayState(true);
            }
        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion: ");
            }
            sendPlayState(false);
        }
    };

    private void sendPlayState(final boolean whenPlay) {
        PooledMessage.obtainWithArgs(mHandler, SurroundHandler.MSG_CHANGE_STATUS, whenPlay ? 1 : 0,
                0).sendToTarget();
    }

    /**
     * Drives the swap between the two players of one path: each run starts the other player and
     * reschedules itself after period, which is the track duration minus the overlap.
     */
    public class AudioTask implements Runnable {
        /**
         * The key into pathPlayers; it is looked up on each run, so the task depends on the path
         * still being present.
         */
        public String path;
        /**
         * 重复周期
         */
        public long period;
        /**
         * 渐变任务
         */
        public FadeTask fadeTask;
        /**
         * 播放状态记录
         */
        public long startTime;
        /**
         * Index of the player that the current period belongs to; it alternates 0, 1, 0 for two
         * players.
         */
        public int playingIndex;
        /**
         * Milliseconds of the current period already played before pauses, measured by the elapsed
         * clock and not by the player position.
         */
        public int playingPosition;

        public AudioTask(String path, long period, FadeTask fadeTask) {
            this.path = path;
            this.period = period;
            this.fadeTask = fadeTask;
        }

        public void recordStartTime() {
            startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void run() {
            AudioOnlyPlayer[] players = pathPlayers.get(path);
            // 0->1
            int oldPlayingIndex = playingIndex;
            // Moves to the other player. The old player keeps running so its tail overlaps the
            // start of the new one.
            playingIndex = (playingIndex + 1) % players.length;
            playingPosition = 0;
            recordStartTime();
            players[playingIndex].start();
            mHandler.postDelayed(this, period);
            if (fadeTask != null) {
                // The new player fades in and the old player fades out on the same ticks.
                fadeTask.setFadeIndexes(playingIndex, oldPlayingIndex);
                mHandler.post(fadeTask);
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "AudioTask run: playingIndex=" + playingIndex + ", position="
                        + players[playingIndex].getCurrentPosition());
            }
        }

        public int getPlayingIndex() {
            return playingIndex;
        }

        public int getPlayingPosition() {
            return playingPosition;
        }

        public void accumulatePosition() {
            // Adds the time since the last recordStartTime; MSG_CHANGE_STATUS calls this before
            // pausing so that resuming waits only for the remaining part of the period.
            playingPosition += (int) (SystemClock.elapsedRealtime() - startTime);
        }
    }

    /**
     * Runs every intervalMs, stepping the incoming player's percent up and the outgoing player's
     * percent down by the same stepPercent, scaled by playerVolume * innerVolume.
     */
    public class FadeTask implements Runnable {
        public String path;
        public int fadeInIndex = -1;
        public int fadeOutIndex = -1;
        public float fadeInVolume;
        public int intervalMs = 500;
        public float stepPercent;
        public float fadeOutVolume = 100;

        public FadeTask(String path, long duration, int offset, int increaseFactor) {
            this.path = path;
            // Integer steps of 500 ms over the overlap: 2000 ms gives 4 steps of 25. 1500 ms gives
            // 100/3 = 33 with integer division, and the last step is clamped to 100. Under 1000 ms
            // there is at least one step, giving 100.
            this.stepPercent = 100 / Math.max(1, (int) (duration / intervalMs));
            this.fadeInIndex = offset;
            // The fourth argument is stored as the fade-out index, and -1 disables fade-out.
            this.fadeOutIndex = increaseFactor;
        }

        public FadeTask(String path, long duration, int offset) {
            this(path, duration, offset, -1);
        }

        public void setFadeIndexes(int fadeInIndex, int fadeOutIndex) {
            this.fadeInIndex = fadeInIndex;
            this.fadeOutIndex = fadeOutIndex;
        }

        @Override
        public void run() {
            // Only the fade-in branch reposts the task, so the fade-out advances solely on fade-in
            // ticks; with -1 as fade-in index, fade-out moves once per post.
            AudioOnlyPlayer[] players = pathPlayers.get(path);
            if (fadeInIndex != -1) {
                float prevRaw = fadeInVolume;
                float nextValue = prevRaw + stepPercent;
                // A tick that finds fade-in already at 100 resets both percents for the next swap
                // and ends the fade. For example, with a step of 25, fade-in goes 25, 50, 75, 100
                // and fade-out goes 75, 50, 25, 0; the fifth tick stops.
                if (prevRaw == 100) {
                    fadeInVolume = 0;
                    fadeOutVolume = 100;
                    return;
                } else {
                    if (nextValue > 100) {
                        nextValue = 100;
                    }
                    fadeInVolume = nextValue;
                }
                players[fadeInIndex].setVolume(playerVolume * innerVolume * (fadeInVolume / 100));
                mHandler.postDelayed(this, intervalMs);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "FadeTask run: prVolume=" + prevRaw + ", fade in volume="
                            + fadeInVolume + ", index=" + fadeInIndex + ", kgPlayerVolume=" + playerVolume
                            + ", innerVolume=" + innerVolume);
                }
            }
            if (fadeOutIndex != -1) {
                float prevRaw = fadeOutVolume;
                float nextValue = prevRaw - stepPercent;
                // Reaching 0 resets fade-out to 100 for the next swap, and does not repost.
                if (prevRaw == 0) {
                    fadeOutVolume = 100;
                    return;
                } else {
                    if (nextValue < 0) {
                        nextValue = 0;
                    }
                    fadeOutVolume = nextValue;
                }
                players[fadeOutIndex].setVolume(playerVolume * innerVolume * (fadeOutVolume / 100));
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "FadeTask run: preVolume=" + prevRaw + ", fade out volume="
                            + fadeOutVolume + ", index=" + fadeOutIndex + ", kgPlayerVolume=" + playerVolume
                            + ", innerVolume=" + innerVolume);
                }
            }
        }
    }

    /**
     * Processes one message at a time, so track maps, tasks and fades change in the order the
     * public calls and events were posted.
     */
    public class SurroundHandler extends InstructionHandler {
        public static final int MSG_ENABLE = 1;
        public static final int MSG_SET_PARAMS = 2;
        public static final int MSG_CHANGE_STATUS = 3;
        public static final int MSG_VOLUME = 4;
        public static final int MSG_PLAYER_PREPARED = 5;
        public static final int MSG_SECOND_PLAYER_PREPARED = 6;
        public static final int MSG_ENABLE_NOTICE = 7;

        public SurroundHandler(String threadName) {
            super(threadName);
        }

        @Override
        public void handleInstruction(PooledMessage msg) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "handleMessage" + ": what=" + msg.what);
            }
            switch (msg.what) {
                case MSG_ENABLE:
                    final boolean enable = msg.arg1 == 1;
                    // Disabling runs a clean rebuild with no tracks and with -1 levels, which
                    // leaves the stored levels unchanged. It then restores the full song factor
                    // and re-applies playerVolume. The flag is cleared only afterwards, because
                    // applySurroundParams does nothing while disabled.
                    if (!enable) {
                        // 关闭时取消全部任务，清除全部音轨
                        logSettings(true, -1, null, null);
                        VirtualSurroundManager.SurroundParams params = new VirtualSurroundManager.SurroundParams(
                                true, -1, -1, null, null, null, null);
                        applySurroundParams(params);
                        setSongVolume(MAX_VOLUME);
                        player.setVolume(playerVolume);
                    }
                    enabled = enable;
                    break;
                case MSG_SET_PARAMS:
                    applySurroundParams((VirtualSurroundManager.SurroundParams) msg.obj);
                    break;
                case MSG_CHANGE_STATUS:
                    boolean whenPlay = msg.arg1 == 1;
                    // Repeated states are dropped; playing is updated even when there are no
                    // tracks, so later prepares see the current state.
                    if (whenPlay == playing) {
                        return;
                    }
                    playing = whenPlay;
                    if (pathPlayers.isEmpty()) {
                        return;
                    }
                    final Set<Map.Entry<String, AudioOnlyPlayer[]>> entries = pathPlayers.entrySet();
                    for (Map.Entry<String, AudioOnlyPlayer[]> entry : entries) {
                        final AudioOnlyPlayer[] players = entry.getValue();
                        // A path whose first player is not yet prepared is skipped;
                        // MSG_PLAYER_PREPARED starts it if the song is playing by then.
                        if (!players[0].isPrepared()) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "handleMessage" + ": MSG_CHANGE_STATUS" + " player 0 not prepared");
                            }
                            continue;
                        }

                        final AudioTask task = pathTasks.get(entry.getKey());
                        // Without a task the path is a single looping player, or a two-player path
                        // that has not finished preparing, so only player 0 is started or paused.
                        if (task == null) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "handleMessage" + ": MSG_CHANGE_STATUS" + " task=null isPlaying="
                                        + whenPlay);
                            }
                            if (whenPlay) {
                                players[0].start();
                            } else {
                                players[0].pause();
                            }
                            continue;
                        }
                        final long duration = players[0].getDuration();
                        final int playingIndex = task.getPlayingIndex();
                        int position0 = players[0].getCurrentPosition();
                        // A task exists only for a positive overlap, which always creates two
                        // players, so index 1 is present here.
                        int position1 = players[1].getCurrentPosition();

                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "handleMessage" + ": MSG_CHANGE_STATUS" + " duration=" + duration
                                    + ", playingIndex=" + playingIndex + ", period=" + task.period + ", position0="
                                    + position0 + ", position1=" + position1);
                        }

                        if (whenPlay) {
                            task.recordStartTime();
                            // A full level is set on resume, because the fade that was cancelled
                            // on pause may have left this player part-way.
                            players[playingIndex].setVolume(playerVolume * innerVolume);
                            players[playingIndex].start();
                            int playingPosition = task.getPlayingPosition();
                            // Waits only for the rest of the period: with a period of 8000 ms and
                            // 3000 ms played, the next swap is in 5000 ms.
                            long delay = task.period - playingPosition;
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "handleMessage" + ": schedule path="
                                        + task.path + ", playingPosition=" + playingPosition + ", delay=" + delay);
                            }
                            mHandler.postDelayed(task, delay);
                        } else {
                            // Cancels the swap and the fade so that nothing restarts players while
                            // paused, and resets the fade percents for the next swap.
                            removeCallbacks(task);
                            if (task.fadeTask != null) {
                                removeCallbacks(task.fadeTask);
                                task.fadeTask.fadeInVolume = 0;
                                task.fadeTask.fadeOutVolume = 100;
                            }
                            // For two players this is simply the player that is not current, which
                            // may still be playing its overlapping tail.
                            final int otherIndex = (playingIndex + 1) % 2;
                            final boolean playingIndexPlaying = players[playingIndex].isPlaying();
                            final boolean otherIndexPlaying = players[otherIndex].isPlaying();
                            if (playingIndexPlaying) {
                                task.accumulatePosition();
                                players[playingIndex].pause();
                            }
                            if (otherIndexPlaying) {
                                // The outgoing tail is rewound as well as paused, so its next
                                // start begins from the start of the track.
                                players[otherIndex].pause();
                                players[otherIndex].seekTo(0);
                            }
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "handleMessage" + ": remove task path="
                                        + task.path + ", isPlayingIndexPlaying=" + playingIndexPlaying
                                        + ", isOtherIndexPlaying=" + otherIndexPlaying + ", playingPosition="
                                        + +task.getPlayingPosition());
                            }
                        }
                    }
                    break;
                case MSG_VOLUME:
                    final Float volume = (Float) msg.obj;
                    // Compares the float with the unboxed value; an unchanged volume causes no
                    // player calls.
                    if (playerVolume == volume) {
                        return;
                    }
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "handleMessage" + ": volume=" + volume + ", innerVolume=" + innerVolume);
                    }
                    playerVolume = volume;
                    VirtualSurroundManager.this.setInnerVolume(playerVolume * innerVolume);
                    break;
                case MSG_PLAYER_PREPARED:
                    VirtualSurroundManager.PlayerParams param = (VirtualSurroundManager.PlayerParams) msg.obj;
                    KGPlayer player = param.player;
                    String path = param.path;
                    long offset = param.offset;
                    boolean enableFade = param.fadeIn;
                    // The path may have been removed or rebuilt while this player was preparing; a
                    // missing path means the player was released and is ignored.
                    if (!pathPlayers.containsKey(path)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "handleMessage" + ": prepared but player not exit for path=" + path);
                        }
                        return;
                    }
                    final long duration = player.getDuration();
                    // Time from start until the next player should begin; for example, 10000 ms
                    // duration and 2000 ms offset give 8000 ms.
                    final long delay = duration - offset;
                    AudioTask task = null;
                    FadeTask fadeTask = null;
                    // An offset of 0 or less means a single player that loops by itself, with no
                    // AudioTask. A positive offset means two players alternated by an AudioTask.
                    if (offset <= 0) {
                        player.setVolume(playerVolume * innerVolume);
                        player.setLooping(true);
                    } else {
                        // 需先取消该路径已有的任务
                        AudioTask old = pathTasks.remove(path);
                        if (old != null) {
                            mHandler.removeCallbacks(old);
                            if (old.fadeTask != null) {
                                mHandler.removeCallbacks(old.fadeTask);
                            }
                        }
                        if (enableFade) {
                            // Fade-in only, on player 0, over the overlap length. The volume is
                            // left for the fade to set, starting from stepPercent on its first
                            // run.
                            fadeTask = new FadeTask(path, offset, 0);
                        } else {
                            player.setVolume(playerVolume * innerVolume);
                        }
                        task = new AudioTask(path, delay, fadeTask);
                        pathTasks.put(path, task);
                    }
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onPrepared" + ": path=" + path + ", isPlaying="
                                + VirtualSurroundManager.this.player.isPlaying() + ", offset=" + offset);
                    }
                    // Playback starts right away only if the song is already playing; otherwise
                    // MSG_CHANGE_STATUS starts it later.
                    if (VirtualSurroundManager.this.player.isPlaying()) {
                        // Setting playing here keeps the de-duplication in MSG_CHANGE_STATUS in
                        // line with the players that have just been started.
                        playing = true;
                        player.start();
                        if (task != null) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "onPrepared" + ": path=" + path + ", fade start, delayNext=" + delay);
                            }
                            task.recordStartTime();
                            mHandler.postDelayed(task, delay);
                            if (fadeTask != null) {
                                mHandler.post(fadeTask);
                            }
                        }

                    }
                    break;
                case MSG_SECOND_PLAYER_PREPARED:
                    KGPlayer player2 = ((VirtualSurroundManager.PlayerParams) msg.obj).player;
                    // Only the volume is set; AudioTask starts this player when the first swap is
                    // due.
                    player2.setVolume(playerVolume * innerVolume);
                    break;
                case MSG_ENABLE_NOTICE:
                    // Nothing to do while the song is playing.
                    if (VirtualSurroundManager.this.player.isPlaying()) {
                        return;
                    }
                    // A duration of zero or less is taken to mean there is no song to resume, so
                    // the user is only prompted to play one.
                    if (VirtualSurroundManager.this.player.getDuration() <= 0) {
                        ToastUtil.showL("播放歌曲后就能听到虚拟环境效果");
                        return;
                    }
                    PlayerUtil.resumeAutoPlay();
                    ToastUtil.showL("虚拟环境生效，歌曲自动播放");
                    break;
            }
        }
    }

    public static class Holder {
        /**
         * Created eagerly when Holder is first loaded; getInstance always returns this one object.
         */
        public static final VirtualSurroundManager INSTANCE = new VirtualSurroundManager();

        public static VirtualSurroundManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Message payload for prepare callbacks. offset carries the overlap duration from
     * updateSurround, and values of zero or less mean a single looping player.
     */
    public class PlayerParams {
        public KGPlayer player;
        public String path;
        public long offset;
        public boolean fadeIn;

        public PlayerParams(KGPlayer player, String path, long offset, boolean fadeIn) {
            this.player = player;
            this.path = path;
            this.offset = offset;
            this.fadeIn = fadeIn;
        }
    }

    /**
     * Snapshot of one updateSurround call. enabled means clear-first, and the volumes are 0–100,
     * with -1 meaning keep the current value. durations and fadeFlags line up with enabledPaths by
     * index.
     */
    public class SurroundParams {
        public boolean enabled;
        public int innerVolume;
        public int innerSongVolume;
        public String[] enabledPaths;
        public String[] disabledPaths;
        public long[] durations;
        public boolean[] fadeFlags;

        public SurroundParams(boolean enabled, int innerVolume, int innerSongVolume, String[] enabledPaths, long[] durations, boolean[] fadeFlags, String[] disabledPaths) {
            this.enabled = enabled;
            this.innerVolume = innerVolume;
            this.innerSongVolume = innerSongVolume;
            this.enabledPaths = enabledPaths;
            this.disabledPaths = disabledPaths;
            this.durations = durations;
            this.fadeFlags = fadeFlags;
        }
    }
}
