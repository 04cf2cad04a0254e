/*
 * Wraps a native media player handle behind a Java API for opening, playing, pausing, seeking,
 * tuning and querying a stream. The constructor obtains the handle from nativeInit, and most
 * public methods simply forward that handle to a native call. Open and seek run as Runnables on a
 * cached thread pool so callers don't block. The private onError, onStateChanged, openSuccess and
 * onSubtitleData methods post Messages to PlayerHandler, so listener and subtitle callbacks run on
 * the handler's thread. A set of synchronized MediaCodec helpers creates, feeds, drains, flushes
 * and releases a video decoder bound to the stored Surface.
 */
package com.dalsaria.media.player;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.dalsaria.media.player.subtitle.SubtitleData;
import com.zaltatro.common.effects.EffectInstanceCreator;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放器
 */
@SuppressWarnings("all")
public class RalrerixPlayer {

    /** 日志TAG */
    public static final String TAG = "RalrerixPlayer";

    /**
     * 播放状态，待打开
     */
    public static final int PLAYER_STATE_IDLE = 0;

    /**
     * 播放状态，正在打开中
     */
    public static final int PLAYER_STATE_OPENING = 1;

    /**
     * 播放状态，准备完成
     */
    public static final int PLAYER_STATE_READY = 2;

    /**
     * 播放状态，播放中
     */
    public static final int PLAYER_STATE_PLAYING = 3;

    /**
     * 播放状态，暂停
     */
    public static final int PLAYER_STATE_PAUSED = 4;

    /**
     * 播放状态，正在seek
     */
    public static final int PLAYER_STATE_SEEKING = 5;

    /**
     * 播放完成
     */
    public static final int PLAYER_STATE_COMPETE = 6;

    /**
     * 播放关闭
     */
    public static final int PLAYER_STATE_CLOSED = 7;

    /**
     * 错误定义，未知错误
     */
    public static final int ERROR_UNKNOW = -1;

    /**
     * 错误定义，打开失败
     */
    public static final int ERROR_OPEN_FAILED = -1001;

    /**
     * 错误定义，seek失败
     */
    public static final int ERROR_SEEK_FAILED = -1002;

    /**
     * 错误定义，音频解码失败
     */
    public static final int ERROR_AUDIO_DECODE = -1003;

    /**
     * 错误定义，视频解码失败
     */
    public static final int ERROR_VIDEO_DECODE = -1004;

    /**
     * 错误定义，音频滤镜设置失败
     */
    public static final int ERROR_OPEN_AUDIO_FILTER = -1005;

    /**
     * 错误定义，视频滤镜设置失败
     */
    public static final int ERROR_OPEN_VIDEO_FILTER = -1006;

    /**
     * 音视频流
     */
    public static final int MEDIA_TYPE_AUDIO_VIDEO = 1000;

    /**
     * 音频流
     */
    public static final int MEDIA_TYPE_AUDIO = 1001;

    /**
     * 视频流
     */
    public static final int MEDIA_TYPE_VIDEO = 1002;

    /**
     * 音视频播放器异步线程，主要用于执行一些任务
     */
    public ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * 用于分发播放器异步线程中的消息
     */
    public Handler handler = new PlayerHandler(this);


    /**
     * 音视频播放器监听集合
     */
    public List<RalrerixPlayerListener> ralrerixPlayerListenerList;

    /**
     * 字幕监听集合
     */
    public List<RalrerixSubtitleListener> ralrerixSubtitleListenerList;

    /**
     * Message codes dispatched by PlayerHandler; MSG_OPEN_SUCCESS carries the code as a boxed
     * Integer in obj.
     */
    public static final int MSG_OPEN_SUCCESS = 1;

    /**
     * MSG_ERROR carries the error code in arg1 and the command in arg2.
     */
    public static final int MSG_ERROR = 2;

    /**
     * MSG_SEEK carries the target in milliseconds as a boxed Long in obj.
     */
    public static final int MSG_SEEK = 3;

    /**
     * 播放器底层状态发生变化的消息
     */
    public static final int MSG_STATE_CHANGED = 4;

    /**
     * 底层字幕变化的消息
     */
    public static final int MSG_SUBTITLE = 5;


    /**
     * 播放器指针引用
     */
    public long playerId;

    /**
     * 播放器输出到那个Surface上
     */
    public Surface surface;

    /**
     * 播放的地址
     */
    public String url;

    /**
     * 是否循环播放
     */
    public boolean looping;

    /** 硬解码实例 */
    public MediaCodec mediaCodec;
    /** 硬解码格式 */
    public MediaFormat mediaFormat;
    /** 硬解码输出信息 */
    public MediaCodec.BufferInfo info;

    /**
     * One seek Runnable is shared by every seek; its position is overwritten right before each
     * submit, so a submission that has not started yet reads the newest position. release sets it
     * to null.
     */
    public SeekTask seekTask = new SeekTask();

    /**
     * 构造方法，默认
     */
    public RalrerixPlayer() {
        // Defaults are audio plus video, normal demux and hardware decoding.
        this(PlayType.PLAY_TYPE_AUDIO_VIDEO, DemuxType.DEMUX_TYPE_NORMAL, DecodeType.DECODE_TYPE_HARDWARE);
    }

    /**
     * 构造方法，执行播放类型构造
     *
     * @param playType 传入播放类型
     */
    public RalrerixPlayer(PlayType playType) {
        this(playType, DemuxType.DEMUX_TYPE_NORMAL, DecodeType.DECODE_TYPE_HARDWARE);
    }

    /**
     * 构造方法，执行解协议类型构造
     *
     * @param demuxType 解协议类型
     */
    public RalrerixPlayer(DemuxType demuxType) {
        this(PlayType.PLAY_TYPE_AUDIO_VIDEO, demuxType, DecodeType.DECODE_TYPE_HARDWARE);
    }

    /**
     * 构造方法，执行解码类型构造
     *
     * @param decodeType 解码类型
     */
    public RalrerixPlayer(DecodeType decodeType) {
        this(PlayType.PLAY_TYPE_AUDIO_VIDEO, DemuxType.DEMUX_TYPE_NORMAL, decodeType);
    }

    /**
     * 构造方法
     *
     * @param playType 播放类型
     * @param demuxType 解协议类型
     * @param decodeType 解码类型
     */
    public RalrerixPlayer(PlayType playType, DemuxType demuxType, DecodeType decodeType) {
        // Enum ordinals reach native code as plain ints, so reordering or inserting enum constants
        // changes what native receives; for example DECODE_TYPE_SOFTWARE is sent as 1. The
        // returned handle is passed to every later native call.
        playerId = nativeInit(playType.ordinal(), demuxType.ordinal(), decodeType.ordinal());
    }

    /**
     * 打开播放，使用混合模式同时打开音视频
     *
     * @param url 播放地址
     */
    public void open(String url) {
        // Passing -1 for the audio, video and subtitle index leaves the choice of streams to the
        // native open.
        open(url, -1, -1, -1);
    }

    /**
     * 打开播放，使用开发者指定的音频、视频、字幕流
     *
     * @param url 播放地址
     * @param aindex 音频index
     * @param vindex 视频index
     * @param sindex 字幕index
     */
    public void open(String url, int aindex, int vindex, int sindex) {
        if (handler != null) {
            // Drops queued messages from any earlier session, such as a pending seek or a late
            // state change, so they don't reach listeners of the new one.
            handler.removeCallbacksAndMessages(null);
        }
        // A null or empty url fails at once: MSG_ERROR with ERROR_OPEN_FAILED and command 0 is
        // posted, so listeners get onError asynchronously instead of an exception.
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, ERROR_OPEN_FAILED, 0));
            }
            return;
        }
        // After release the executor is null, so open does nothing; url is stored only when a task
        // is actually submitted.
        if (executorService != null) {
            this.url = url;
            // nativeOpen runs on a pool thread, so open returns before the stream is ready.
            executorService.submit(new OpenTask(url, aindex, vindex, sindex));
        }
    }

    /**
     * 播放
     */
    public void play() {
        nativePlay(playerId);
    }

    /**
     * 暂停/恢复
     *
     * @param pause true:暂停，false:恢复
     */
    public void pause(boolean pause) {
        // Pause and resume are ignored while opening or seeking.
        if (getPlayerState() == PLAYER_STATE_OPENING || getPlayerState() == PLAYER_STATE_SEEKING) return;
        nativePause(playerId, pause);
    }

    /**
     * seek
     *
     * @param timeMillis 时长，毫秒
     */
    public void seek(long timeMillis) {
        // Seeks are dropped while opening; a seek requested during another seek is still queued
        // here and checked again in handleSeek.
        if (getPlayerState() == PLAYER_STATE_OPENING) return;
        if (handler != null) {
            // Removing before sending coalesces rapid calls: seek(1000), seek(2000) and seek(3000)
            // issued before the handler runs leave only 3000 queued.
            handler.removeMessages(MSG_SEEK);
            handler.sendMessage(handler.obtainMessage(MSG_SEEK, timeMillis));
        }

    }

    /**
     * 关闭
     */
    public void close() {
        if (handler != null) {
            // Clears queued callbacks before the native close so stale events from this session
            // aren't delivered; listeners, the executor and the handle remain, so open can be
            // called again.
            handler.removeCallbacksAndMessages(null);
        }
        nativeClose(playerId);
    }

    /**
     * 释放
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (executorService != null) {
            // shutdownNow interrupts running open or seek tasks and discards queued ones; nulling
            // the executor turns later open and handleSeek calls into no-ops.
            executorService.shutdownNow();
            executorService = null;
        }
        if (ralrerixPlayerListenerList != null) {
            ralrerixPlayerListenerList.clear();
            ralrerixPlayerListenerList = null;
        }
        if (ralrerixSubtitleListenerList != null){
            ralrerixSubtitleListenerList.clear();
            ralrerixSubtitleListenerList = null;
        }
        surface = null;
        seekTask = null;
        // Native release runs last, after Java-side references are dropped; playerId still holds
        // the handle, so the player must not be used after this call.
        nativeRelease(playerId);
    }

    /**
     * 设置渲染表面
     *
     * @param surface
     */
    public void setSurface(Surface surface) {
        // A null surface is ignored and the previous one stays; this method cannot detach a
        // surface.
        if (surface == null) {
            return;
        }
        this.surface = surface;
        // The surface is also kept in the field because initMediaCodec configures the decoder with
        // it, so it has to be set before the decoder is created for frames to appear on it.
        nativeSetSurface(playerId, surface);
    }

    /**
     * 播放器播放地址
     *
     * @return
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 当前播放位置，毫秒
     *
     * @return
     */
    public long getCurrentPosition() {
        return nativeGetCurrentTimeMillis(playerId);
    }

    /**
     * 返回播放总时长，毫秒
     *
     * @return
     */
    public long getDuration() {
        return nativeGetTotalTimeMillis(playerId);
    }

    /**
     * 返回码率，bps
     *
     * @return bit rate
     */
    public long getBitRate() {
        return nativeGetBitRate(playerId);
    }

    /**
     * 返回缓冲位置，毫秒
     *
     * @return
     */
    public long getBufferPosition() {
        return nativeGetBufferTimeMillis(playerId);
    }

    /**
     * 最大音量100
     *
     * @return 当前音量
     */
    public int getVolume() {
        return nativeGetVolume(playerId);
    }

    /**
     * 返回当前视频Pixel Format
     *
     * @return >=0 实际pixel Format，-1 未知
     */
    public int getPixelFormat() {
        return nativeGetPixelFormat(playerId);
    }

    /**
     * 返回音频采样率
     *
     * @return 音频采样率, -1 未知
     */
    public int getAudioSampleRate() {
        return nativeGetAudioSampleRate(playerId);
    }

    /**
     * 音频声道的数量
     *
     * @return
     */
    public int getAudioChannels() {
        return nativeGetAudioChannels(playerId);
    }

    /**
     * @return 返回音频编码器 codec name
     */
    public String getAudioCodecName() {
        return nativeGetAudioCodecName(playerId);
    }

    /**
     * 视频编码宽
     *
     * @return
     */
    public int getVideoWidth() {
        return nativeGetVideoWidth(playerId);
    }

    /**
     * 视频编码高
     *
     * @return
     */
    public int getVideoHeight() {
        return nativeGetVideoHeight(playerId);
    }

    /**
     * @return 返回视频Codec
     */
    public String getVideoCodecName() {
        return nativeGetVideoCodecName(playerId);
    }

    /**
     * @return 返回视频帧率
     */
    public int getFPS() {
        return nativeGetFPS(playerId);
    }

    /**
     * 返回音频采样格式
     *
     * @return 音频采样格式, -1 未知
     */
    public int getSampleFormat() {
        return nativeGetSampleFormat(playerId);
    }

    /**
     * 获取播放倍速
     */
    public float getRate() {
        // Native keeps the rate in thousandths: setRate(1.5f) sends 1500, and this returns 1500 /
        // 1000f = 1.5.
        return nativeGetRate(playerId) / 1000f;
    }

    /**
     * 返回缓冲大小
     *
     * @return
     */
    public int getBufferSize() {
        return nativeGetBufferSize(playerId);
    }

    /**
     * 音频轨道index
     *
     * @return -1 不存在
     */
    public int getAudioTrackIndex() {
        return nativeGetAudioTrackIndex(playerId);
    }

    /**
     * 视频轨道index
     *
     * @return -1 不存在
     */
    public int getVideoTrackIndex() {
        return nativeGetVideoTrackIndex(playerId);
    }

    /**
     * 字幕轨道index
     *
     * @return -1 不存在
     */
    public int getSubtitleTrackIndex() {
        return nativeGetSubtitleTrackIndex(playerId);
    }

    /**
     * 音频轨道的数量
     *
     * @return 没有音频轨道为 0
     */
    public int getAudioTrackCount() {
        return nativeGetAudioTrackCount(playerId);
    }

    /**
     * 视频轨道的数量
     *
     * @return 没有视频轨道为 0
     */
    public int getVideoTrackCount() {
        return nativeGetVideoTrackCount(playerId);
    }

    /**
     * 字幕轨道的数量
     *
     * @return 没有字幕轨道为 0
     */
    public int getSubtitleTrackCount() {
        return nativeGetSubtitleTrackCount(playerId);
    }

    /**
     * 获取当前音频轨道language数据
     *
     * @return null 没有音频或未知
     */
    public String[] getAudioTrackLanguage() {
        return nativeGetAudioTrackLanguage(playerId);
    }

    /**
     * 获取当前字幕轨道language数据
     *
     * @return null 没有字幕或未知
     */
    public String[] getSubtitleTrackLanguage() {
        return nativeGetSubtitleTrackLanguage(playerId);
    }

    /**
     * 获取字幕码流名称
     *
     * @return null 没有字幕或未知
     */
    public String getSubtitleCodecName() {
        return nativeGetSubtitleCodecName(playerId);
    }

    /**
     * @return 状态值，比如PLAYER_STATE_PLAYING
     */
    public int getPlayerState() {
        // Values match the PLAYER_STATE_* constants; pause, seek, handleSeek and the track setters
        // read this to reject calls while opening or seeking.
        return nativeGetPlayerState(playerId);
    }

    /**
     * @return 傅里叶变换后的频域数据，可用于求取分贝值
     */
    public byte[] getAudioFrequencyDomainData() {
        return nativeGetAudioFrequencyDomainData(playerId);
    }

    /**
     * 添加音视频播放器监听
     *
     * @param listener 音视频播放器监听
     */
    public void addRalrerixPlayerListener(RalrerixPlayerListener listener) {
        // The list is created lazily, and adding after release creates a new one. Duplicates are
        // kept, so adding the same listener twice makes it fire twice per event.
        if (ralrerixPlayerListenerList == null) {
            ralrerixPlayerListenerList = new ArrayList<>();
        }
        ralrerixPlayerListenerList.add(listener);
    }

    /**
     * 删除音视频播放器监听
     *
     * @param listener 音视频播放器监听
     */
    public void removeRalrerixPlayerListener(RalrerixPlayerListener listener) {
        // remove drops only the first matching entry.
        if (ralrerixPlayerListenerList != null) {
            ralrerixPlayerListenerList.remove(listener);
        }
    }

    /**
     * 添加字幕监听
     *
     * @param subtitleListener 字幕监听
     */
    public void addRalrerixSubtitleListener(RalrerixSubtitleListener subtitleListener) {
        // Same lazy creation and duplicate rules as the player listener list.
        if (ralrerixSubtitleListenerList == null) {
            ralrerixSubtitleListenerList = new ArrayList<>();
        }
        ralrerixSubtitleListenerList.add(subtitleListener);
    }

    /**
     * 删除字幕监听
     *
     * @param subtitleListener 字幕监听
     */
    public void removeRalrerixSubtitleListener(RalrerixSubtitleListener subtitleListener) {
        if (ralrerixSubtitleListenerList != null) {
            ralrerixSubtitleListenerList.remove(subtitleListener);
        }
    }

    /**
     * 音量设置
     *
     * @param volume 0-100,超过100可以放大音量
     */
    public void setVolume(int volume) {
        nativeSetVolume(playerId, volume);
    }

    /** 硬解码 { **/

    private synchronized long render(boolean render) {
        // Drains one decoded frame without waiting (timeout 0) and returns its presentation time
        // in microseconds, -2 at end of stream, or -1 when there is no codec, no frame is ready
        // yet, or the codec throws.
        if (mediaCodec != null) {
            try {
                //获取解码后的视频帧
                int index = mediaCodec.dequeueOutputBuffer(info, 0);
                //上屏显示单元
                if (index >= 0) {
                    //true:立即上屏       false:不显示
                    mediaCodec.releaseOutputBuffer(index, render);
                    // The buffer has already been released, shown or dropped according to render,
                    // before the end-of-stream flag is checked, so the flagged final buffer gets
                    // the same treatment as any other.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return -2;
                    }
                    return info.presentationTimeUs;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 硬解码
     * @param data 待解码数据
     * @param dataSize 待解码数据大小
     * @param timestamp 时间戳
     * @param type 数据类型 0 数据  1 结束包
     * @return 是否送入解码器
     */
    private synchronized boolean sendPacket(byte[] data, int dataSize, long timestamp, int type) {
        // Returns false when there is no codec, no input buffer is free right now (timeout 0), or
        // the codec throws, so the caller can offer the same packet again later.
        if (mediaCodec != null) {
            try {
                int index = mediaCodec.dequeueInputBuffer(0);
                if (index >= 0) {
                    //type=1:送入结束包
                    if (type == 1) {
                        // End of stream is sent as an empty buffer carrying only the flag; data
                        // and timestamp are not used for it.
                        mediaCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else if (dataSize > 0 && data != null){
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[index];
                        inputBuffer.clear();
                        // put copies the whole array while dataSize is queued as the length, so
                        // data should hold exactly dataSize bytes; an array larger than the input
                        // buffer throws, is caught, and the method returns false.
                        inputBuffer.put(data);
                        // Negative timestamps are clamped to 0: a packet stamped -33 is queued at
                        // 0.
                        mediaCodec.queueInputBuffer(index, 0, dataSize, timestamp > 0 ? timestamp : 0, 0);
                    } else {
                        // Null or empty data still uses up an input buffer as a zero-length packet
                        // at the clamped timestamp, and the method returns true.
                        mediaCodec.queueInputBuffer(index, 0, 0, timestamp > 0 ? timestamp : 0, 0);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds a video format from mime and size, attaches the optional codec-specific data as csd-0
     * and csd-1, then creates, configures and starts a decoder. If any step throws, the partly
     * built codec is torn down and false is returned.
     */
    private synchronized boolean initMediaCodec(String mime, int width, int height, byte[] csd0, byte[] csd1) {
        try {
            mediaFormat = MediaFormat.createVideoFormat(mime, width, height);
            if (csd0 != null) {
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
            }
            if (csd1 != null) {
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(csd1));
            }
            mediaCodec = MediaCodec.createDecoderByType(mime);
            // info is created together with the codec because render reads its flags and
            // presentation time after each dequeue.
            info = new MediaCodec.BufferInfo();
            // The surface field is read at this moment, so a later setSurface updates the field
            // and native side but not this already configured codec.
            mediaCodec.configure(mediaFormat, surface, null, 0);
            mediaCodec.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaCodec();
        }
        return false;
    }

    /**
     * Discards pending input and output of the current codec; errors are logged, not thrown.
     */
    private synchronized void flushMediaCodec() {
        if (mediaCodec != null) {
            try {
                mediaCodec.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * flush and stop share one try and release has its own, so release still runs when stop
     * throws; nulling the fields afterwards makes render return -1 and sendPacket return false.
     */
    private synchronized void releaseMediaCodec() {
        if (mediaCodec != null) {
            try {
                mediaCodec.flush();
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaCodec = null;
            mediaFormat = null;
            info = null;
        }
    }

    /** 硬解码 } **/

    /**
     * viper 音频设置
     * @param context context
     * @param json 指定要加载的效果的 JSON 描述
     * @param type 效果类型 0 音频关闭, 1 耳机, 2 音响, 3 悬挂扬声器, 4 立体声扩展
     * @return 0 成功, -2 失败
     */
    public int setViperAudioEffect(Context context, String json, int type) {
        // A missing context or json fails with -2 before any effect is created.
        if (context == null || TextUtils.isEmpty(json)) {
            return -2;
        }
        // ptr stays 0 for type 0, so native receives a zero pointer together with type 0.
        long ptr = 0;
        // Each accepted type maps to a numeric effect kind for the effect creator: 1 uses 2, 2 and
        // 3 both use 1, and 4 uses 16; the json bytes use the platform default charset.
        if (type == 1) {
            ptr = EffectInstanceCreator.createEffect(context, 2, null, json.getBytes());
        } else if (type == 2 || type == 3) {
            ptr = EffectInstanceCreator.createEffect(context, 1, null, json.getBytes());
        } else if (type == 4) {
            ptr = EffectInstanceCreator.createEffect(context, 16, null, json.getBytes());
        } else if (type == 0) { //关
        } else { //作废
            // Any other type returns -2 and native is not called.
            return -2;
        }
        Log.d("viper", "setViperAudioEffect: " + ptr + " type: " + type);
        nativeSetViperAudioEffect(playerId, type, ptr);
        // The 0 result only says native was called; it does not depend on the value of ptr.
        return 0;
    }

    /**
     * 清除option
     */
    public void clearOption(){
        nativeClearOption(playerId);
    }

    /**
     * 设置option
     * @param key
     * @param value
     * @param category
     */
    public void setOption(String key, String value, int category){
        nativeSetOption(playerId, key, value, category);
    }

    /**
     * 设置倍速
     * @param rate 倍速的值
     */
    public void setRate(float rate){
        // The rate is truncated to thousandths: 1.2345f is sent as 1234.
        nativeSetRate(playerId, (int) (rate * 1000));
    }

    /**
     * 设置打开流时候的超时时间
     *
     * @param open_timeout 超时时间
     */
    public void setOpenTimeout(long open_timeout) {
        nativeSetOpenTimeout(playerId, open_timeout);
    }

    /**
     * 设置seek时候的超时时间
     *
     * @param seek_timeout 最大时间
     */
    public void setSeekTimeout(long seek_timeout) {
        nativeSetSeekTimeout(playerId, seek_timeout);
    }

    /**
     * 设置缓冲大小
     *
     * @param buffer_size 缓冲大小
     */
    public void setBufferSize(int buffer_size) {
        nativeSetBufferSize(playerId, buffer_size);
    }

    /**
     * 设置播放音频轨道index
     *
     * @param index
     */
    public void setAudioTrackIndex(int index) {
        // Track and channel changes are ignored while opening or seeking.
        if (getPlayerState() == PLAYER_STATE_OPENING || getPlayerState() == PLAYER_STATE_SEEKING) return;
        nativeSetAudioTrackIndex(playerId, index);
    }

    /**
     * 设置播放字幕index
     *
     * @param index
     */
    public void setSubtitleTrackIndex(int index) {
        if (getPlayerState() == PLAYER_STATE_OPENING || getPlayerState() == PLAYER_STATE_SEEKING) return;
        nativeSetSubtitleTrackIndex(playerId, index);
    }

    /**
     * 设置声道
     *
     * @param channel 声道
     */
    public void setSoundChannel(SoundChannel channel) {
        if (getPlayerState() == PLAYER_STATE_OPENING || getPlayerState() == PLAYER_STATE_SEEKING) return;
        // Sent as the enum ordinal: STEREO 0, LEFT 1, RIGHT 2.
        nativeSetSoundChannel(playerId, channel.ordinal());
    }

    /**
     * 获取字幕延时
     *
     * @return
     */
    public long getSubtitleDelay() {
        return nativeGetSubtitleDelay(playerId);
    }

    /**
     * 设置字幕延时
     *
     * @param delay 字幕延时
     */
    public void setSubtitleDelay(long delay) {
        nativeSetSubtitleDelay(playerId, delay);
    }

    /**
     * 获取视频延时
     *
     * @return
     */
    public long getVideoDelay() {
        return nativeGetVideoDelay(playerId);
    }

    /**
     * 设置视频延时
     *
     * @param delay 视频延时
     */
    public void setVideoDelay(long delay) {
        nativeSetVideoDelay(playerId, delay);
    }

    /**
     * 设置循环播放
     * true 循环播放 , false 不循环播放
     */
    public void setLooping(boolean looping) {
        // Only a Java flag; handleOnStateChanged reads it when the complete state arrives.
        this.looping = looping;
    }

    /**
     * 播放状态变化监听类
     */
    public interface RalrerixPlayerListener {

        /**
         * 状态变化
         *
         * @param newState  变化后状态
         * @param oldState  变化前状态
         */
        void onStateChanged(int newState, int oldState);

        /**
         * 视频解码成功监听
         *
         * @param videoDecoder 视频解码器
         */
        void openSuccess(int videoDecoder);

        /**
         * 播放失败监听
         * @param error    报错
         * @param command  错误命令
         */
        void onError(int error, int command);

    }

    /**
     * 接受底层字幕数据的监听
     */
    public interface RalrerixSubtitleListener{
        /**
         * Called on the handler's thread once per subtitle event, with a new SubtitleData each
         * time.
         */
        void onSubtitleData(SubtitleData data);
    }

    ////////////////////////////////////////////////////////////////////////////声明区///////////////////////////////////////////////////////////////////////////////

    static{
        // Libraries are loaded once, when the class is initialized, so the native methods below
        // can be resolved before any constructor calls nativeInit.
        System.loadLibrary("leradffmpeg");
        System.loadLibrary("viper");
        System.loadLibrary("leradmedia");
    }

    /**
     * Returns the handle stored in playerId; every other native method takes that handle as its
     * first argument.
     */
    private native long nativeInit(int playType, int demuxType, int decodeType);

    private native void nativeOpen(long id, String url, int aindex, int vindex, int sindex);

    private native void nativePlay(long id);

    private native void nativePause(long id, boolean pause);

    private native void nativeSeek(long id, long seekTime);

    private native void nativeClose(long id);

    private native void nativeRelease(long id);

    private native void nativeSetSurface(long id, Surface surface);

    private native long nativeGetCurrentTimeMillis(long id);

    private native long nativeGetTotalTimeMillis(long id);

    private native void nativeSetVolume(long id, int percent);

    private native int nativeGetVolume(long id);

    private native int nativeGetPixelFormat(long id);

    private native int nativeGetAudioSampleRate(long id);

    private native int nativeGetAudioChannels(long id);

    private native String nativeGetAudioCodecName(long id);

    private native int nativeGetVideoWidth(long id);

    private native int nativeGetVideoHeight(long id);

    private native String nativeGetVideoCodecName(long id);

    private native int nativeGetFPS(long id);

    private native int nativeGetSampleFormat(long id);

    private native int nativeGetRate(long id);

    private native int nativeGetBufferSize(long id);

    private native long nativeGetBitRate(long id);

    private native int nativeGetAudioTrackIndex(long id);

    private native int nativeGetVideoTrackIndex(long id);

    private native int nativeGetSubtitleTrackIndex(long id);

    private native int nativeGetAudioTrackCount(long id);

    private native int nativeGetVideoTrackCount(long id);

    private native int nativeGetSubtitleTrackCount(long id);

    private native String[] nativeGetAudioTrackLanguage(long id);

    private native String[] nativeGetSubtitleTrackLanguage(long id);

    private native String nativeGetSubtitleCodecName(long id);

    private native long nativeGetBufferTimeMillis(long id);

    private native int nativeGetPlayerState(long id);

    private native byte[] nativeGetAudioFrequencyDomainData(long id);

    private native void nativeSetRate(long id, int value);

    private native void nativeSetOpenTimeout(long id, long time);

    private native void nativeSetSeekTimeout(long id, long time);

    private native void nativeSetBufferSize(long id, int size);

    private native void nativeSetAudioTrackIndex(long id, int index);

    private native void nativeSetSubtitleTrackIndex(long id, int index);

    private native long nativeGetSubtitleDelay(long id);

    private native long nativeGetVideoDelay(long id);

    private native void nativeSetSubtitleDelay(long id, long delay);

    private native void nativeSetVideoDelay(long id, long delay);

    private native void nativeSetSoundChannel(long id, int channel);

    private native void nativeSetViperAudioEffect(long id, int type, long ptr);

    private native void nativeClearOption(long id);

    private native void nativeSetOption(long id, String key, String value, int category);

    ////////////////////////////////////////////////////////////////////////////枚举类型///////////////////////////////////////////////////////////////////////////////

    /**
     * 声道类型
     */
    public enum SoundChannel {
        /**
         * 立体声
         */
        STEREO,
        /**
         * 左声道
         */
        LEFT,
        /**
         * 右声道
         */
        RIGHT
    }

    /**
     * 解协议类型
     */
    public enum DemuxType {

        /**
         * 普通
         */
        DEMUX_TYPE_NORMAL
    }

    /**
     * 播放类型
     */
    public enum PlayType {
        /**
         * 音视频
         */
        PLAY_TYPE_AUDIO_VIDEO,

        /**
         * 纯音频
         */
        PLAY_TYPE_AUDIO,

        /**
         * 纯视频
         */
        PLAY_TYPE_VIDEO
    }

    /**
     * 解码类型
     */
    public enum DecodeType {

        /**
         * 硬解码
         */
        DECODE_TYPE_HARDWARE,

        /**
         * 软解码
         */
        DECODE_TYPE_SOFTWARE,

        /**
         * 无加速硬解码
         */
        DECODE_TYPE_HARDWARE_NO_ACCELERATION
    }

    ////////////////////////////////////////////////////////////////////////////子线程///////////////////////////////////////////////////////////////////////////////

    /**
     * 音视频Open任务
     */
    public class OpenTask implements Runnable {

        /**
         * Captures the open arguments so the pool thread uses the values of this call, not
         * whatever the player's url field holds later.
         */
        public OpenTask(String url, int aindex, int vindex, int sindex) {
            this.url = url;
            this.aindex = aindex;
            this.vindex = vindex;
            this.sindex = sindex;
        }

        public int aindex, vindex, sindex;
        public String url;

        @Override
        public void run() {
            // Blocks only the pool thread; nativeOpen returns nothing, so success or failure has
            // to be learned through the listeners.
            nativeOpen(playerId, url, aindex, vindex, sindex);
        }
    }

    /**
     * Seek work run on a pool thread, with the position set on the handler thread just before each
     * submit.
     */
    public class SeekTask implements Runnable {

        public long seekPosition;

        public void setSeekPosition(long seekPosition) {
            this.seekPosition = seekPosition;
        }

        @Override
        public void run() {
            Log.d(TAG, "seek: " + seekPosition);
            nativeSeek(playerId, seekPosition);
        }
    }

    ////////////////////////////////////////////////////////////////////////////监听///////////////////////////////////////////////////////////////////////////////

    /**
     * 播放器接收到底层数据之后，需要上报的UI层
     */
    public static class PlayerHandler extends Handler {

        /**
         * A weak reference, so queued messages, which hold the handler, don't keep the player
         * alive; once the player is collected, messages are dropped.
         */
        public WeakReference<RalrerixPlayer> playerRef;

        /**
         * Built without an explicit Looper, so the handler binds to the looper of the thread that
         * creates the player and every handle* method runs there; creating the player on a thread
         * with no Looper throws.
         */
        public PlayerHandler(RalrerixPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (playerRef == null) {
                    return;
                }
                RalrerixPlayer player = playerRef.get();
                if (player == null) {
                    return;
                }
                // The casts must match what senders put in obj: Integer for open success, Long for
                // seek and SubtitleData for subtitles; a mismatch throws and is only logged by the
                // catch below.
                switch (msg.what) {
                    case MSG_OPEN_SUCCESS:
                        player.handleOpenSuccess((Integer) msg.obj);
                        break;
                    case MSG_ERROR:
                        player.handleOnError(msg.arg1, msg.arg2);
                        break;
                    case MSG_SEEK:
                        player.handleSeek((Long) msg.obj);
                        break;
                    case MSG_STATE_CHANGED:
                        player.handleOnStateChanged(msg.arg1, msg.arg2);
                        break;
                    case MSG_SUBTITLE:
                        player.handleOnSubtitleData((SubtitleData) msg.obj);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void handleOpenSuccess(int videoId){
        // Nothing is delivered when no listener was ever added or after release nulled the list.
        if (ralrerixPlayerListenerList == null) {
            return;
        }
        // Callbacks must not add or remove listeners: the for-each would throw
        // ConcurrentModificationException, caught in handleMessage, and the remaining listeners
        // would be skipped.
        for (RalrerixPlayerListener ralrerixPlayerListener : ralrerixPlayerListenerList) {
            ralrerixPlayerListener.openSuccess(videoId);
        }
    }

    private void handleOnError(int error, int command){
        if (ralrerixPlayerListenerList == null) {
            return;
        }
        for (RalrerixPlayerListener ralrerixPlayerListener : ralrerixPlayerListenerList) {
            ralrerixPlayerListener.onError(error, command);
        }
    }

    /**
     * 在异步线程中执行seek，打开中或seek中时忽略
     *
     * @param timeMillis 时长，毫秒
     */
    private void handleSeek(long timeMillis) {
        // State is checked again because it can change between seek queuing the message and this
        // run; a seek arriving while opening or seeking is dropped, not retried.
        if (executorService != null) {
            int playerState = getPlayerState();
            if (playerState != PLAYER_STATE_OPENING && playerState != PLAYER_STATE_SEEKING) {
                seekTask.setSeekPosition(timeMillis);
                executorService.submit(seekTask);
            }
        }
    }

    private void handleOnStateChanged(int newState, int oldState) {
        // With looping on, completion triggers seek(0) and listeners never receive the complete
        // state; with looping off they are told as usual.
        if (newState == PLAYER_STATE_COMPETE && looping) {
            seek(0);
            return;
        }
        if (ralrerixPlayerListenerList == null) {
            return;
        }
        for (RalrerixPlayerListener ralrerixPlayerListener : ralrerixPlayerListenerList) {
            ralrerixPlayerListener.onStateChanged(newState, oldState);
        }
    }

    private void handleOnSubtitleData(SubtitleData data) {
        if (ralrerixSubtitleListenerList == null) {
            return;
        }
        for (RalrerixSubtitleListener ralrerixSubtitleListener : ralrerixSubtitleListenerList) {
            ralrerixSubtitleListener.onSubtitleData(data);
        }
    }

    ////////////////////////////////////////////////////////////////////////////JNI///////////////////////////////////////////////////////////////////////////////

    private void onError(int error, int command) {
        // Logs, then forwards through the handler so listeners' onError runs on the handler thread
        // rather than the calling thread.
        Log.e(TAG, "onError:" + error + " extra:" + command);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR, error, command));
        }
    }

    /**
     * 播放状态发生改变的时候回调
     *
     * @param newState 改变后状态
     * @param oldState 改变前状态
     */
    private void onStateChanged(int newState, int oldState) {
        Log.d(TAG, "player newState: " + newState + " oldState: " + oldState);
        if (handler != null) {
            // newState and oldState travel in arg1 and arg2 and are unpacked in that order by
            // handleMessage.
            handler.sendMessage(handler.obtainMessage(MSG_STATE_CHANGED, newState, oldState));
        }
    }

    /**
     * 视频打开成功之后，解码成功回调
     *
     * @param code 视频解码
     */
    private void openSuccess(int code) {
        Log.d(TAG, "openSuccess: " + code);
        if (handler != null) {
            // code is boxed into obj as an Integer, matching the cast in handleMessage.
            handler.sendMessage(handler.obtainMessage(MSG_OPEN_SUCCESS, code));
        }
    }

    /**
     * 底层字幕数据回调
     *
     * @param type        数据类型 0:文本字幕 1:bitmap字幕
     * @param startTimeUs 显示时间
     * @param endTimeUs   消失时间
     * @param data        保存数据
     * @param x           字幕位置在视频中的 x 坐标 单位像素
     * @param y           字幕位置在视频中的 y 坐标 单位像素
     * @param width       字幕的宽度 单位像素
     * @param height      字幕的高度 单位像素
     */
    private void onSubtitleData(int type, int startTimeUs, int endTimeUs, byte[] data, int x, int y, int width, int height) {
        if (handler != null) {
            // A fresh SubtitleData is built per event so each queued message owns its own object;
            // nothing is built when handler is null.
            SubtitleData subtitleData = new SubtitleData();
            subtitleData.setType(type);
            subtitleData.setStartTimeUs(startTimeUs);
            subtitleData.setEndTimeUs(endTimeUs);
            subtitleData.setData(data);
            subtitleData.setX(x);
            subtitleData.setY(y);
            subtitleData.setWidth(width);
            subtitleData.setHeight(height);
            handler.sendMessage(handler.obtainMessage(MSG_SUBTITLE, subtitleData));
        }
    }

}
