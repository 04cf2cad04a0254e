/*
 * Wraps a RalrerixPlayer in a view that draws into a TextureView and routes opening and all player
 * events through one Handler. open() records the path and types and posts MSG_OPEN. handleOpen
 * then waits in 100 ms steps until the SurfaceTexture is available, creates the player if needed,
 * replays stored options and opens the media. Player callbacks are reposted to the same handler
 * and passed to copies of the listener lists. A successful open fits the texture to the video
 * aspect ratio before play() is called, and close() and release() drop queued messages.
 */
package com.dalsaria.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.media.player.subtitle.SubtitleData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that owns a full-size TextureView and one RalrerixPlayer. Calls made before a player
 * exists are ignored or return fixed defaults, and all player events reach listeners through the
 * handler.
 */
public class RalrerixPlayerTextureView extends FrameLayout {

    public TextureView textureView;
    /**
     * Set when the TextureView reports its surface available and reset to null when it is
     * destroyed; handleOpen keeps reposting MSG_OPEN while it is null.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it uses the
     * Looper of the thread that constructs the view, and every handle method below runs on that
     * thread.
     */
    public Handler handler = new MessageHandler(this);
    /**
     * Null until a MSG_OPEN is handled with a surface present, and null again after release() or
     * after open() changes any of the three types.
     */
    public RalrerixPlayer ralrerixPlayer;
    /**
     * These three defaults equal the ones the shorter open overloads pass, so open(path) on a
     * default view reuses an existing player instead of releasing it.
     */
    public RalrerixPlayer.PlayType playType = RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO;
    public RalrerixPlayer.DemuxType demuxType = RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL;
    public RalrerixPlayer.DecodeType decodeType = RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE;
    /**
     * Created on the first add and set back to null by release(); the dispatch methods skip
     * notification while it is null.
     */
    public List<PlayerListener> playerListenerList;
    public List<SubtitleListener> subtitleListenerList;
    /**
     * Pushed into each newly created player in handleOpen, so a value set before the first open
     * still takes effect.
     */
    public int bufferSize = 300;
    /**
     * Kept in insertion order and replayed into the player on every handled MSG_OPEN, not only
     * when the player is created.
     */
    public List<PlayerOption> options;
    /**
     * Last non-empty path given to open, reused by reopen.
     */
    public String url;
    /**
     * Kept on the view because handleOpenSuccess applies it again just before play(), which covers
     * players created after setLooping was called.
     */
    public boolean looping;

    public RalrerixPlayerTextureView(Context context) {
        super(context);
        init();
    }

    public RalrerixPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RalrerixPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 播放前配置
     *
     * @param key   参数key
     * @param value 参数值
     * @param type  参数类型
     */
    public void setOption(String key, String value, int type) {
        // Entries are only appended, so setting the same key twice stores both, and handleOpen
        // passes both to the player in that order.
        if (options == null) {
            options = new ArrayList<>();
        }

        PlayerOption playerOption = new PlayerOption(key, value, type);

        options.add(playerOption);
    }

    /**
     * 清除全部配置参数
     */
    public void clearOption() {
        if (options != null) {
            options.clear();
        }
        // With the list gone, later opens skip option replay until setOption is called again; the
        // current player is told to clear its options as well.
        options = null;

        if (ralrerixPlayer != null) {
            ralrerixPlayer.clearOption();
        }
    }

    /**
     * 设置缓冲大小
     *
     * @param bufferSize 缓冲内容长度，范围（0 - 100000）
     */
    public void setBufferSize(int bufferSize) {
        // Both bounds are exclusive: 0, negatives and 100000 or more are ignored without notice,
        // and the previous value (300 by default) stays.
        if (bufferSize > 0 && bufferSize < 100000) {
            this.bufferSize = bufferSize;
            if (ralrerixPlayer != null) {
                ralrerixPlayer.setBufferSize(bufferSize);
            }
        }
    }

    private void init() {
        // The TextureView starts out filling this layout; resizeDisplayView later shrinks it to
        // the video aspect ratio, and the CENTER gravity keeps the shrunken area in the middle.
        textureView = new TextureView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(layoutParams);
        addView(textureView);
        textureView.setVisibility(VISIBLE);
        //回调接口
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Only the reference is stored; a pending MSG_OPEN retry picks it up on its next
                // run.
                surfaceTexture = surface;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clearing the reference first makes any later open wait for a new surface, and
                // close() removes pending retries. Returning true lets TextureView release the
                // SurfaceTexture itself.
                surfaceTexture = null;
                close();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 添加状态变化监听
     *
     * @param listener {@link PlayerListener}
     */
    public void addPlayerListener(PlayerListener listener) {
        if (playerListenerList == null) {
            playerListenerList = new ArrayList<>();
        }

        // contains() compares with equals, so adding the same listener twice leaves one entry and
        // it is notified once per event.
        if (!playerListenerList.contains(listener)) {
            playerListenerList.add(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        if (playerListenerList != null) {
            // A removal made inside a callback takes effect from the next event, because each
            // dispatch iterates over a copy of the list.
            playerListenerList.remove(listener);
        }
    }

    /**
     * 播放器状态监听
     */
    public interface PlayerListener {
        /**
         * 播放出错
         *
         * @param error 错误码
         * @param extra 额外参数
         */
        void onError(int error, int extra);

        /**
         * 播放器状态改变
         *
         * @param currentState 当前状态
         * @param previousState 先前状态
         */
        void onStateChanged(int currentState, int previousState);

        /**
         * 打开成功回调
         */
        void openSuccess(int duration);
    }

    /**
     * 添加字幕监听
     *
     * @param listener {@link SubtitleListener}
     */
    public void addSubtitleListener(SubtitleListener listener) {
        if (subtitleListenerList == null) {
            subtitleListenerList = new ArrayList<>();
        }
        // Same duplicate rule as the player listeners: an equal listener already present is not
        // added again.
        if (!subtitleListenerList.contains(listener)) {
            subtitleListenerList.add(listener);
        }
    }

    public void removeSubtitleListener(SubtitleListener listener) {
        if (subtitleListenerList != null) {
            subtitleListenerList.remove(listener);
        }
    }

    /**
     * 字幕接口
     */
    public interface SubtitleListener {
        /**
         * 字幕回调
         *
         * @param subtitleData 字幕数据
         */
        void onSubtitleData(SubtitleData subtitleData);
    }

    public void open(String path) {
        // Defaults are audio plus video, normal demux, hardware decode and -1 for all three track
        // indexes.
        open(path, RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO, RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL, RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE, -1, -1, -1);
    }

    public void open(String path, RalrerixPlayer.PlayType playType) {
        open(path, playType, RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL, RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE, -1, -1, -1);
    }

    public void open(String path, RalrerixPlayer.DemuxType demuxType) {
        open(path, RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO, demuxType, RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE, -1, -1, -1);
    }

    public void open(String path, RalrerixPlayer.DecodeType decodeType) {
        open(path, RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO, RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL, decodeType, -1, -1, -1);
    }

    public void open(String path, RalrerixPlayer.PlayType playType, RalrerixPlayer.DemuxType demuxType, RalrerixPlayer.DecodeType decodeType) {
        open(path, playType, demuxType, decodeType, -1, -1, -1);
    }

    /**
     * @param path                  播放媒体路径
     * @param audioTrackIndex       音轨index
     * @param videoTrackIndex       视频index
     * @param subtitleTrackIndex    字幕index
     */
    public void open(String path, int audioTrackIndex, int videoTrackIndex, int subtitleTrackIndex) {
        // Choosing tracks through this overload always uses the default types, so it releases a
        // player that was created with other types.
        open(path, RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO, RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL, RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE, audioTrackIndex, videoTrackIndex, subtitleTrackIndex);
    }

    /**
     * 播放
     *  @param path           播放媒体路径
     * @param playType       {@link RalrerixPlayer.PlayType} 播放类型
     * @param decodeType     {@link RalrerixPlayer.DecodeType} 解码类型
     * @param demuxType      {@link RalrerixPlayer.DemuxType}解封装类型
     * @param audioTrackIndex       音轨index
     * @param videoTrackIndex       视频index
     * @param subtitleTrackIndex    字幕index
     */
    public void open(String path, RalrerixPlayer.PlayType playType, RalrerixPlayer.DemuxType demuxType, RalrerixPlayer.DecodeType decodeType,int audioTrackIndex, int videoTrackIndex, int subtitleTrackIndex) {
        // A null or empty path posts MSG_ERROR with error -1001 and extra 0 instead of throwing,
        // and leaves url and the types unchanged. For example, reopen() before any open with a
        // real path has url null and takes this branch.
        if (TextUtils.isEmpty(path)) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, -1001, 0));
            }
        } else {
            this.url = path;
            // A change in any of the three types discards the current player, because the types
            // are fixed only when handleOpen constructs one. With equal types the existing player
            // is kept and simply opened again.
            if (this.playType != playType ||
                    this.demuxType != demuxType ||
                    this.decodeType != decodeType) {
                this.playType = playType;
                this.demuxType = demuxType;
                this.decodeType = decodeType;
                if (ralrerixPlayer != null) {
                    ralrerixPlayer.release();
                    ralrerixPlayer= null;
                }
            }
            if (handler != null) {
                // The open is always deferred through the handler, so it runs after this call
                // returns and only once a surface exists.
                handler.sendMessage(handler.obtainMessage(MSG_OPEN, new OpenRequest(path, audioTrackIndex, videoTrackIndex, subtitleTrackIndex)));
            }
        }
    }

    /**
     * 重新播放
     */
    public void reopen() {
        // Reopens with the stored types, but the track indexes reset to -1 rather than keeping
        // those of the previous open.
        open(url, playType, demuxType, decodeType, -1, -1, -1);
    }

    /**
     * Message.what codes shared by the posting code and the switch in MessageHandler. For MSG_OPEN
     * the obj is an OpenRequest, for MSG_OPEN_SUCCESS a boxed Integer and for MSG_SUBTITLE a
     * SubtitleData. The error and state messages carry two ints in arg1 and arg2.
     */
    public static final int MSG_OPEN = 0;
    public static final int MSG_OPEN_SUCCESS = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_STATE_CHANGED = 3;
    public static final int MSG_SUBTITLE = 4;


    /**
     * 暂停 / 播放
     *
     * @param pause true=>暂停, false=>开始播放
     */
    public void pause(boolean pause) {
        // Like the other controls that have no field on the view, a call made before the player
        // exists is dropped, not stored for later.
        if (ralrerixPlayer != null) {
            ralrerixPlayer.pause(pause);
        }
    }

    /**
     * 跳转到指定播放进度
     *
     * @param position seek位置
     */
    public void seek(long position) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.seek(position);
        }
    }

    /**
     * 设置播放倍率
     *
     * @param rate 播放倍率
     */
    public void setRate(float rate) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setRate(rate);
        }
    }

    /**
     * 设置声道
     */
    public void setSoundChannel(RalrerixPlayer.SoundChannel soundChannel) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setSoundChannel(soundChannel);
        }
    }

    /**
     * 获取播放音量
     */
    public int getVolume() {
        // 0 doubles as the no-player value, so it cannot be told apart from a reported volume of
        // 0.
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVolume();
        }
        return 0;
    }

    /**
     * 设置音量
     *
     * @param vol 音量
     */
    public void setVolume(int vol) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setVolume(vol);
        }
    }

    /**
     * 设置循环播放
     *
     * @param looping true: 开启循环
     */
    public void setLooping(boolean looping) {
        // Stored even without a player, so handleOpenSuccess can apply it once playback is about
        // to start.
        this.looping = looping;
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setLooping(looping);
        }
    }

    /**
     * 配置Viper音频效果
     *
     * @param audioEffect 效果类型
     * @param value       效果数值
     * @return 播放器未创建时返回 -3
     */
    public int setViperAudioEffectType(String audioEffect, int value) {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.setViperAudioEffect(getContext(), audioEffect, value);
        }
        // -3 comes only from the no-player branch; any other value is what the player returned.
        return -3;
    }

    /**
     * 获取多媒体流的个数
     */
    public int getVideoTrackCount() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoTrackCount();
        }
        return 0;
    }

    /**
     * 获取当前正在播放的视频轨道index
     */
    public int getVideoTrackIndex() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoTrackIndex();
        }
        // -1 when no player exists, the same value the open overloads pass when no video track is
        // chosen.
        return -1;
    }

    /**
     * 获取当前视频解码器名称
     */
    public String getVideoCodecName() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoCodecName();
        }
        return null;
    }

    /**
     * 获取多媒体流的个数
     */
    public int getAudioTrackCount() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioTrackCount();
        }
        return 0;
    }

    /**
     * 获取当前正在播放的音频轨道index
     */
    public int getAudioTrackIndex() {
            // Returns -1 when no player exists, matching the default audio track index passed by
            // the open overloads.
            if (ralrerixPlayer != null) {
                return ralrerixPlayer.getAudioTrackIndex();
            }
        return -1;
    }

    /**
     * 设置音频轨道index
     *
     * @param index 轨道index
     */
    public void setAudioTrackIndex(int index) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setAudioTrackIndex(index);
        }
    }

    /**
     * 获取当前音频解码器名称
     */
    public String getAudioCodecName() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioCodecName();
        }
        return null;
    }

    /**
     * 获取多媒体流的个数
     */
    public int getSubtitleTrackCount() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSubtitleTrackCount();
        }
        return 0;
    }

    /**
     * 获取当前正在播放的字幕轨道index
     */
    public int getSubtitleTrackIndex() {
        // Returns -1 when no player exists, matching the default subtitle track index passed by
        // the open overloads.
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSubtitleTrackIndex();
        }
        return -1;
    }

    /**
     * 设置字幕轨道index
     *
     * @param index 轨道index
     */
    public void setSubtitleTrackIndex(int index) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setSubtitleTrackIndex(index);
        }
    }

    /**
     * 多媒体时长
     */
    public long getDuration() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 缓冲进度
     */
    public long getBufferPosition() {
        // Returns 0 without a player, the same as getDuration and getCurrentPosition, so all three
        // read as an empty timeline before the first open.
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getBufferPosition();
        }
        return 0;
    }

    /**
     * 播放进度
     */
    public long getCurrentPosition() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 播放器状态
     *
     * @return 播放器未创建时返回 0
     */
    public int getPlayerState() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getPlayerState();
        }
        // Returns 0 without a player, which callers cannot distinguish from a player reporting
        // state 0.
        return 0;
    }

    /**
     * 当前播放地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取解码类型
     */
    public RalrerixPlayer.DecodeType getDecodeType() {
        // Returns the type recorded by the latest open with a non-empty path, even before a player
        // has been created for it.
        return decodeType;
    }

    /**
     * 视频宽度
     */
    public int getVideoWidth() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * 视频⾼度
     */
    public int getVideoHeight() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * 帧率
     */
    public int getFPS() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getFPS();
        }
        return 0;
    }

    /**
     * 播放倍率
     */
    public float getRate() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getRate();
        }
        return 0;
    }

    /**
     * 音频采样率
     */
    public int getAudioSampleRate() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioSampleRate();
        }
        return 0;
    }

    /**
     * 当前播放码率
     */
    public long getBitRate() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getBitRate();
        }
        return 0;
    }

    /**
     * 视频像素格式
     */
    public int getPixelFormat() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getPixelFormat();
        }
        // Returns -1 rather than 0 when no player exists; getSampleFormat does the same.
        return -1;
    }

    /**
     * 声道数
     */
    public int getAudioChannels() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioChannels();
        }
        return 0;
    }

    /**
     * 声音采样格式
     */
    public int getSampleFormat() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSampleFormat();
        }
        return -1;
    }

    /**
     * 获取音频频域数据
     *
     * @return 频域数据数据 为空 -》获取失败,
     */
    public byte[] getAudioFrequencyDomainData() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioFrequencyDomainData();
        }
        return null;
    }

    /**
     * 获取音频语言
     *
     * @return 可能为null
     */
    public String[] getAudioTrackLanguage() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioTrackLanguage();
        }
        return null;
    }

    /**
     * 获取字幕语言
     *
     * @return 可能为null
     */
    public String[] getSubtitleTrackLanguage() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSubtitleTrackLanguage();
        }
        return null;
    }

    /**
     * 获取显示区域宽度值
     */
    public int getDisplayWidth() {
        if (textureView != null) {
            // Reports the TextureView's laid-out size; once resizeDisplayView has been applied by
            // a layout pass, this is the fitted video area, not the whole view.
            return textureView.getWidth();
        }
        return 0;
    }

    /**
     * 获取显示区域高度
     */
    public int getDisplayHeight() {
        if (textureView != null) {
            return textureView.getHeight();
        }
        return 0;
    }

    /**
     * 获取播放器当前多媒体源的字幕编码
     *
     * @return 可能为null
     */
    public String getSubtitleCodecName() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSubtitleCodecName();
        }
        return null;
    }

    /**
     * 重要！请在播放器销毁的地方调用，避免资源泄露！
     */
    public void release() {
        if (handler != null) {
            // Queued messages are removed first, so a pending MSG_OPEN retry cannot create a fresh
            // player after the current one is released below.
            handler.removeCallbacksAndMessages(null);
        }
        // Listeners and options are dropped as well, so a view reused after release needs them
        // added again; the handler itself stays usable for a later open.
        if (playerListenerList != null) {
            playerListenerList.clear();
            playerListenerList = null;
        }
        if (subtitleListenerList != null) {
            subtitleListenerList.clear();
            subtitleListenerList = null;
        }
        if (options != null) {
            options.clear();
            options = null;
        }
        if (ralrerixPlayer != null) {
            ralrerixPlayer.release();
            ralrerixPlayer = null;
        }
    }

    /**
     * 关闭播放
     */
    public void close() {
        if (handler != null) {
            // Drops queued events and retries without notifying listeners. The player object and
            // every stored setting remain, so a later open with the same types reuses it.
            handler.removeCallbacksAndMessages(null);
        }
        if (ralrerixPlayer != null) {
            ralrerixPlayer.close();
        }
    }

    /**
     * 设置字幕延迟
     */
    public void setSubtitleDelay(long delay) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setSubtitleDelay(delay);
        }
    }

    /**
     * 获取字幕延迟
     */
    public long getSubtitleDelay() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getSubtitleDelay();
        }
        return 0;
    }

    /**
     * 获取视频延迟
     */
    public long getVideoDelay() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getVideoDelay();
        }
        return 0;
    }

    /**
     * 设置视频延迟
     */
    public void setVideoDelay(long delay) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setVideoDelay(delay);
        }
    }

    /**
     * 按视频宽高比调整显示区域
     *
     * @param width  视频宽
     * @param height 视频高
     */
    public void resizeDisplayView(int width, int height) {
        // A zero or negative video size leaves the current layout untouched.
        if (width > 0 && height > 0) {
            if (textureView != null) {
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                float viewRatio = viewWidth * 1.0f / viewHeight;
                float displayRatio = width * 1.0f / height;
                ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
                // The video fills the limiting side. View 1920x1080 with 4:3 video: 1.777 > 1.333,
                // so width becomes (int)(1080 * 1.333) = 1440 and height 1080. View 1080x1920 with
                // 16:9 video: 0.5625 < 1.777, so width becomes 1080 and height (int)(1080 / 1.777)
                // = 607.
                if (viewRatio > displayRatio) {
                    layoutParams.width = (int) (viewHeight * displayRatio);
                    layoutParams.height = viewHeight;
                } else {
                    layoutParams.width = viewWidth;
                    layoutParams.height = (int) (viewWidth / displayRatio);
                }
                // The changed LayoutParams only take effect after this layout request.
                textureView.requestLayout();
            }
        }
    }

    /**
     * 设置显示区域的对齐方式
     *
     * @param gravity 对齐方式
     */
    public void setDisplayViewGravity(int gravity) {
        ((LayoutParams) textureView.getLayoutParams()).gravity = gravity;
        textureView.requestLayout();
    }

    /**
     * 设置打开资源超时时间
     */
    public void setOpenTimeout(long second) {
        // The player is created only inside handleOpen, so a timeout set before the first open has
        // handled its message is dropped; setSeekTimeout behaves the same way.
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setOpenTimeout(second);
        }
    }

    /**
     * 设置seek超时时间
     */
    public void setSeekTimeout(long second) {
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setSeekTimeout(second);
        }
    }

    /**
     * Reposts each player callback to the handler. The two ints go into arg1 and arg2 unchanged,
     * so PlayerListener receives the player's extra value as its second argument, and the duration
     * is boxed into obj.
     */
    public RalrerixPlayer.RalrerixPlayerListener ralrerixPlayerListener = new RalrerixPlayer.RalrerixPlayerListener() {
        @Override
        public void onError(int error, int extra) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, error, extra));
            }
        }

        @Override
        public void onStateChanged(int state, int extra) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_STATE_CHANGED, state, extra));
            }
        }

        @Override
        public void openSuccess(int duration) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_OPEN_SUCCESS, duration));
            }
        }
    };

    /**
     * Subtitle data takes the same handler path, so SubtitleListener callbacks run on the
     * handler's thread in order with the state and error events.
     */
    public RalrerixPlayer.RalrerixSubtitleListener ralrerixSubtitleListener = new RalrerixPlayer.RalrerixSubtitleListener() {
        @Override
        public void onSubtitleData(SubtitleData subtitleData) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_SUBTITLE, subtitleData));
            }
        }
    };

    private void handleError(int error, int extra) {
        if (playerListenerList != null) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // breaking the loop.
            for (PlayerListener listener : new ArrayList<>(playerListenerList)) {
                listener.onError(error, extra);
            }
        }
    }

    private void handleOnStateChanged(int state, int extra) {
        if (playerListenerList != null) {
            for (PlayerListener listener : new ArrayList<>(playerListenerList)) {
                listener.onStateChanged(state, extra);
            }
        }
    }

    private void handleOpenSuccess(int duration) {
        // Order matters: the view is fitted to the video first, then listeners get openSuccess
        // before play() is called here, then looping is reapplied right before play().
        if (ralrerixPlayer != null) {
            resizeDisplayView(ralrerixPlayer.getVideoWidth(), ralrerixPlayer.getVideoHeight());
        }
        if (playerListenerList != null) {
            for (PlayerListener listener : new ArrayList<>(playerListenerList)) {
                listener.openSuccess(duration);
            }
        }
        if (ralrerixPlayer != null) {
            ralrerixPlayer.setLooping(looping);
            ralrerixPlayer.play();
        }
    }

    private void handleOpen(OpenRequest openRequest) {
        // No surface yet: the same OpenRequest is reposted rather than opened without a target.
        if (surfaceTexture == null) {
            // surface 尚未就绪，稍后重试
            if (handler != null) {
                // Retries every 100 ms with no count limit. The loop ends when the surface
                // arrives, when close() or release() removes messages, or when the view is
                // collected.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_OPEN, openRequest), 100);
            }
        } else {
            if (openRequest != null) {
                if (ralrerixPlayer == null) {
                    // The types come from the fields set by open. The buffer size and both
                    // internal listeners are attached only here, at creation.
                    ralrerixPlayer = new RalrerixPlayer(playType, demuxType, decodeType);
                    ralrerixPlayer.setBufferSize(bufferSize);
                    ralrerixPlayer.addRalrerixPlayerListener(ralrerixPlayerListener);
                    ralrerixPlayer.addRalrerixSubtitleListener(ralrerixSubtitleListener);
                }
                // A new Surface wrapping the current SurfaceTexture is given on every open, so a
                // reused player draws to the surface that exists now.
                ralrerixPlayer.setSurface(new Surface(surfaceTexture));
                if (options != null && options.size() > 0) {
                    for (PlayerOption playerOption : options) {
                        ralrerixPlayer.setOption(PlayerOption.getKey(playerOption), PlayerOption.getValue(playerOption), PlayerOption.getType(playerOption));
                    }
                }
                // The track indexes go to the player as given, including -1 from the shorter
                // overloads.
                ralrerixPlayer.open(OpenRequest.getUrl(openRequest), OpenRequest.getAudioTrackIndex(openRequest), OpenRequest.getVideoTrackIndex(openRequest), OpenRequest.getSubtitleTrackIndex(openRequest));
            }
        }

    }

    private void handleSubtitleData(SubtitleData subtitleData) {
        if (subtitleListenerList != null) {
            for (SubtitleListener listener : new ArrayList<>(subtitleListenerList)) {
                listener.onSubtitleData(subtitleData);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the view alive;
     * once the view is collected, remaining messages are ignored.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<RalrerixPlayerTextureView> viewRef;

        public MessageHandler(RalrerixPlayerTextureView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception from a handle method, including one thrown by a listener, is printed
            // and not rethrown, so later messages are still processed.
            try {
                if (viewRef != null) {
                    RalrerixPlayerTextureView view = viewRef.get();
                    if (view != null) {
                        switch (msg.what) {
                            case MSG_OPEN:
                                view.handleOpen((OpenRequest) msg.obj);
                                break;
                            case MSG_ERROR:
                                view.handleError(msg.arg1, msg.arg2);
                                break;
                            case MSG_STATE_CHANGED:
                                view.handleOnStateChanged(msg.arg1, msg.arg2);
                                break;
                            case MSG_OPEN_SUCCESS:
                                // The cast unboxes the duration that openSuccess boxed into obj
                                // when posting.
                                view.handleOpenSuccess((Integer) msg.obj);
                                break;
                            case MSG_SUBTITLE:
                                view.handleSubtitleData((SubtitleData) msg.obj);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries the path and three track indexes from open to handleOpen through Message.obj; the
     * same instance is reposted on every surface retry.
     */
    public static class OpenRequest {
        public String url;
        public int audioTrackIndex;
        public int videoTrackIndex;
        public int subtitleTrackIndex;

        /**
         * 打开
         * @param url                   播放地址
         * @param audioTrackIndex       音轨index
         * @param videoTrackIndex       视频index
         * @param subtitleTrackIndex    字幕index
         */
        public OpenRequest(String url, int audioTrackIndex, int videoTrackIndex, int subtitleTrackIndex) {
            this.url = url;
            this.audioTrackIndex = audioTrackIndex;
            this.videoTrackIndex = videoTrackIndex;
            this.subtitleTrackIndex = subtitleTrackIndex;
        }

        public static String getUrl(OpenRequest request) {
            return request.url;
        }

        public static int getAudioTrackIndex(OpenRequest request) {
            return request.audioTrackIndex;
        }

        public static int getVideoTrackIndex(OpenRequest request) {
            return request.videoTrackIndex;
        }

        public static int getSubtitleTrackIndex(OpenRequest request) {
            return request.subtitleTrackIndex;
        }
    }


    /**
     * One stored key, value and type triple from setOption; handleOpen reads it back through the
     * static getters and passes it to the player.
     */
    public static class PlayerOption {
        public String key;
        public String value;
        public int type;

        public PlayerOption(String key, String value, int type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }

        public static String getKey(PlayerOption option) {
            return option.key;
        }

        public static String getValue(PlayerOption option) {
            return option.value;
        }

        public static int getType(PlayerOption option) {
            return option.type;
        }
    }

}
