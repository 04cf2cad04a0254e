/*
 * A FrameLayout hosts a SurfaceView and a lazily created RalrerixPlayer, and exposes the player's
 * controls and queries. Every open call and every player callback goes through one Handler bound
 * to the thread that built the view. An open is queued as MSG_OPEN and re-posted every 100 ms
 * until the surface exists. Only then is the player created or reused, given the surface and
 * buffered options, and opened. Player callbacks come back as messages and are passed to copies of
 * the registered listener lists. On open success the view resizes the surface to the video's
 * aspect ratio and starts playback.
 */
package com.dalsaria.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.media.player.RalrerixPlayer.DecodeType;
import com.dalsaria.media.player.RalrerixPlayer.DemuxType;
import com.dalsaria.media.player.RalrerixPlayer.PlayType;
import com.dalsaria.media.player.RalrerixPlayer.SoundChannel;
import com.dalsaria.media.player.subtitle.SubtitleData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RalrerixPlayerView extends FrameLayout {

    /**
     * 播放状态回调
     */
    public interface PlayerListener {
        /**
         * Delivered on the handler's thread from a MSG_ERROR message, and also with -1001, 0 when
         * open is given an empty url.
         */
        void onError(final int errType, final int errCode);
        void onStateChanged(final int state, final int extra);
        /**
         * Fires after the surface has been resized to the video and before looping is applied and
         * play is called, so a listener sees the final display size.
         */
        void openSuccess(final int videoTrackCount);
    }

    /**
     * 字幕回调
     */
    public interface SubtitleListener {
        void onSubtitleData(final SubtitleData subtitleData);
    }

    /**
     * Carries the open arguments from open() to handleOpen through the message queue, and is
     * re-posted unchanged while the surface is not ready.
     */
    public static class OpenRequest {      //播放请求
        public String url;
        public int openTimeout;
        public int seekTimeout;
        public int retryTimes;

        public OpenRequest(final String url,
                           final int openTimeout,
                           final int seekTimeout,
                           final int retryTimes) {
            this.url = url;
            this.openTimeout = openTimeout;
            this.seekTimeout = seekTimeout;
            this.retryTimes = retryTimes;
        }
    }

    /**
     * A buffered option triple; the list of these is replayed onto the player on every handleOpen,
     * not applied when set.
     */
    public static class PlayerOption {
        public String key;
        public String value;
        public int type;

        public PlayerOption(final String key, final String value, final int type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Message codes dispatched by PlayerHandler; the view posts MSG_OPEN and MSG_ERROR itself, and
     * the player listeners post the other three.
     */
    public static final int MSG_OPEN = 0;
    public static final int MSG_OPEN_SUCCESS = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_STATE_CHANGED = 3;
    public static final int MSG_SUBTITLE = 4;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view.
     */
    public static class PlayerHandler extends Handler {
        /**
         * A weak reference lets messages still waiting in the queue skip the view once it has been
         * collected, instead of keeping it alive.
         */
        public WeakReference<RalrerixPlayerView> viewRef;

        public PlayerHandler(final RalrerixPlayerView view) {
            super();
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Exceptions from listener code or from a bad msg.obj cast are printed and swallowed,
            // so one failing callback does not break dispatch of later messages.
            try {
                if (null == viewRef) {
                    return;
                }

                final RalrerixPlayerView view = viewRef.get();
                if (null == view) {
                    return;
                }

                switch (msg.what) {
                    case MSG_OPEN: {
                        view.handleOpen((OpenRequest)msg.obj);
                        break;
                    }
                    case MSG_OPEN_SUCCESS: {
                        // The track count travels boxed in msg.obj, not in arg1, and is unboxed
                        // here.
                        view.handleOpenSuccess((Integer) msg.obj);
                        break;
                    }
                    case MSG_ERROR: {
                        view.handleError(msg.arg1, msg.arg2);
                        break;
                    }
                    case MSG_STATE_CHANGED: {
                        view.handleOnStateChanged(msg.arg1, msg.arg2);
                        break;
                    }
                    case MSG_SUBTITLE: {
                        view.handleSubtitleData((SubtitleData)msg.obj);
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until the first handleOpen with a ready surface; set back to null by release(), or by
     * open() when the play, demux or decode type changes.
     */
    public RalrerixPlayer                          ralrerixPlayer                         ;
    public SurfaceView                          surfaceView                         ;
    public String                               url                                 ;
    /**
     * When false, open() hides the SurfaceView before showing it again, so the previous frame is
     * not left on screen.
     */
    public boolean                              smoothOpen                          ;
    /**
     * Set true and false by the surface callbacks and re-read from Surface.isValid() in open();
     * handleOpen will not touch the player until it is true.
     */
    public boolean                              surfaceCreated                      ;           //surface是否创建成功
    public boolean                              looping                             ;           //设置是否循环播放
    /**
     * Both listener lists are created on first add and set to null by release(), so every reader
     * checks for null.
     */
    public List<PlayerListener>                 playerListenerList                  ;
    public List<SubtitleListener>               subtitleListenerList                ;
    /**
     * Options buffered by setOption; they survive close() and are cleared only by clearOption() or
     * release().
     */
    public List<PlayerOption>                   options                             ;
    /**
     * These defaults match what the short open overloads pass, so the first such open does not
     * count as a type change.
     */
    public RalrerixPlayer.PlayType                 playType            = RalrerixPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO    ;
    public RalrerixPlayer.DemuxType                demuxType           = RalrerixPlayer.DemuxType.DEMUX_TYPE_NORMAL       ;
    public RalrerixPlayer.DecodeType               decodeType          = RalrerixPlayer.DecodeType.DECODE_TYPE_HARDWARE   ;
    /**
     * Stored so it can be applied to a player created later in handleOpen; setBufferSize only
     * accepts 1 to 99999.
     */
    public int                                  bufferSize          = 300                           ;           //默认空闲缓冲区大小为300

    /**
     * Every player callback and every open is routed through this handler so listeners and the
     * player are reached on one thread.
     */
    public Handler handler = new PlayerHandler(this);
    /**
     * Each callback only posts a message, whatever thread calls it; the listeners are invoked
     * later in handleMessage.
     */
    public RalrerixPlayer.RalrerixPlayerListener ralrerixPlayerListener = new RalrerixPlayer.RalrerixPlayerListener() {
        @Override
        public void onError(final int errType, final int errCode) {
            if (null != handler) {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, errType, errCode));
            }
        }

        @Override
        public void onStateChanged(final int state, final int extra) {
            if (null != handler) {
                handler.sendMessage(handler.obtainMessage(MSG_STATE_CHANGED, state, extra));
            }
        }

        @Override
        public void openSuccess(final int videoTrackCount) {
            if (null != handler) {
                // Boxed because the message carries it as obj and handleMessage casts it back to
                // Integer.
                handler.sendMessage(handler.obtainMessage(MSG_OPEN_SUCCESS, Integer.valueOf(videoTrackCount)));
            }
        }
    };

    /**
     * Subtitle data is passed as msg.obj and handed to subtitle listeners as the same object.
     */
    public RalrerixPlayer.RalrerixSubtitleListener ralrerixSubtitleListener = new RalrerixPlayer.RalrerixSubtitleListener() {
        @Override
        public void onSubtitleData(final SubtitleData data) {
            if (null != handler) {
                handler.sendMessage(handler.obtainMessage(MSG_SUBTITLE, data));
            }
        }
    };

    public RalrerixPlayerView(final Context context) {
        super(context);
        init();
    }

    public RalrerixPlayerView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RalrerixPlayerView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Runs from all three constructors; the SurfaceView starts GONE and fills the layout until
     * resizeDisplayView shrinks it.
     */
    private void init() {
        surfaceCreated = false;

        surfaceView = new SurfaceView(getContext());
        surfaceView.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(lp);
        this.addView(surfaceView);
        // The callback keeps surfaceCreated in step with the holder, which is what handleOpen
        // waits on.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                // Losing the surface closes the player and drops any queued open or callback
                // messages, but keeps the player instance for a later open.
                close();
            }
        });
    }

    /**
     * @功能 重设界面显示方式
     * @参数 gravity
     *       Gravity.LEFT
     *       Gravity.TOP
     *       Gravity.RIGHT
     *       Gravity.BOTTOM
     *       Gravity.CENTER
     * @说明 可叠加
     *       例如 int gravity = Gravity.LEFT | Gravity.TOP
     */
    public void setDisplayViewGravity(final int gravity) {
        // The cast holds because init() gave the SurfaceView FrameLayout.LayoutParams; the params
        // are changed in place, so requestLayout is needed for the new gravity to take effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surfaceView.getLayoutParams();
        lp.gravity = gravity;
        surfaceView.requestLayout();
    }

    /**
     * 播放状态回调
     * @param pl    播放状态回调
     */
    public void addPlayerListener(final PlayerListener pl) {
        if (null == playerListenerList) {
            playerListenerList = new ArrayList<>();
        }

        // Duplicates are detected with equals, so adding the same listener twice registers it once
        // and it is called once per event.
        if (!playerListenerList.contains(pl)) {
            playerListenerList.add(pl);
        }
    }

    /**
     * 字幕回调
     * @param sl    字幕回调
     */
    public void addSubtitleListener(final SubtitleListener sl) {
        if (null == subtitleListenerList) {
            subtitleListenerList = new ArrayList<>();
        }

        if (!subtitleListenerList.contains(sl)) {
            subtitleListenerList.add(sl);
        }
    }

    /**
     * 清空配置项
     */
    public void clearOption()
    {
        // Clears both the buffered list and the live player's options, so neither this player nor
        // a newly created one receives them on the next open.
        if (null != options) {
            options.clear();
            options = null;
        }
        if (null != ralrerixPlayer) {
            ralrerixPlayer.clearOption();
        }
    }

    /**
     * 不回收资源, 关闭播放器, 不主动回收surface
     */
    public void close() {
        //清空所有待处理消息
        if (null != handler) {
            // Removes queued MSG_OPEN retries as well as undelivered player callbacks, so a close
            // stops an open that is still waiting for its surface.
            handler.removeCallbacksAndMessages(null);
        }

        if (null != ralrerixPlayer) {
            ralrerixPlayer.close();
        }
    }

    /**
     * 获取音频通道数目
     *
     * @return 音频通道数
     */
    public int getAudioChannels() {
        // Each getter below returns a fixed fallback when no player exists: 0 for counts and
        // sizes, null for names and arrays, -1 for indices and formats.
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioChannels() : 0;
    }

    /**
     * 获取音频解码器名
     *
     * @return 音频解码器名
     */
    public String getAudioCodecName() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioCodecName() : null;
    }

    /**
     * 获取当前音频的频域数据
     *
     * @returns 当前的频域数据
     */
    public byte[] getAudioFrequencyDomainData() {
        if (null != ralrerixPlayer) {
            return ralrerixPlayer.getAudioFrequencyDomainData();
        }

        return null;
    }

    /**
     * 获取音频采样率
     *
     * @return 音频采样率
     */
    public int getAudioSampleRate() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioSampleRate() : 0;
    }

    /**
     * 获取音轨数目
     *
     * @return 音轨数目
     */
    public int getAudioTrackCount() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioTrackCount() : 0;
    }

    /**
     * 获取正在播放的音轨坐标值
     *
     * @return 音轨(0,1,2,...)
     */
    public int getAudioTrackIndex() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioTrackIndex() : -1;
    }

    /**
     * 获取音轨语言
     *
     * @return 音轨语言
     */
    public String[] getAudioTrackLanguage() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getAudioTrackLanguage() : null;
    }

    /**
     * 获取比特率
     * @return 比特率
     */
    public long getBitRate() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getBitRate() : 0;
    }

    /**
     * 获取缓冲位置
     *
     * @return 缓冲位置
     */
    public long getBufferPosition() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getBufferPosition() : 0;
    }

    /**
     * 获取空闲缓冲区大小
     *
     * @return 空闲缓冲区大小
     */
    public int getBufferSize() {
        // Reports the player's value, not the stored bufferSize field, so it returns -1 before the
        // first open even after setBufferSize.
        return (null != ralrerixPlayer) ? ralrerixPlayer.getBufferSize() : -1;
    }

    /**
     * 获取当前播放的位置
     */
    public long getCurrentPosition() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getCurrentPosition() : 0;
    }

    /**
     * @功能 返回解码方式
     * @返回 解码方式
     */
    public RalrerixPlayer.DecodeType getDecodeType() {
        // Returns the stored field, which holds the type requested by the last open even when no
        // player exists.
        return decodeType;
    }

    /**
     * @功能 获取渲染视图高度
     * @返回 渲染视图高度
     */
    public int getDisplayHeight() {
        return (null != surfaceView) ? surfaceView.getHeight() : 0;
    }

    /**
     * @功能 获取渲染视图宽度
     * @返回 渲染视图宽度
     */
    public int getDisplayWidth() {
        return (null != surfaceView) ? surfaceView.getWidth() : 0;
    }

    /**
     * 获取视频的总时长
     *
     * @return 视频的总时长
     */
    public long getDuration() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getDuration() : 0;
    }

    /**
     * 获取视频帧率
     *
     * @return 视频帧率
     */
    public int getFPS() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getFPS() : 0;
    }

    /**
     * 获取视频像素格式
     *
     * @return 视频像素格式
     */
    public int getPixelFormat() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getPixelFormat() : -1;
    }

    /**
     * 获取当前播放器状态
     *
     * @return 当前播放器状态
     */
    public int getPlayerState() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getPlayerState() : 0;
    }

    /**
     * 获取视频播放的速率
     *
     * @return 视频播放的速率
     */
    public float getRate() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getRate() : 0;
    }

    /**
     * 返回样本格式
     *
     * @return 样本格式
     */
    public int getSampleFormat() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSampleFormat() : -1 ;
    }

    /**
     * 获取字幕解码器名
     *
     * @return 字幕解码器名
     */
    public String getSubtitleCodecName() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSubtitleCodecName() : null;
    }

    /**
     * 获取字幕时间轴延迟
     *
     * @return 返回字幕时间轴延迟
     */
    public long getSubtitleDelay() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSubtitleDelay() : 0;
    }

    /**
     * 获取当前视频的字幕轨道数量
     *
     * @return 返回当前视频的字幕轨道数量
     */
    public int getSubtitleTrackCount() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSubtitleTrackCount() : 0;
    }

    /**
     * 获取正在播放的字幕轨道坐标值
     *
     * @return 轨道(0,1,2,...)
     */
    public int getSubtitleTrackIndex() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSubtitleTrackIndex() : -1;
    }

    /**
     * 获取字幕轨道语言
     *
     * @return 字幕轨道语言
     */
    public String[] getSubtitleTrackLanguage() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getSubtitleTrackLanguage() : null;
    }

    /**
     * @功能 获取播放地址
     * @返回 播放地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取视频解码器名
     *
     * @return 解码器名
     */
    public String getVideoCodecName() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoCodecName() : null;
    }

    /**
     * 获取视频时间轴延迟
     *
     * @return 返回视频时间轴延迟
     */
    public long getVideoDelay() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoDelay() : 0;
    }

    /**
     * 获取视频高度
     *
     * @return 视频高度
     */
    public int getVideoHeight() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoHeight() : 0;
    }

    /**
     * 获取视频轨道数目
     *
     * @return 视轨数目
     */
    public int getVideoTrackCount() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoTrackCount() : 0;
    }

    /**
     * 获取正在播放的视轨坐标值
     *
     * @return 视轨(0,1,2,...)
     */
    public int getVideoTrackIndex() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoTrackIndex() : -1;
    }

    /**
     * 获取视频宽度
     *
     * @return 视频宽度
     */
    public int getVideoWidth() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVideoWidth() : 0;
    }

    /**
     * 获取音量
     *
     * @return 返回音量
     */
    public int getVolume() {
        return (null != ralrerixPlayer) ? ralrerixPlayer.getVolume() : 0;
    }

    /**
     * @功能 打开播放
     * @参数 url     :播放地址
     */
    public void open(final String url) {
        // Each short overload fills in audio-video, normal demux, hardware decode and -1 for all
        // three limits; the -1 values are forwarded to the player unchanged.
        open(url, PlayType.PLAY_TYPE_AUDIO_VIDEO,
                DemuxType.DEMUX_TYPE_NORMAL, DecodeType.DECODE_TYPE_HARDWARE,
                -1, -1, -1);
    }

    /**
     * @功能 打开播放
     * @参数 url      :播放地址
     *       playType :播放类型
     */
    public void open(final String url, final PlayType playType) {
        open(url, playType,
                DemuxType.DEMUX_TYPE_NORMAL, DecodeType.DECODE_TYPE_HARDWARE,
                -1, -1, -1);
    }

    /**
     * @功能 打开播放
     * @参数 url       :播放地址
     *       demuxType :播放格式类型
     */
    public void open(final String url, final DemuxType demuxType) {
        open(url, PlayType.PLAY_TYPE_AUDIO_VIDEO,
                demuxType, DecodeType.DECODE_TYPE_HARDWARE,
                -1, -1, -1);
    }

    /**
     * @功能 打开播放
     * @参数 url        :播放地址
     *       decodeType :解码方式
     */
    public void open(final String url, final DecodeType decodeType) {
        open(url, PlayType.PLAY_TYPE_AUDIO_VIDEO,
                DemuxType.DEMUX_TYPE_NORMAL, decodeType,
                -1, -1, -1);
    }

    /**
     * @功能 打开播放
     * @参数 url        :播放地址
     *       playType   :播放类型
     *       demuxType  :播放格式类型
     *       decodeType :解码方式
     */
    public void open(final String url, final PlayType playType,
                     final DemuxType demuxType, final DecodeType decodeType) {
        open(url, playType, demuxType, decodeType, -1, -1, -1);
    }

    /**
     * @功能 打开播放
     * @参数 url         :播放地址
     *       openTimeout :打开超时时长
     *       seekTimeout :定位超时时长
     *       retryTimes  :重试次数
     */
    public void open(final String url,
                       final int openTimeout, final int seekTimeout, final int retryTimes) {
        open(url, PlayType.PLAY_TYPE_AUDIO_VIDEO,
                DemuxType.DEMUX_TYPE_NORMAL, DecodeType.DECODE_TYPE_HARDWARE,
                openTimeout, seekTimeout, retryTimes);
    }

    /**
     * @功能 打开播放
     * @参数 url         :播放地址
     *       playType    :播放类型
     *       demuxType   :播放格式类型
     *       decodeType  :解码方式
     *       openTimeout :打开超时时长
     *       seekTimeout :定位超时时长
     *       retryTimes  :重试次数
     * @说明 对外提供的打开接口(非阻塞)
     */
    public void open(final String url,
                       final PlayType playType,
                       final DemuxType demuxType,
                       final DecodeType decodeType,
                       final int openTimeout,
                       final int seekTimeout,
                       final int retryTimes) {
        // An empty or null url reports error -1001, 0 through the same handler path as player
        // errors and leaves url and the player untouched.
        if (TextUtils.isEmpty(url)) {
            if (null != handler) {
                // 播放地址为空
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, -1001, 0));
            }
            return;
        }

        this.url = url;

        /* 预防surface尚未创建成功的情况 */
        if (null != surfaceView && !smoothOpen) {
            surfaceView.setVisibility(GONE);
            surfaceCreated = surfaceView.getHolder().getSurface().isValid();
        }

        // Any change of type releases the player so handleOpen builds a new one with the new
        // types; with the same types the existing player is reused and simply reopened.
        if (this.playType != playType || this.demuxType != demuxType || this.decodeType != decodeType) {
            this.playType = playType;
            this.demuxType = demuxType;
            this.decodeType = decodeType;
            if (null != ralrerixPlayer) {
                ralrerixPlayer.release();
                ralrerixPlayer = null;
            }
        }

        if (null != surfaceView) {
            surfaceView.setVisibility(VISIBLE);
        }
        if (null != handler) {
            // Non-blocking: the real open happens in handleOpen, after messages already in the
            // queue.
            handler.sendMessage(handler.obtainMessage(MSG_OPEN, new OpenRequest(url, openTimeout, seekTimeout, retryTimes)));
        }
    }

    /**
     * 暂停/播放, 不回收资源
     * @param p     true:暂停; false:播放
     */
    public void pause(final boolean p) {
        // Pause, seek and the setters below do nothing when no player exists; only bufferSize,
        // looping and options are kept for a player created later.
        if (null != ralrerixPlayer) {
            ralrerixPlayer.pause(p);
        }
    }

    /**
     * 彻底回收资源
     */
    public void release() {
        // Unlike close(), this drops all listeners and options and the player; the handler stays,
        // so open() still works later, but no listener will hear about it.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != playerListenerList) {
            playerListenerList.clear();
            playerListenerList = null;
        }
        if (null != subtitleListenerList) {
            subtitleListenerList.clear();
            subtitleListenerList = null;
        }
        if (null != options) {
            options.clear();
            options = null;
        }
        if (null != ralrerixPlayer) {
            ralrerixPlayer.release();
            ralrerixPlayer = null;
        }
    }

    /**
     * 移除回调
     * @param pl    回调
     */
    public void removePlayerListener(final PlayerListener pl) {
        if (null != playerListenerList) {
            playerListenerList.remove(pl);
        }
    }

    /**
     * 移除回调
     * @param sl    回调
     */
    public void removeSubtitleListener(final SubtitleListener sl) {
        if (null != subtitleListenerList) {
            subtitleListenerList.remove(sl);
        }
    }

    /**
     * 重新打开
     */
    public void reopen() {
        // Uses the stored url and types; if no url has been set, the empty-url check in open
        // reports -1001.
        open(url, playType, demuxType, decodeType, -1, -1, -1);
    }

    /**
     * Fits the video's aspect ratio inside this view: width-limited when the view is relatively
     * narrower, height-limited otherwise.
     */
    public void resizeDisplayView(final int videoWidth, final int videoHeight) {
        // Non-positive video sizes, such as those of an audio-only stream, or a missing surface
        // leave the current layout unchanged.
        if (   videoWidth <= 0
                || videoHeight <= 0
                || null == surfaceView
                || !surfaceCreated) {
            return;
        }

        // These are this view's own measured sizes; before layout both are 0, 0/0 compares false
        // below, and the surface gets a 0 by 0 size.
        final int w = getWidth();
        final int h = getHeight();
        final float w1 = w * 1.0f;
        final float h1 = h * 1.0f;
        final float r1 = (videoWidth * 1.0f) / (videoHeight * 1.0f);
        final ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Example: a 1080x1920 view with 1920x1080 video gives 0.5625 <= 1.777, so the width stays
        // 1080 and the height becomes 1080 / 1.777 = 607.
        if ((w1 / h1) <= r1) {
            lp.width = w;
            lp.height = (int)(w1 / r1);
        }
        else {
            // Example: a 1920x1080 view with 1080x1920 video gives 1.777 > 0.5625, so the height
            // stays 1080 and the width becomes 1080 * 0.5625 = 607.
            lp.width = (int)(h1 * r1);
            lp.height = h;
        }
        surfaceView.requestLayout();
    }

    /**
     * 快进快退
     *
     * @param msec 跳转时间
     */
    public void seek(final long msec) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.seek(msec);
        }
    }

    /**
     * 设置音轨坐标值，从0开始
     *
     * @param index 音轨(0,1,2,...)
     */
    public void setAudioTrackIndex(final int index) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setAudioTrackIndex(index);
        }
    }

    /**
     * 设置空闲缓冲区大小
     *
     * @param bufferSize 空闲缓冲区大小
     */
    public void setBufferSize(final int bufferSize) {
        // Values outside 1 to 99999 are ignored with no error, and both the stored field and the
        // player keep their old size.
        if (bufferSize > 0 && bufferSize < 100000) {
            this.bufferSize = bufferSize;
            if (null != ralrerixPlayer) {
                ralrerixPlayer.setBufferSize(bufferSize);
            }
        }
    }

    /**
     * 设置是否循环播放
     *
     * @param b true表示循环,false表示非循环,默认非循环播放
     */
    public void setLooping(boolean b) {
        // Stored as well as forwarded, because handleOpenSuccess applies it again to the player on
        // every successful open.
        looping = b;
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setLooping(b);
        }
    }

    /**
     * 主动设置超时
     *
     * @param openTimeout 超时时间
     */
    public void setOpenTimeout(final long openTimeout) {
        // Not stored; it reaches only the current player and is not carried over to a player
        // created after a type change or release.
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setOpenTimeout(openTimeout);
        }
    }

    /**
     * 设置配置
     *
     * @param key   选项名
     * @param value 选项值
     * @param type  类型
     */
    public void setOption(final String key, final String value, final int type) {
        // Options are only buffered here and reach the player on the next handleOpen; the same key
        // added twice is replayed twice, in insertion order.
        if (null == options) {
            options = new ArrayList<>();
        }
        options.add(new PlayerOption(key, value, type));
    }

    /**
     * 设置视频播放的速率
     *
     * @param _rate 播放速率
     */
    public void setRate(final float _rate) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setRate(_rate);
        }
    }

    /**
     * 设置定位超时
     *
     * @param seekTimeout 超时时间
     */
    public void setSeekTimeout(final long seekTimeout) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setSeekTimeout(seekTimeout);
        }
    }

    /**
     * 设置流畅打开, 即在打开前不隐藏渲染视图, 界面依然显示之前的界面
     * @param b true:开启流畅打开 false:在打开前隐藏渲染视图 (默认)
     */
    public void setSmoothOpen(final boolean b) {
        // Read only by open(), so it takes effect from the next open.
        smoothOpen = b;
    }

    /**
     * 设置播放声道
     *
     * @param channel 播放声道
     */
    public void setSoundChannel(final SoundChannel channel) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setSoundChannel(channel);
        }
    }

    /**
     * 设置字幕时间轴延迟
     *
     * @param delay 字幕时间轴延迟
     */
    public void setSubtitleDelay(final long delay) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setSubtitleDelay(delay);
        }
    }

    /**
     * 设置字幕轨道坐标值
     *
     * @param index 轨道(0,1,2,...)
     */
    public void setSubtitleTrackIndex(final int index) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setSubtitleTrackIndex(index);
        }
    }

    /**
     * 设置播放视频的时间轴延迟
     *
     * @param delay 视频时间轴延迟
     */
    public void setVideoDelay(final long delay) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setVideoDelay(delay);
        }
    }

    /**
     * @功能 Viper音效对外接口
     * @参数 audioEffectName : 音效名称
     *       audioEffectType : 音效类型
     * @返回 返回-3表示未初始化播放器
     */
    public int setViperAudioEffectType(final String audioEffectName, final int audioEffectType) {
        // Returns -3 when no player exists; any other value comes from the player.
        return (null != ralrerixPlayer) ? ralrerixPlayer.setViperAudioEffect(getContext(), audioEffectName, audioEffectType) : -3;
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    public void setVolume(final int volume) {
        if (null != ralrerixPlayer) {
            ralrerixPlayer.setVolume(volume);
        }
    }

    /*-------------------------------------PRIVATE-------------------------------------*/
    private void handleError(final int type, final int code) {
        // Iterates over a copy so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        if (null != playerListenerList) {
            for (PlayerListener pl : new ArrayList<>(playerListenerList)) {
                pl.onError(type, code);
            }
        }
    }

    private void handleOnStateChanged(final int state, final int extra) {
        if (null != playerListenerList) {
            for (PlayerListener pl : new ArrayList<>(playerListenerList)) {
                pl.onStateChanged(state, extra);
            }
        }
    }

    private void handleOpen(final OpenRequest request) {
        // Without a created surface, the request is re-posted every 100 ms until the surface
        // callback sets surfaceCreated or close() removes the message.
        if (null != surfaceView && surfaceCreated) {
            // A null request with a ready surface does nothing and is not retried.
            if (null != request) {
                if (null == ralrerixPlayer) {
                    // Built with the types current at handle time, with bufferSize and this view's
                    // forwarding listeners attached once, at creation.
                    ralrerixPlayer = new RalrerixPlayer(playType, demuxType, decodeType);
                    ralrerixPlayer.setBufferSize(bufferSize);
                    ralrerixPlayer.addRalrerixPlayerListener(ralrerixPlayerListener);
                    ralrerixPlayer.addRalrerixSubtitleListener(ralrerixSubtitleListener);
                }
                if (null != surfaceView && null != surfaceView.getHolder()) {
                    // The surface is set again on every open, because a reused player may still
                    // hold a surface that has since been destroyed and recreated.
                    ralrerixPlayer.setSurface(surfaceView.getHolder().getSurface());
                }
                // All buffered options are replayed before open, including on a reused player that
                // already received them.
                if (null != options && options.size() > 0) {
                    for (PlayerOption option : options) {
                        ralrerixPlayer.setOption(option.key, option.value, option.type);
                    }
                }
                // The timeouts and retry count come from the request, so a retried request keeps
                // its original values.
                ralrerixPlayer.open(request.url, request.openTimeout, request.seekTimeout, request.retryTimes);
            }
        }
        else {
            // surface尚未就绪, 稍后重试
            if (null != handler) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_OPEN, request), 100);
            }
        }
    }

    private void handleOpenSuccess(final int videoTrackCount) {
        if (null != ralrerixPlayer) {
            // The player's video size is read here; for sizes of zero or less, resizeDisplayView
            // leaves the layout as it is.
            resizeDisplayView(ralrerixPlayer.getVideoWidth(), ralrerixPlayer.getVideoHeight());
        }
        if (null != playerListenerList) {
            // Listeners run before play(), so they may still change settings such as rate or track
            // before playback starts.
            for (PlayerListener pl : new ArrayList<>(playerListenerList)) {
                pl.openSuccess(videoTrackCount);
            }
        }
        if (null != ralrerixPlayer) {
            // Looping is set on each success so a value set before the player existed, or before a
            // new player was built, still applies.
            ralrerixPlayer.setLooping(looping);
            ralrerixPlayer.play();
        }
    }

    private void handleSubtitleData(final SubtitleData data) {
        if (null != subtitleListenerList) {
            // Copied for the same reason as the player listeners; each listener receives the same
            // SubtitleData object.
            for (SubtitleListener sl : new ArrayList<>(subtitleListenerList)) {
                sl.onSubtitleData(data);
            }
        }
    }
}
