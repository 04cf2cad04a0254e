/*
 * Wraps a native karaoke recording and playback engine in a Java facade. create() loads the native
 * library and builds the instance; the constructor registers a weak reference with native_setup
 * and passes device audio properties down; most public methods then forward straight to native
 * methods. Native code reports events through the static postEventFromNative, which reposts them
 * to EventHandler on the looper captured at construction, where they reach the registered
 * listeners or fall back to start() or stop(). A typical sequence is setRecordPath, prepareAsync,
 * a prepared event that leads to start, optional pause/resume, then stop and release. Extra
 * settings travel as native-order byte arrays through _setParam, and hardware ear return on
 * KTVAudioManager is switched off and on around pause, resume and stop.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StringUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Implements CameraRender.RenderInterface so that video callbacks (rotation, display area, filter
 * type and frame data) are passed unchanged to the matching native methods.
 */
public class RecordController implements CameraRender.RenderInterface {

    public static final String TAG = "RecordController";

    /**
     * Container format codes passed as the format argument of setRecordPath; KPLAYER_FORMAT_AUTO
     * is the value used by the overloads that take no format.
     */
    public static final int KPLAYER_FORMAT_AUTO             = 0;
    public static final int KPLAYER_FORMAT_M4A              = 1;
    public static final int KPLAYER_FORMAT_FLV              = 2;
    public static final int KPLAYER_FORMAT_WAV              = 3;
    public static final int KPLAYER_FORMAT_AMR              = 4;
    public static final int KPLAYER_FORMAT_MP4              = 5;
    public static final int KPLAYER_FORMAT_WAV_NORMAL       = 6;
    public static final int KPLAYER_FORMAT_M4A_1TRACK       = 7;
    public static final int KPLAYER_FORMAT_PCM              = 8;
    public static final int KPLAYER_FORMAT_MP3              = 9;
    public static final int KPLAYER_FORMAT_MKV              = 10;

    public static final int KPLAYER_INFO_RECORD_HAS_STARTED = 2;

    /**
     * 用于在player内部使用开始录制成功回调提示信息
     */
    public static final int KRECORDER_INFO_RECORD_HAS_STARTED = 0;
    /**
     * 用于在player内部使用恢复录制成功回调提示信息
     */
    public static final int KRECORDER_INFO_RESUMEPARTRECORD_SUCCESS = 1;
    /**
     * Info codes arrive as arg1 of a KRECORDER_INFO event; every code except
     * KRECORDER_INFO_RECORD_HAS_STARTED (0) is forwarded to OnInfoListener by EventHandler.
     */
    public static final int KRECORDER_INFO_ACCOMPANY_COMPLETION = 4;

    public static final int KRECORDER_INFO_WRITE_BLOCKED = 6;
    public static final int KRECORDER_INFO_WRITE_UNBLOCKED = 7;
    public static final int KRECORDER_INFO_KUQUN_RTMP_BLOCKED = 2;

    public static final int KRECORDER_INFO_PUSH_STREAM_SUCCESS = 13;

    public static final int KRECORDER_INFO_PUSH_STREAM_FAILED = 14;

    public static final int KRECORDER_INFO_ACCOMPANY_PREPARED = 5;

    public static final int KRECORDER_INFO_RECORDER_COMPLETION = 10;

    public static final int KRECORDER_INFO_INNER_PLAYER_BUFFER_START = 8;
    public static final int KRECORDER_INFO_INNER_PLAYER_BUFFER_END = 9;


    public static final int KRECORDER_INFO_WRITE_FRAME_FAILED = 12;


    /* 错误码 */
    public static final int KRECORDER_ERROR_WRITE_FRAME = 20;
    public static final int KRECORDER_ERROR_CONNECT_SERVER = 21;
    public static final int KRECORDER_ERROR_INNER_PLAYER_ERROR = 22;
    public static final int KRECORDER_ERROR_INIT_WRITER = 23;
    public static final int KRECORDER_ERROR_CANNOT_WORK = 24;

    /**
     * Context types for setRecordContextType; the three-argument setRecordPath overload pushes one
     * of these before setting the path.
     */
    public static final int RECORD_CONTEXT_TYPE_KTV_LIVE = 1; // 直播场景
    public static final int RECORD_CONTEXT_TYPE_KTV_LOCAL = 2; // 本地场景
    public static final int RECORD_CONTEXT_TYPE_KTV_KROOM = 3; // 桌面KTV
    public static final int RECORD_CONTEXT_TYPE_KTV_KING = 4; // KING

    /**
     * 音频录制类型
     */
    public static final int KAUDIO_RECORD_TYPE_OPENSL = 0;
    /**
     * Values for recordType; the chosen value reaches native code as the audiotype argument of
     * _setRecordPath and _setRecordPathByStream.
     */
    public static final int KAUDIO_RECORD_TYPE_NATIVE = 1;

    /**
     * 用于在setParam设置时，标示当前参数类型为大分版本
     */
    public static final int PARAM_T_TYPE_KTV_USE_DAFEN_VERSION  = 0;

    /**
     * 用于setParam设置时的大分版本
     */
    public static final int DAFEN_VERSION_OLD = 0;
    /**
     * Version values for useDafenVersion, which sends them to native code under the
     * PARAM_T_TYPE_KTV_USE_DAFEN_VERSION key.
     */
    public static final int DAFEN_VERSION_NEW = 1;

    /**
     * Read only inside setRecordPath and setRecordPathByStream, so setRecordType must be called
     * before them to affect that call.
     */
    public int recordType = KAUDIO_RECORD_TYPE_OPENSL;

    /**
     * 录制状态：
     *      空闲
     *      初始化中
     *      已经初始化
     *      准备中
     *      已经准备好
     *      录制中
     *      暂停
     *      出错
     *      录制完毕
     */
    public static final int KRECORDER_STATUS_IDLE = 0;
    /**
     * Values returned by getStatus; pause() checks for RECORDING and resume() checks for PAUSE to
     * decide whether to touch ear return.
     */
    public static final int KRECORDER_STATUS_INITIALIZING = 1;
    public static final int KRECORDER_STATUS_INITIALIZED = 2;
    public static final int KRECORDER_STATUS_PREPARING = 3;
    public static final int KRECORDER_STATUS_PREPARED = 4;
    public static final int KRECORDER_STATUS_RECORDING = 5;
    public static final int KRECORDER_STATUS_PAUSE = 6;
    public static final int KRECORDER_STATUS_ERROR = 7;
    public static final int KRECORDER_STATUS_STOP = 8;

    /**
     * Default for RecordParam.recordVolumeDB and RecordParam.recordChannels, marking those fields
     * as not set by the caller.
     */
    public static final int VALUE_NO_INIT = -1414090574;

    /**
     * Native state handle; no Java code here assigns it, and EventHandler drops every event while
     * it is 0.
     */
    public long mNativeContext;
    public EventHandler mEventHandler;

    /**
     * When true, the record-started info event does not reach OnStartRecordListener; nothing in
     * this class sets it.
     */
    public boolean isStopRecord = false;
    public OnPreparedListener mOnPreparedListener;
    public OnErrorListener mOnErrorListener;
    public OnInfoListener mOnInfoListener;
    public OnStartRecordListener mOnStartRecordListener;
    public OnCompletionListener mOnCompletionListener;


    public KTVAudioManager mKtvAudioManager;
    /**
     * Remembers the last setHardEarback request, so that stop() and pause() switch hardware ear
     * return off and resume() switches it back on.
     */
    public boolean openHardEarback = false;


    /**
     * Decides whether setRecordPath starts fresh through _setRecordPath or continues through
     * resumePartRecord; it starts true and nothing in this class changes it, so it must be set to
     * false to continue a partial recording.
     */
    public boolean isFirstStartRecord = true;
    public boolean isLastStopRecord = true;

    /**
     * Set only by create() after the library loads; prepareAsync, start, stop, pause and resume do
     * nothing while it is false, so an instance built with the constructor alone ignores those
     * calls.
     */
    public boolean mLibraryLoadSuccess = false;

    /**
     * Set once when KTVAudioManager construction fails with a recorded message, so that this
     * one-time marking is not repeated.
     */
    public boolean mHaveSendFailToSrv = false;

    /**
     * Events are delivered on the calling thread's looper if it has one, and otherwise on the main
     * looper; with neither, mEventHandler stays null and postEventFromNative discards all events.
     */
    public RecordController(Context context) {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // The native side gets a weak reference, so its callbacks do not keep this object alive;
        // postEventFromNative unwraps it again.
        native_setup(new WeakReference<RecordController>(this));
        String ktvEngineErrorRemark = "";

        // Failure to build KTVAudioManager is not fatal: the field becomes null, and every later
        // use in this class checks for null first.
        try {
            mKtvAudioManager = new KTVAudioManager(context);
        } catch (Exception e) {
            mKtvAudioManager = null;
            e.printStackTrace();
            ktvEngineErrorRemark = "new KaraokeMediaHelper exception" + e.getMessage();
        }

        if (mKtvAudioManager != null) {
        } else {
            if (!mHaveSendFailToSrv) {
                // The remark is non-empty only when the catch block ran, so the flag is set only
                // on a construction failure.
                if (!ktvEngineErrorRemark.equals("")) {
                    mHaveSendFailToSrv = true;
                }
            }
        }

        // Reads the output sample rate and frames per buffer (properties available from API 17),
        // falling back to 0 if parsing fails; for example "48000" and "192" give
        // setLowLatancyInfo(48000, 192). Any exception silently skips this step.
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int sampleRate = StringUtil.toInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE), 0);
                int samplePerBuf = StringUtil.toInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER), 0);
                setLowLatancyInfo(sampleRate, samplePerBuf);
            }
        } catch (Exception ee) {
        }

        // Without an audio manager, the native hardware-ear-return flag is set to false.
        setVivoHardwareEarbackFlag(mKtvAudioManager == null ? false : mKtvAudioManager.isVivoEarReturn());

        // Every instance starts with denoise type 1; callers may override it later through
        // setDenoisyType.
        setDenoisyType(1);
    }

    /**
     * Returns null when the native library fails to load, so callers must check the result; only
     * instances made here have mLibraryLoadSuccess set. A phone-brand match then sets the native
     * brand flag, and one specific model string also switches playback to the AudioTrack player.
     */
    static public RecordController create(Context context) {
        if (LibraryManager.loadLibrary()) {
            RecordController playerController = new RecordController(context);
            playerController.mLibraryLoadSuccess = true;
            if (SystemUtil.getPhoneBrand().contains("vivo")) {
                playerController.setVivoFlag(true);
            } else {
                playerController.setVivoFlag(false);
            }
            if (Build.MODEL.contains("vivo Y75")) {
                playerController.setUseAudioTrackPlayer(true);
            }
            return playerController;
        }
        Log.e(TAG, "load library failed!!!");
        return null;
    }

    /**
     * 整型转化为字节数组
     *
     * @param i
     * @return byte[]
     */
    public static byte[] intToByteArray(int i) {
        // Writes the int in native byte order so native code can read it as a plain int; on a
        // little-endian device, 2001 (0x7D1) becomes the bytes D1 07 00 00.
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.nativeOrder());//字节序使用平台相关
        bb.putInt(i);
        return bb.array();
    }

    /**
     * 回调方法：native调用
     *
     * @param weakReference
     * @param what
     * @param arg1
     * @param arg2
     */
    public static void postEventFromNative(Object weakReference, int what, int arg1, int arg2) {
        // Native code calls this with the weak reference given to native_setup; if the controller
        // was garbage-collected, the event is dropped. Otherwise what, arg1 and arg2 are queued so
        // that handling runs on the handler's thread, not the native caller's thread.
        RecordController recordController = (RecordController) ((WeakReference) weakReference).get();
        if (recordController == null) {
            return;
        }
        if (recordController.mEventHandler != null) {
            Message m = recordController.mEventHandler.obtainMessage(what, arg1, arg2);
            recordController.mEventHandler.sendMessage(m);
        }
    }

    /**
     * 添加新效果
     *
     * @param effect
     * @return 是否设置成功
     */
    public boolean addEffect(AudioEffect effect) {
        // Uses audio type 0 when none is given.
        return addEffect(effect, 0);
    }

    public native boolean addEffect(AudioEffect effect, int audioType);

    /**
     * 添加新的伴奏音效果
     *
     * @param effect
     * @return 是否设置成功
     */
    public native boolean addAudioEffectForMixer(AudioEffect effect, int seq);

    /**
     * @param TimeColumns： 歌词时间轴
     * @param length:    时间轴的大小
     */
    public native void setLyricTimes(int[] TimeColumns, int length);

    @Override
    public void changeFilterType(int type, int value) {
        _changeFilterType(type, value);
    }

    private native void _changeFilterType(int type, int value);

    public native void setRealPause(boolean bRealPause, boolean nowResumeAfterPause);

    /**
     * ZEGO推流时使用
     *
     * @param micBuffLen
     * @param micBuff
     * @return
     */
    public native byte[] writeZegoRecordData(byte[] micBuff, int micBuffLen);
    public native int writeZegoRecordData2(byte[] micBuff, int micBuffLen, int numberOfChannels, int bitDepth);

    public native void setUseSample(int sampleRate);

    /**
     * 设置播放速度
     */
    public native void setPlaySpeed(int speed);

    /**
     * 设置是否使用 denoise 降噪算法
     *
     * @param need_denoise
     */
    public void setRecordNeedDenoise(boolean need_denoise) {
        // Sent as a setParam pair: key PARAM_T_TYPE_SET_DENOISE and value 1 or 0, each as a 4-byte
        // native-order int.
        _setParam(intToByteArray(PARAM_T_TYPE_SET_DENOISE), intToByteArray(need_denoise ? 1 : 0));
    }

    public void setRecordByZEGO(int bzego, int isencode) {
        // Uses false for both nwait and isRoom.
        setRecordByZEGO(bzego, isencode, false, false);
    }

    /**
     * 设置ZEGO推流是否时录制
     *
     * @param bzego
     * @param isencode //true: aac false:pcm
     * @param nwait    // 0:not wait 1: wait(快速录歌设置false)
     */
    public native void setRecordByZEGO(int bzego, int isencode, boolean nwait, boolean isRoom);

    /**
     * 设置耳返合成器效果：
     */
    public native void setEarbackEffectType(int type);

    public void setPlayVolumeForMixer(int volume) {
        _setPlayVolumeForMixer(volume);
    }

    private native void _setPlayVolumeForMixer(int volume);

    public void setRecordVolumeForMixer(int volume) {
        _setRecordVolumeForMixer(volume);
    }

    private native void _setRecordVolumeForMixer(int volume);

    public native void setHeadsetMode(int mic_type);

    /**
     * 高音质开关
     *
     * @param bopen
     */
    public native void enableExtendAudioTrack(boolean bopen);

    public native int getAudioTrackCount();

    public native boolean isExtendAudioTrackEnabled();

    public native void sendMetaDataForRtmp(String data);

    /**
     * 开启或者关闭打分功能
     */
    public native void enableScoring(boolean flag);

    /**
     * 0->获取录音时评分
     * 1->获取试唱时评分
     * 2->获取复唱时评分
     */
    public native void initGetScore(int[] lyricTimes, int timesLength, int musicCode);

    public native int getAudioScore();

    public native byte[] getReRecordStartTime(String accompany, long startTime, long endTime);

    public native void setAccompanyForRtmp(String forRtmp);

    public void initOnekeyFix(OnekeyFixInfo info) {
        _initOnekeyFix(info);
    }

    public native void _initOnekeyFix(Object info);

    public native void setOnekeyAsrFunc(long nFunc, long starttime, long apptype, long musictype);

    public native void rePushStream(String url);

    public native void setMicMute(boolean ishost);

    public native void setVoiceMusicAlign(int align);

    /**
     * @param offset_time_ms 正数 - 麦快，负数-歌快
     */
    public native void setVoiceMusicAlignLocal(int offset_time_ms);

    public native void setMusicVolumeForKuqunRtmp(int musicVolume, int micVolume);

    public native void setLiveLocalPath(String broadcastPath, String tag, String url);

    public native void setDenoisyType(int format);

    /**
     * 获取真假唱标志
     * @return
     */
    public native int getTureSingJudge();

    public native void setVolumeUpExtra(int type);

    public native void setIsBlueToothSpeaker(int bOpen);

    public native void startSaveToLocal(String path);

    public native void stopSaveToLocal();

    public native void playEffectFile(String path);

    public native void setCanUseAAC(int use_aac);

    public native void setWhichAACDecoder(int who);

    public void setAACCodeSwitch() {
        // Sets both AAC options to 0 in a single call.
        setCanUseAAC(0);
        setWhichAACDecoder(0);
    }

    public native void setSmartAccompany(boolean open);

    /**
     * 设置特定机型是否使用audiotrack播放器
     * @param flag
     */
    public native void setUseAudioTrackPlayer(boolean flag);

    private native void setVivoFlag(boolean isVivo);
    public native void setVivoHardwareEarbackFlag(boolean vivoHardWareFlag);

    public native void setEarBackVolume(int volume);// [-5,5]

    public native void setEarBack(boolean b);

    public native void setOEMEarBack(int b);

    public native void setLowLatancyInfo(int samplerate, int samplePerBuf);

    /**
     * The flag is stored even when no audio manager exists, but stop, pause and resume act on it
     * only if the manager is present.
     */
    public void setHardEarback(boolean bopen) {
        this.openHardEarback = bopen;
        if(mKtvAudioManager != null) {
            if (bopen) {
                mKtvAudioManager.enableEarReturn();
            } else {
                mKtvAudioManager.disableEarReturn();
            }
        }
    }

    /**
     * Soft ear back goes to the native engine; hard ear back goes to KTVAudioManager through
     * setHardEarback.
     */
    public void setEarBack(boolean bopen, boolean isSoftEarBack) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "b: "+ bopen +", isSoft: " + isSoftEarBack);
        }
        if (isSoftEarBack) {
            setEarBack(bopen);
        } else {
            setHardEarback(bopen);
        }
    }

    public void setHardEarbackVolumn(int volumn) {
        if (null != mKtvAudioManager) {
            mKtvAudioManager.setEarbackVolumn(volumn);
        }
    }

    public void setEarBackVolumn(int volumn, boolean isSoftEarBack) {
        if (isSoftEarBack) {
            // Maps a 0–100 percentage onto the native range -5..5 with integer arithmetic: 0 → -5,
            // 50 → 0, 100 → 5, and 37 → 370/100 = 3, then 3 - 5 = -2. Inputs outside 0–100 fall
            // outside that range.
            int ratio_earback = (volumn * 10) / 100 - 5;
            setEarBackVolume(ratio_earback);
        } else {
            // The hardware path passes the raw value unchanged.
            setHardEarbackVolumn(volumn);
        }
    }

    public void setVivoEffect(int mode) {
        if (mKtvAudioManager != null) {
            mKtvAudioManager.setPreModeParam(mode);
        }
    }

    public native int immediatelyDisplay();

    /**
     * 录制格式
     *
     * @param format
     */
    public void setRecordPath(String path, int format) {
        // These overloads all end in the seven-argument form, with a null accompaniment, zero
        // times and an empty comment unless those values are given.
        setRecordPath(null, path, format);
    }

    public void setRecordPath(String destpath) {
        setRecordPath(null, destpath, KPLAYER_FORMAT_AUTO);
    }

    public void setRecordPath(String destpath, int format, int recordct) {
        // The context type is sent to native code before the path call.
        setRecordContextType(recordct);
        setRecordPath(null, destpath, format);
    }

    public native void setRecordContextType(int contextType); // 设置录制上下文类型

    public void setRecordPath(String accompany, String destpath) {
        setRecordPath(accompany, 0, 0, destpath, KPLAYER_FORMAT_AUTO, 0);
    }

    /**
     * 指向伴奏音,录制格式等
     *
     * @param accompany
     * @param destpath
     * @param format
     */
    public void setRecordPath(String accompany, String destpath, int format) {
        setRecordPath(accompany, 0, 0, destpath, format, 0);
    }

    /**
     * 设置录制时参数
     *
     * @param accompany      伴奏文件
     * @param accompanyStart 伴奏文件的歌曲播放开始点,单位ms
     * @param accompanyEnd   伴奏文件的歌曲播放结束点,单位ms
     * @param destpath
     * @param format
     * @param startRecordMs  开始录音的时间点, 单位ms
     */
    public void setRecordPath(String accompany, long accompanyStart, long accompanyEnd, String destpath, int format, long startRecordMs) {
        setRecordPath(accompany, accompanyStart, accompanyEnd, destpath, format, startRecordMs, "");
    }

    public void setRecordPath(String accompany, long accompanyStart, long accompanyEnd, String destpath, int format, long startRecordMs, String comment) {
        KGLog.d(TAG, "setRecordPath:" + destpath + ";accompanyPath=" +
                accompany + ";format=" + format + ";accompanyStartMs=" + accompanyStart + ";accompanyEndMs=" + accompanyEnd);

        // The ear-return flag from KTVAudioManager is used only on the resume branch, where it is
        // passed as hadSetAudioModeFlag.
        boolean vivoEarReturn = mKtvAudioManager == null ? false : mKtvAudioManager.isVivoEarReturn();
        // A first start sends every parameter. A later call goes through resumePartRecord with
        // only the accompaniment start, the record start and the path, so accompaniment end,
        // format, recordType and comment are ignored in that branch.
        if (isFirstStartRecord) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setRecordPath: _setRecordPath");
            }

            _setRecordPath(accompany, accompanyStart, startRecordMs, accompanyEnd, destpath, format, recordType, comment);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setRecordPath: resumePartRecord");
            }
            resumePartRecord(accompanyStart, startRecordMs, destpath, vivoEarReturn);
        }
    }

    public void setRecordPathByStream(long streammode, long accompanyStart, long accompanyEnd, String destpath, int format, long startRecordMs, String comment) {
        boolean vivoEarReturn = mKtvAudioManager == null ? false : mKtvAudioManager.isVivoEarReturn();
        // Makes the same fresh-or-resume choice as setRecordPath, for an accompaniment identified
        // by streammode instead of a file path.
        if (isFirstStartRecord) {
            _setRecordPathByStream(streammode, accompanyStart, startRecordMs, accompanyEnd, destpath, format, recordType, comment);
        } else {
            resumePartRecord(accompanyStart, startRecordMs, destpath, vivoEarReturn);
        }
    }

    /**
     * 录制类型 OPENSL Or android Audio
     *
     * @param recordType
     */
    public void setRecordType(int recordType) {
        // Takes effect on the next setRecordPath or setRecordPathByStream call.
        this.recordType = recordType;
    }

    public void setRecordSampleRateAndChannels(int sampleRate, int channels) {
        // Packs 8 bytes in native order, sample rate first and then channels; for example, 44100
        // and 2 are sent under key 2000 (PARAM_T_TYPE_SET_SAMPLERATE_AND_CHANNELS).
        ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
        bb.putInt(sampleRate).putInt(channels);
        _setParam(intToByteArray(PARAM_T_TYPE_SET_SAMPLERATE_AND_CHANNELS), bb.array());
    }

    public native void _setRecordPath(String accompany, long accompanyStart, long startRecord, long accompanyEnd, String destpath, int format, int audiotype, String comment);

    public native void _setRecordPathByStream(long streammode, long accompanyStart, long startRecord, long accompanyEnd, String destpath, int format, int audiotype, String comment);

    public native void pausePartRecord();

    /**
     * 恢复断录，续录
     *
     * @param startPlay           开始播放时间
     * @param startRecord         开始录制的时间
     * @param recordpath
     * @param hadSetAudioModeFlag 之前是否已经设置
     */
    public native void resumePartRecord(long startPlay, long startRecord, String recordpath, boolean hadSetAudioModeFlag);

    public void setRecordPath(Object params) {
        RecordParam param = null;
        // Only a RecordParam instance is passed to native code; null or any other type is ignored
        // without notice.
        if ((params != null) && (params instanceof RecordParam)) {
            param = (RecordParam) (params);
        }
        if (param != null) {
            _setRecordPath(params);
        }
    }

    /**
     * 新的方法，RecordParam参数
     *
     * @param params
     */
    public native void _setRecordPath(Object params);

    public void setRecordPath(int recordtype, int formatType, String desPath, int reserving, Object param) {
        _setRecordPath(recordtype, formatType, desPath, reserving, param);
    }

    private native void _setRecordPath(int recordtype, int formatType, String desPath, int reserving, Object param);

    private native void _prepareAsync();

    /**
     * The result arrives later as a KRECORDER_PREPARED event; if no OnPreparedListener is set,
     * EventHandler then calls start() itself.
     */
    public void prepareAsync() {
        if (mLibraryLoadSuccess) {
            _prepareAsync();
        }
    }

    public native long getLastPlayPosition();

    public void start() {
        if (mLibraryLoadSuccess) {
            // The ear-return flag is false when there is no audio manager.
            boolean vivoEarReturn = mKtvAudioManager == null ? false : mKtvAudioManager.isVivoEarReturn();
            _start(vivoEarReturn);
        }
    }

    /**
     * 开始继续录制
     */
    private native void _start(boolean vivoEarReturn);

    private native void _setDisplayRecordVideo(boolean isOpen);

    private native void _setRecodeDisplayArea(int right, int top, int left, int bottom);

    private native void _setRotation(int rotation, int width, int height);

    @Override
    public void setRotation(int rotation, int width, int height) {
        _setRotation(rotation, width, height);
    }

    @Override
    public void setDisplayRecordVideo(boolean isOpen) {
        _setDisplayRecordVideo(isOpen);
    }

    @Override
    public void setRecodeDisplayArea(int right, int top, int left, int bottom) {
        _setRecodeDisplayArea(right, top, left, bottom);
    }

    public native void setEndTime(long endtime);

    /**
     * 回调方法实现类
     *
     */
    public class EventHandler extends Handler {

        public RecordController mRecordController;

        public static final int KRECORDER_PREPARED = 1;
        public static final int KRECORDER_COMPLETION = 2;
        public static final int KRECORDER_ERROR = 3;
        public static final int KRECORDER_INFO = 4;


        public EventHandler(RecordController mp, Looper looper) {
            super(looper);
            mRecordController = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events that arrive after the native context has been cleared are discarded with a
            // warning.
            if (mRecordController.mNativeContext == 0) {
                Log.w(TAG, "player went away with unhandled events");
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "RecordController msg.what = " + msg.what
                        + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
            }
            switch (msg.what) {
                // A registered listener replaces the automatic start, so the listener has to call
                // start() itself.
                case KRECORDER_PREPARED:
                    if (null != mOnPreparedListener) {
                        mOnPreparedListener.onPrepared(mRecordController);
                    } else {
                        RecordController.this.start();
                    }
                    break;
                // A registered completion listener likewise replaces the automatic stop().
                case KRECORDER_COMPLETION:
                    if (null != mOnCompletionListener) {
                        mOnCompletionListener.onCompletion(mRecordController);
                    } else {
                        RecordController.this.stop();
                    }
                    break;
                // Calls _stop directly, without the mLibraryLoadSuccess check and ear-return
                // handling of stop(), before the error listener is notified with arg1 and arg2.
                case KRECORDER_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + Integer.toHexString(msg.arg2) + ")");
                    RecordController.this._stop();
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mRecordController, msg.arg1, msg.arg2);
                    }
                    break;
                // Code 0 (record started) goes only to OnStartRecordListener, and only when
                // isStopRecord is false; every other info code goes to OnInfoListener.
                case KRECORDER_INFO:
                    Log.w(TAG, "Info (" + msg.arg1 + "," + Integer.toHexString(msg.arg2) + ")");
                    if (msg.arg1 != KRECORDER_INFO_RECORD_HAS_STARTED) {
                        if (null != mOnInfoListener) {
                            mOnInfoListener.onInfo(mRecordController, msg.arg1, msg.arg2);
                        }
                        break;
                    }
                    if (!isStopRecord && null != mOnStartRecordListener) {
                        mOnStartRecordListener.onStartRecord(mRecordController);
                    }
                    break;
                default: {
                    Log.e(TAG, "Unknown message type " + msg.what);
                }
            }
            return;
        }
    }

    /**
     * Interface definition for a callback to be invoked when the recorder is done
     * preparing.
     */
    public interface OnPreparedListener {

        /**
         * @param mp the RecordController that is ready
         */
        void onPrepared(RecordController mp);
    }

    /**
     * Register a callback to be invoked when preparing is complete.
     *
     * @param listener OnPreparedListener
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Each setter keeps a single listener and replaces the previous one; for prepared and
        // completion events, null brings back the automatic start or stop.
        mOnPreparedListener = listener;
    }

    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp the RecordController the error pertains to
         * @param what the type of error that has occurred
         * @param extra an extra code, specific to the error.
         */
        void onError(RecordController mp, int what, int extra);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public interface OnInfoListener {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp the RecordController the info pertains to.
         * @param what the type of info or warning.
         * @param extra an extra code, specific to the info.
         */
        void onInfo(RecordController mp, int what, int extra);
    }

    /**
     * Register a callback to be invoked when an info/warning is available.
     *
     * @param listener OnInfoListener
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * 用于外界了解，接口开始录制的回调
     */
    public interface OnStartRecordListener {
        void onStartRecord(RecordController mp);
    }

    /**
     * 设置开始录制的回调
     *
     * @param listener OnStartRecordListener
     */
    public void setOnStartRecordListener(OnStartRecordListener listener) {
        this.mOnStartRecordListener = listener;
    }

    public interface OnCompletionListener {
        /**
         * @param mp the RecordController that reached the end
         */
        void onCompletion(RecordController mp);
    }

    /**
     * Passing null makes a completion event call stop() automatically.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * 获取录制状态
     */
    public native int getStatus();

    public void prepareAsyncPlay() {
        _prepareAsyncPlay();
    }

    private native void _prepareAsyncPlay();

    private native void _setDataSource(String path, long startTime, long endTime);

    private native void _setDataSource(long streammode, long startTime, long endTime);

    /**
     * Preparation for playback starts immediately after the source is set, so no separate prepare
     * call is needed.
     */
    public void setDataSource(String path, long startTime, long endTime) {
        _setDataSource(path, startTime, endTime);

        prepareAsyncPlay();
    }

    public void pausePlay() {
        _pausePlay();
    }

    private native void _pausePlay();

    public void resumePlay() {
        _resumePlay();
    }

    private native void _resumePlay();

    public void seekToPlay(long msec) {
        _seekToPlay(msec);
    }

    private native void _seekToPlayNoFlush(long startPlay);

    public void seekToPlayNoFlush(long startPlay) {
        _seekToPlayNoFlush(startPlay);
    }


    private native void _seekToPlay(long msec);

    private native void _startPlay();

    public void startPlay() {
        _startPlay();
    }

    private native void _stopPlay();

    public void stopPlay() {
        _stopPlay();
    }

    public int getStatusPlay() {
        return _getStatusPlay();
    }

    private native int _getStatusPlay();

    private native void _zegoFlush();

    public void zegoFlush() {
        _zegoFlush();
    }

    /**
     * Keys for _setParam, sent as 4-byte native-order ints produced by intToByteArray.
     */
    public static final int PARAM_T_TYPE_SET_SAMPLERATE_AND_CHANNELS = 2000;
    public static final int PARAM_T_TYPE_SET_DENOISE = 2001;

    private native byte[] _setParam(byte[] key, byte[] value);

    /**
     * Passes raw byte arrays, so the caller handles encoding; for example, use intToByteArray for
     * int keys and values.
     */
    public byte[] setParam(byte[] key, byte[] value) {
        return _setParam(key, value);
    }

    public native void setVolume(int volume);

    public native float getPlayVolumeRate();

    public native float getRecordVolumeRate();

    public native double getVolumeRatio();

    public native void setVolumeRatio(double ratio);

    public void setAudioSender(AudioPipe pipe) {
        _setAudioPipe(pipe);
    }

    public native void _setAudioPipe(Object pipe);

    /**
     * native方法实现类
     *
     */
    private native void native_setup(Object RecordController_this);

    private native void _release();

    private native void _stop();

    /**
     * Hardware ear return is switched off after the native stop, and only when openHardEarback is
     * set.
     */
    public void stop() {
        if (mLibraryLoadSuccess) {
            if (mKtvAudioManager != null) {
                _stop();
                if (openHardEarback) {
                    mKtvAudioManager.disableEarReturn();
                }
            } else {
                _stop();
            }
        }
    }

    private native void _pause();

    /**
     * While recording with an audio manager, this waits 200 ms on the calling thread after _pause
     * before switching hardware ear return off. In any other state it only pauses.
     */
    public void pause() {
        if (mLibraryLoadSuccess) {
            if (mKtvAudioManager != null) {
                if (getStatus() == KRECORDER_STATUS_RECORDING) {
                    _pause();

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (openHardEarback) {
                        mKtvAudioManager.disableEarReturn();
                    }
                } else {
                    _pause();
                }
            } else {
                _pause();
            }
        }
    }

    private native void _resume(boolean hadSetAudioModeFlag);

    /**
     * The ear-return flag is read only when the status is PAUSE and is false otherwise. After
     * _resume, the method waits 200 ms on the calling thread and then re-enables hardware ear
     * return if openHardEarback is set.
     */
    public void resume() {
        if (mLibraryLoadSuccess) {
            boolean vivoEarReturn = false;
            if (mKtvAudioManager != null && this.getStatus() == KRECORDER_STATUS_PAUSE) {
                vivoEarReturn = mKtvAudioManager.isVivoEarReturn();
            }
            _resume(vivoEarReturn);
            try {
                Thread.sleep(200);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (openHardEarback && mKtvAudioManager != null) {
                mKtvAudioManager.enableEarReturn();
            }
        }
    }

    /**
     * Synchronized so that an explicit call and the finalize() call cannot run _release at the
     * same time.
     */
    public synchronized void release() {
        _release();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private native void _render(byte[] data, int size, int type);

    @Override
    public void render(byte[] data, int size, int type) {
        _render(data, size, type);
    }

    public native long getDuration();

    public native long getCurrentPosition();

    /**
     * Empty: the device type is accepted and ignored.
     */
    public void setPreferRecordDeviceType(int device) {
    }

    /**
     * 设置当前录歌的cmmt值。
     *
     * @param cmmt cmmt值都是String类型的。
     */
    public native void setComment(String cmmt);

    public void useDafenVersion(int version) {
        // Sent under key 0 (PARAM_T_TYPE_KTV_USE_DAFEN_VERSION), with the version as a 4-byte
        // native-order int.
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_USE_DAFEN_VERSION), intToByteArray(version));
    }

    /**
     * Four file paths passed as one object to native code through initOnekeyFix.
     */
    public static class OnekeyFixInfo {
        public String configPath;
        public String fstPath;
        public String featurePath;
        public String wordPath;
    }

    /**
     * 时间段
     *
     */
    public static class Interval {
        /**
         * Time span in milliseconds, used for the mute lists in RecordParam.
         */
        public long startMs;
        public long endMs;
    }

    /**
     * Argument object for setRecordPath(Object), whose fields are read by native code. Unset
     * numbers default to 0, except recordVolumeDB and recordChannels, which default to
     * VALUE_NO_INIT; needDenoise defaults to true.
     */
    public static class RecordParam {
        public int formattype = 0;
        public int recordtype = 0;
        public String accompany = null;
        public long streambaseAccompany = 0;
        public long startMs = 0;

        /**
         * 录制参数，录制文件路径
         */
        public String destpath;

        /**
         * 结束时间
         */
        public long endMs = 0;

        /**
         * 开始录制时间
         */
        public long startRecordMs = 0;

        public String accompany2 = null;

        /**
         * 录制参数list，表示需要静音的区间
         */
        public List<Interval> recordMuteIntervals;

        public List<Interval> accompany2MuteIntervals;

        /**
         * 录制文件的响度
         */
        public int recordVolumeDB = VALUE_NO_INIT;

        /**
         * 是否需要降噪，默认需要
         */
        public boolean needDenoise = true;

        /**
         * 录制的通道数
         */
        public int recordChannels = VALUE_NO_INIT;
    }
}
