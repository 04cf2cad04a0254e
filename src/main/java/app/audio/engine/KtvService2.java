package app.audio.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

/**
 * Binder interface of the KTV engine service (KtvService.RemoteBinder), in the form the AIDL
 * compiler gives: Stub is the service side, Stub.asInterface hands a client the service itself when
 * it lives in the same process and a Proxy over the binder otherwise. The Proxy carries the calls
 * whose arguments are plain values; callbacks and entities only reach a service in the same
 * process.
 */
public interface KtvService2 extends IInterface {

    int getCacheState(int id) throws RemoteException;
    boolean isCached(int id) throws RemoteException;
    int getPlayState(int id) throws RemoteException;
    boolean isPlaying(int id) throws RemoteException;
    int getCurrentPosition() throws RemoteException;
    void removeItem(int id) throws RemoteException;
    void pausePlayback(int id) throws RemoteException;
    int getTrackCount() throws RemoteException;
    int getBufferPercent(int id) throws RemoteException;
    void setVolumeLevel(int id) throws RemoteException;
    float getVolumeGain(int id) throws RemoteException;
    int getErrorCode(int id) throws RemoteException;
    int getSpeedIndex(int id) throws RemoteException;
    void resumePlayback(int id) throws RemoteException;
    void setTreble(int id) throws RemoteException;
    void seekBack(int id) throws RemoteException;
    float getPitch(int id) throws RemoteException;
    void skipForward(int id) throws RemoteException;
    boolean hasNext(int id) throws RemoteException;
    void setDelay(int id) throws RemoteException;
    void setLoop(int id) throws RemoteException;
    void prepareRecording(int id, String fileName, RecordParam param) throws RemoteException;
    int getMode(int id) throws RemoteException;
    void setSourceInfo(int id, String path, String extra, int type) throws RemoteException;
    double getRatio(int id) throws RemoteException;
    void setRegion(int id, int first, int second, int third, int fourth) throws RemoteException;
    int getStatusCode(int id) throws RemoteException;
    long getLength(int id) throws RemoteException;
    int getHandle(int id) throws RemoteException;
    void seekTo(int id) throws RemoteException;
    void disableMode(int source) throws RemoteException;
    void setPosition(int id, int value) throws RemoteException;
    long getTimeAt(int id) throws RemoteException;
    int getCount(int id) throws RemoteException;
    long getTime(int id) throws RemoteException;
    float getRate() throws RemoteException;
    void setQueueLimit(int id) throws RemoteException;
    void cancelTask(int id) throws RemoteException;
    void setAlpha(int id) throws RemoteException;
    void setAnchor(int id, int value) throws RemoteException;
    long getProgressTime(int id) throws RemoteException;
    void setChannel(int id) throws RemoteException;
    void setScale(int id) throws RemoteException;
    void setCrop(int id, int value) throws RemoteException;
    void setBuffer(int id) throws RemoteException;
    int getSlot(int id, int value) throws RemoteException;
    void setOrigin(int id, int value) throws RemoteException;
    void setOffsetXY(int id, int value) throws RemoteException;
    void setRotation(int id) throws RemoteException;
    void release() throws RemoteException;
    void setBounds(int id, int value) throws RemoteException;
    void setOnPlayerOwnerChangedListener(PlayerOwnerChangedListener listener) throws RemoteException;
    void setFade(int id, int value) throws RemoteException;
    void setVolumeMix(int id, int value) throws RemoteException;
    void setOutput(int id) throws RemoteException;
    int getDuration() throws RemoteException;
    void setQuality(int id) throws RemoteException;
    void setFocus(int id) throws RemoteException;
    void clearQueue() throws RemoteException;
    void reset() throws RemoteException;
    boolean isReady() throws RemoteException;
    void updateRecordParam(int id, RecordParam param) throws RemoteException;
    void setTag(int id, String value) throws RemoteException;
    void setLabel(int id, String value) throws RemoteException;
    void setLevel(int id, int value) throws RemoteException;
    void setViewSize(int id, int value) throws RemoteException;
    void stop() throws RemoteException;
    void setSize(int id, int value) throws RemoteException;
    void setDimensions(int id, int value) throws RemoteException;
    void setSpeed(int id, int value) throws RemoteException;
    void setMaxSize(int id, int value) throws RemoteException;
    int getIndex(int id) throws RemoteException;
    void resetAll() throws RemoteException;
    int getAvailable() throws RemoteException;
    int getCode() throws RemoteException;
    void setPath(String path) throws RemoteException;
    void setSpeedOf(int id, int value) throws RemoteException;
    int getVersion() throws RemoteException;
    byte[] getBytes() throws RemoteException;
    void setSourceTime(int id, String path, long time) throws RemoteException;
    void setPriority(int id) throws RemoteException;
    void setPair(int id, int value) throws RemoteException;
    void setEnabledChannel(int id, boolean enabled) throws RemoteException;
    void setFlag(boolean flag) throws RemoteException;
    void setRepeat(int id, boolean enabled) throws RemoteException;
    void setTitle(String title) throws RemoteException;
    void setEffectMode(int id) throws RemoteException;
    void openFile(int id, KGFile kgFile, long start, long end) throws RemoteException;
    int computeScore(int id, int first, int second, int third, int fourth) throws RemoteException;
    void setLong(int id, long value) throws RemoteException;
    void setGain(int id, float value) throws RemoteException;
    void setLengthOf(int id, long value) throws RemoteException;
    void setPlayingFlag(int id, boolean flag) throws RemoteException;
    int getIndexValue(int id, int value) throws RemoteException;
    int getCountOf(int id, int value) throws RemoteException;
    void setSourceWithType(int id, String path, int type) throws RemoteException;
    void setEnabledFlag(int id, boolean flag) throws RemoteException;
    void setKey(int id, String value) throws RemoteException;
    int queryScore(int id, int first, int second, int third) throws RemoteException;
    void startTrackWithTag(int id, String path, String name, int length, long start, long end, String tag) throws RemoteException;
    void setTrackInfoWithId(int id, String provider, String externalTrackId, String option, String reason, String codec, String userId, String channel, String extra, int size, long offset, KtvTrackInfoCallback sink) throws RemoteException;
    void startTrackWithTagAndFlag(int id, String path, String name, int length, long start, long end, String tag, int flag) throws RemoteException;
    void setGlobalTime(long time) throws RemoteException;
    void setMetadata(int id, String first, String second, String third, String fourth) throws RemoteException;
    void seekToPlayNoFlush(int id, long position) throws RemoteException;
    void startTrack(int id, String path, String name, int length, long start, long end) throws RemoteException;
    void setIndexString(int id, String value) throws RemoteException;
    void setDualFlags(boolean flag1, boolean flag2) throws RemoteException;
    void setEnabled(int id, boolean enabled) throws RemoteException;
    void setPositionFlag(int id, long position, boolean flag) throws RemoteException;
    void setOffset(int id, long value) throws RemoteException;
    void setStereoPan(int id, float value1, float value2) throws RemoteException;
    void setRatio(int id, double ratio) throws RemoteException;
    int queryIndexFull(int id, int first, int second, int third, int fourth) throws RemoteException;
    int queryIndex(int id, int first, int second, int third) throws RemoteException;
    void setCallback(int id, PlayerStateListener cb) throws RemoteException;
    void setPlaybackListener(int id, PlaybackListener listener) throws RemoteException;
    void setRange(int id, int first, int second) throws RemoteException;
    void startDownload(int id, String url, String option, long start, long end, MergeCallback mergeCallback) throws RemoteException;
    void startDownloadWithPath(int id, String url, String path, String cookie, long start, long end, MergeCallback mergeCallback) throws RemoteException;
    void bindDownloadCallback(String reason, String userId, MergeCallback callback) throws RemoteException;
    void setSourceExtended(int id, String path, long size, long flags, long ext, boolean enabled) throws RemoteException;
    void setTrackInfo(int id, String dataUrl, String option, String reason, String cookie, String format, String fileId, String name, String extra, int size, long offset, KtvTrackInfoCallback cb) throws RemoteException;
    void setLongInfo(String reason, String tag, String option, String cookie, String dataUrl, long start, long end, int mode) throws RemoteException;
    void setEqualizerBands(int id, String first, String second, String third, String fourth, String fifth, String sixth, float[] bands, long time, int mode, MergeCallback callback) throws RemoteException;
    void mergeInfo(int id, OnekeyMergeInfoPublic info, MergeCallback callback) throws RemoteException;
    void setSpeedAt(boolean enabled, long position) throws RemoteException;
    void setFloatArray(float[] values) throws RemoteException;
    void setIntArrayOffset(int[] values, int offset) throws RemoteException;
    void setIntArray(int id, int[] values) throws RemoteException;
    void applyEffect(int id, int first, int second, boolean enabled) throws RemoteException;
    void setPairArray(int id, double[] pointsArray, boolean proportional, boolean screenOnly) throws RemoteException;
    void setSourceRange(int id, String path, int start, int end) throws RemoteException;
    void setSourceSpan(int id, String path, long size, long flags) throws RemoteException;
    void setSource(int id, String path) throws RemoteException;
    void setBoolFlags(int id, boolean value, boolean enabled) throws RemoteException;
    void setBoolFlag(int id, boolean flag) throws RemoteException;
    void setEnabledForSlot(int id, int slot, boolean enabled) throws RemoteException;
    void setStrings(String first, String second, String third) throws RemoteException;
    void bindCallback(String first, String second, KtvTokenCallback callback) throws RemoteException;
    void setIntArrayWithIndex(int id, int[] values, int index) throws RemoteException;
    byte[] getBlob(String path, long start, long end) throws RemoteException;
    void setFlagLevel(int id) throws RemoteException;
    void setRepeatMode(int id) throws RemoteException;
    void setRecordParam(int id, RecordParam param) throws RemoteException;
    void startRecording(int id, String path, long time, RecordParam recordParam) throws RemoteException;
    void setOption(String option, boolean enabled) throws RemoteException;
    int getOption() throws RemoteException;

    abstract class Stub extends Binder implements KtvService2 {

        static final String DESCRIPTOR = "app.audio.engine.KtvService2";

        static final int TRANSACTION_getCacheState_0 = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isCached_1 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPlayState_2 = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isPlaying_3 = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCurrentPosition_4 = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_removeItem_5 = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_pausePlayback_6 = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getTrackCount_7 = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getBufferPercent_8 = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setVolumeLevel_9 = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getVolumeGain_10 = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getErrorCode_11 = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getSpeedIndex_12 = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_resumePlayback_13 = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setTreble_14 = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_seekBack_15 = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getPitch_16 = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_skipForward_17 = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_hasNext_18 = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setDelay_19 = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setLoop_20 = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_prepareRecording_21 = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getMode_22 = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setSourceInfo_23 = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getRatio_24 = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setRegion_25 = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getStatusCode_26 = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getLength_27 = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getHandle_28 = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_seekTo_29 = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_disableMode_30 = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setPosition_31 = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getTimeAt_32 = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getCount_33 = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getTime_34 = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getRate_35 = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setQueueLimit_36 = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_cancelTask_37 = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_setAlpha_38 = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_setAnchor_39 = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_getProgressTime_40 = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_setChannel_41 = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_setScale_42 = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_setCrop_43 = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_setBuffer_44 = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_getSlot_45 = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_setOrigin_46 = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_setOffsetXY_47 = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_setRotation_48 = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_release_49 = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_setBounds_50 = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_setOnPlayerOwnerChangedListener_51 = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_setFade_52 = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_setVolumeMix_53 = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_setOutput_54 = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_getDuration_55 = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_setQuality_56 = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_setFocus_57 = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_clearQueue_58 = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_reset_59 = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_isReady_60 = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_updateRecordParam_61 = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_setTag_62 = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_setLabel_63 = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_setLevel_64 = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_setViewSize_65 = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_stop_66 = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_setSize_67 = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_setDimensions_68 = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_setSpeed_69 = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_setMaxSize_70 = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_getIndex_71 = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_resetAll_72 = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_getAvailable_73 = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_getCode_74 = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_setPath_75 = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_setSpeedOf_76 = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_getVersion_77 = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_getBytes_78 = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_setSourceTime_79 = IBinder.FIRST_CALL_TRANSACTION + 79;
        static final int TRANSACTION_setPriority_80 = IBinder.FIRST_CALL_TRANSACTION + 80;
        static final int TRANSACTION_setPair_81 = IBinder.FIRST_CALL_TRANSACTION + 81;
        static final int TRANSACTION_setEnabledChannel_82 = IBinder.FIRST_CALL_TRANSACTION + 82;
        static final int TRANSACTION_setFlag_83 = IBinder.FIRST_CALL_TRANSACTION + 83;
        static final int TRANSACTION_setRepeat_84 = IBinder.FIRST_CALL_TRANSACTION + 84;
        static final int TRANSACTION_setTitle_85 = IBinder.FIRST_CALL_TRANSACTION + 85;
        static final int TRANSACTION_setEffectMode_86 = IBinder.FIRST_CALL_TRANSACTION + 86;
        static final int TRANSACTION_openFile_87 = IBinder.FIRST_CALL_TRANSACTION + 87;
        static final int TRANSACTION_computeScore_88 = IBinder.FIRST_CALL_TRANSACTION + 88;
        static final int TRANSACTION_setLong_89 = IBinder.FIRST_CALL_TRANSACTION + 89;
        static final int TRANSACTION_setGain_90 = IBinder.FIRST_CALL_TRANSACTION + 90;
        static final int TRANSACTION_setLengthOf_91 = IBinder.FIRST_CALL_TRANSACTION + 91;
        static final int TRANSACTION_setPlayingFlag_92 = IBinder.FIRST_CALL_TRANSACTION + 92;
        static final int TRANSACTION_getIndexValue_93 = IBinder.FIRST_CALL_TRANSACTION + 93;
        static final int TRANSACTION_getCountOf_94 = IBinder.FIRST_CALL_TRANSACTION + 94;
        static final int TRANSACTION_setSourceWithType_95 = IBinder.FIRST_CALL_TRANSACTION + 95;
        static final int TRANSACTION_setEnabledFlag_96 = IBinder.FIRST_CALL_TRANSACTION + 96;
        static final int TRANSACTION_setKey_97 = IBinder.FIRST_CALL_TRANSACTION + 97;
        static final int TRANSACTION_queryScore_98 = IBinder.FIRST_CALL_TRANSACTION + 98;
        static final int TRANSACTION_startTrackWithTag_99 = IBinder.FIRST_CALL_TRANSACTION + 99;
        static final int TRANSACTION_setTrackInfoWithId_100 = IBinder.FIRST_CALL_TRANSACTION + 100;
        static final int TRANSACTION_startTrackWithTagAndFlag_101 = IBinder.FIRST_CALL_TRANSACTION + 101;
        static final int TRANSACTION_setGlobalTime_102 = IBinder.FIRST_CALL_TRANSACTION + 102;
        static final int TRANSACTION_setMetadata_103 = IBinder.FIRST_CALL_TRANSACTION + 103;
        static final int TRANSACTION_seekToPlayNoFlush_104 = IBinder.FIRST_CALL_TRANSACTION + 104;
        static final int TRANSACTION_startTrack_105 = IBinder.FIRST_CALL_TRANSACTION + 105;
        static final int TRANSACTION_setIndexString_106 = IBinder.FIRST_CALL_TRANSACTION + 106;
        static final int TRANSACTION_setDualFlags_107 = IBinder.FIRST_CALL_TRANSACTION + 107;
        static final int TRANSACTION_setEnabled_108 = IBinder.FIRST_CALL_TRANSACTION + 108;
        static final int TRANSACTION_setPositionFlag_109 = IBinder.FIRST_CALL_TRANSACTION + 109;
        static final int TRANSACTION_setOffset_110 = IBinder.FIRST_CALL_TRANSACTION + 110;
        static final int TRANSACTION_setStereoPan_111 = IBinder.FIRST_CALL_TRANSACTION + 111;
        static final int TRANSACTION_setRatio_112 = IBinder.FIRST_CALL_TRANSACTION + 112;
        static final int TRANSACTION_queryIndexFull_113 = IBinder.FIRST_CALL_TRANSACTION + 113;
        static final int TRANSACTION_queryIndex_114 = IBinder.FIRST_CALL_TRANSACTION + 114;
        static final int TRANSACTION_setCallback_115 = IBinder.FIRST_CALL_TRANSACTION + 115;
        static final int TRANSACTION_setPlaybackListener_116 = IBinder.FIRST_CALL_TRANSACTION + 116;
        static final int TRANSACTION_setRange_117 = IBinder.FIRST_CALL_TRANSACTION + 117;
        static final int TRANSACTION_startDownload_118 = IBinder.FIRST_CALL_TRANSACTION + 118;
        static final int TRANSACTION_startDownloadWithPath_119 = IBinder.FIRST_CALL_TRANSACTION + 119;
        static final int TRANSACTION_bindDownloadCallback_120 = IBinder.FIRST_CALL_TRANSACTION + 120;
        static final int TRANSACTION_setSourceExtended_121 = IBinder.FIRST_CALL_TRANSACTION + 121;
        static final int TRANSACTION_setTrackInfo_122 = IBinder.FIRST_CALL_TRANSACTION + 122;
        static final int TRANSACTION_setLongInfo_123 = IBinder.FIRST_CALL_TRANSACTION + 123;
        static final int TRANSACTION_setEqualizerBands_124 = IBinder.FIRST_CALL_TRANSACTION + 124;
        static final int TRANSACTION_mergeInfo_125 = IBinder.FIRST_CALL_TRANSACTION + 125;
        static final int TRANSACTION_setSpeedAt_126 = IBinder.FIRST_CALL_TRANSACTION + 126;
        static final int TRANSACTION_setFloatArray_127 = IBinder.FIRST_CALL_TRANSACTION + 127;
        static final int TRANSACTION_setIntArrayOffset_128 = IBinder.FIRST_CALL_TRANSACTION + 128;
        static final int TRANSACTION_setIntArray_129 = IBinder.FIRST_CALL_TRANSACTION + 129;
        static final int TRANSACTION_applyEffect_130 = IBinder.FIRST_CALL_TRANSACTION + 130;
        static final int TRANSACTION_setPairArray_131 = IBinder.FIRST_CALL_TRANSACTION + 131;
        static final int TRANSACTION_setSourceRange_132 = IBinder.FIRST_CALL_TRANSACTION + 132;
        static final int TRANSACTION_setSourceSpan_133 = IBinder.FIRST_CALL_TRANSACTION + 133;
        static final int TRANSACTION_setSource_134 = IBinder.FIRST_CALL_TRANSACTION + 134;
        static final int TRANSACTION_setBoolFlags_135 = IBinder.FIRST_CALL_TRANSACTION + 135;
        static final int TRANSACTION_setBoolFlag_136 = IBinder.FIRST_CALL_TRANSACTION + 136;
        static final int TRANSACTION_setEnabledForSlot_137 = IBinder.FIRST_CALL_TRANSACTION + 137;
        static final int TRANSACTION_setStrings_138 = IBinder.FIRST_CALL_TRANSACTION + 138;
        static final int TRANSACTION_bindCallback_139 = IBinder.FIRST_CALL_TRANSACTION + 139;
        static final int TRANSACTION_setIntArrayWithIndex_140 = IBinder.FIRST_CALL_TRANSACTION + 140;
        static final int TRANSACTION_getBlob_141 = IBinder.FIRST_CALL_TRANSACTION + 141;
        static final int TRANSACTION_setFlagLevel_142 = IBinder.FIRST_CALL_TRANSACTION + 142;
        static final int TRANSACTION_setRepeatMode_143 = IBinder.FIRST_CALL_TRANSACTION + 143;
        static final int TRANSACTION_setRecordParam_144 = IBinder.FIRST_CALL_TRANSACTION + 144;
        static final int TRANSACTION_startRecording_145 = IBinder.FIRST_CALL_TRANSACTION + 145;
        static final int TRANSACTION_setOption_146 = IBinder.FIRST_CALL_TRANSACTION + 146;
        static final int TRANSACTION_getOption_147 = IBinder.FIRST_CALL_TRANSACTION + 147;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static KtvService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof KtvService2) {
                return (KtvService2) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getCacheState_0: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getCacheState(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isCached_1: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean result = isCached(a0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPlayState_2: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getPlayState(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isPlaying_3: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean result = isPlaying(a0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCurrentPosition_4: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_removeItem_5: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    removeItem(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pausePlayback_6: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    pausePlayback(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTrackCount_7: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getTrackCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getBufferPercent_8: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getBufferPercent(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setVolumeLevel_9: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setVolumeLevel(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVolumeGain_10: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    float result = getVolumeGain(a0);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_getErrorCode_11: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getErrorCode(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSpeedIndex_12: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getSpeedIndex(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_resumePlayback_13: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    resumePlayback(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTreble_14: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setTreble(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekBack_15: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    seekBack(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPitch_16: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    float result = getPitch(a0);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_skipForward_17: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    skipForward(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasNext_18: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean result = hasNext(a0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDelay_19: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setDelay(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLoop_20: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setLoop(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepareRecording_21: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    RecordParam a2 = data.readTypedObject(RecordParam.CREATOR);
                    prepareRecording(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMode_22: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getMode(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSourceInfo_23: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    int a3 = data.readInt();
                    setSourceInfo(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRatio_24: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    double result = getRatio(a0);
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case TRANSACTION_setRegion_25: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    int a4 = data.readInt();
                    setRegion(a0, a1, a2, a3, a4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatusCode_26: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getStatusCode(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLength_27: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long result = getLength(a0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getHandle_28: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getHandle(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_seekTo_29: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    seekTo(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disableMode_30: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    disableMode(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPosition_31: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setPosition(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTimeAt_32: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long result = getTimeAt(a0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getCount_33: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getCount(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getTime_34: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long result = getTime(a0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getRate_35: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = getRate();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setQueueLimit_36: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setQueueLimit(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelTask_37: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    cancelTask(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlpha_38: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setAlpha(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAnchor_39: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setAnchor(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProgressTime_40: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long result = getProgressTime(a0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_setChannel_41: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setChannel(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScale_42: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setScale(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCrop_43: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setCrop(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBuffer_44: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setBuffer(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSlot_45: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int result = getSlot(a0, a1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setOrigin_46: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setOrigin(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOffsetXY_47: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setOffsetXY(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRotation_48: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setRotation(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release_49: {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBounds_50: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setBounds(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFade_52: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setFade(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolumeMix_53: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setVolumeMix(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOutput_54: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setOutput(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDuration_55: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setQuality_56: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setQuality(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFocus_57: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setFocus(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearQueue_58: {
                    data.enforceInterface(DESCRIPTOR);
                    clearQueue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset_59: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isReady_60: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isReady();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateRecordParam_61: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    RecordParam a1 = data.readTypedObject(RecordParam.CREATOR);
                    updateRecordParam(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTag_62: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    setTag(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLabel_63: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    setLabel(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLevel_64: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setLevel(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setViewSize_65: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setViewSize(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop_66: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSize_67: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setSize(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDimensions_68: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setDimensions(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeed_69: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setSpeed(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMaxSize_70: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setMaxSize(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getIndex_71: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int result = getIndex(a0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_resetAll_72: {
                    data.enforceInterface(DESCRIPTOR);
                    resetAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAvailable_73: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getAvailable();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCode_74: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setPath_75: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    setPath(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeedOf_76: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setSpeedOf(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVersion_77: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getBytes_78: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] result = getBytes();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_setSourceTime_79: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    long a2 = data.readLong();
                    setSourceTime(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPriority_80: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setPriority(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPair_81: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    setPair(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnabledChannel_82: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setEnabledChannel(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFlag_83: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean a0 = data.readInt() != 0;
                    setFlag(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRepeat_84: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setRepeat(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTitle_85: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    setTitle(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEffectMode_86: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setEffectMode(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_computeScore_88: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    int a4 = data.readInt();
                    int result = computeScore(a0, a1, a2, a3, a4);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setLong_89: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long a1 = data.readLong();
                    setLong(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGain_90: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    float a1 = data.readFloat();
                    setGain(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLengthOf_91: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long a1 = data.readLong();
                    setLengthOf(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayingFlag_92: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setPlayingFlag(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getIndexValue_93: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int result = getIndexValue(a0, a1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCountOf_94: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int result = getCountOf(a0, a1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSourceWithType_95: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    int a2 = data.readInt();
                    setSourceWithType(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnabledFlag_96: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setEnabledFlag(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKey_97: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    setKey(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryScore_98: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    int result = queryScore(a0, a1, a2, a3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startTrackWithTag_99: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    int a3 = data.readInt();
                    long a4 = data.readLong();
                    long a5 = data.readLong();
                    String a6 = data.readString();
                    startTrackWithTag(a0, a1, a2, a3, a4, a5, a6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTrackWithTagAndFlag_101: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    int a3 = data.readInt();
                    long a4 = data.readLong();
                    long a5 = data.readLong();
                    String a6 = data.readString();
                    int a7 = data.readInt();
                    startTrackWithTagAndFlag(a0, a1, a2, a3, a4, a5, a6, a7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGlobalTime_102: {
                    data.enforceInterface(DESCRIPTOR);
                    long a0 = data.readLong();
                    setGlobalTime(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMetadata_103: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    String a3 = data.readString();
                    String a4 = data.readString();
                    setMetadata(a0, a1, a2, a3, a4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekToPlayNoFlush_104: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long a1 = data.readLong();
                    seekToPlayNoFlush(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTrack_105: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    int a3 = data.readInt();
                    long a4 = data.readLong();
                    long a5 = data.readLong();
                    startTrack(a0, a1, a2, a3, a4, a5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIndexString_106: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    setIndexString(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDualFlags_107: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean a0 = data.readInt() != 0;
                    boolean a1 = data.readInt() != 0;
                    setDualFlags(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnabled_108: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setEnabled(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPositionFlag_109: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long a1 = data.readLong();
                    boolean a2 = data.readInt() != 0;
                    setPositionFlag(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOffset_110: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    long a1 = data.readLong();
                    setOffset(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStereoPan_111: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    float a1 = data.readFloat();
                    float a2 = data.readFloat();
                    setStereoPan(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRatio_112: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    double a1 = data.readDouble();
                    setRatio(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryIndexFull_113: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    int a4 = data.readInt();
                    int result = queryIndexFull(a0, a1, a2, a3, a4);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_queryIndex_114: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    int result = queryIndex(a0, a1, a2, a3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setRange_117: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    setRange(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSourceExtended_121: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    long a2 = data.readLong();
                    long a3 = data.readLong();
                    long a4 = data.readLong();
                    boolean a5 = data.readInt() != 0;
                    setSourceExtended(a0, a1, a2, a3, a4, a5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLongInfo_123: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    String a3 = data.readString();
                    String a4 = data.readString();
                    long a5 = data.readLong();
                    long a6 = data.readLong();
                    int a7 = data.readInt();
                    setLongInfo(a0, a1, a2, a3, a4, a5, a6, a7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeedAt_126: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean a0 = data.readInt() != 0;
                    long a1 = data.readLong();
                    setSpeedAt(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFloatArray_127: {
                    data.enforceInterface(DESCRIPTOR);
                    float[] a0 = data.createFloatArray();
                    setFloatArray(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIntArrayOffset_128: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] a0 = data.createIntArray();
                    int a1 = data.readInt();
                    setIntArrayOffset(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIntArray_129: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int[] a1 = data.createIntArray();
                    setIntArray(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyEffect_130: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    int a2 = data.readInt();
                    boolean a3 = data.readInt() != 0;
                    applyEffect(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPairArray_131: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    double[] a1 = data.createDoubleArray();
                    boolean a2 = data.readInt() != 0;
                    boolean a3 = data.readInt() != 0;
                    setPairArray(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSourceRange_132: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    int a2 = data.readInt();
                    int a3 = data.readInt();
                    setSourceRange(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSourceSpan_133: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    long a2 = data.readLong();
                    long a3 = data.readLong();
                    setSourceSpan(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSource_134: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    setSource(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBoolFlags_135: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    boolean a2 = data.readInt() != 0;
                    setBoolFlags(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBoolFlag_136: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    boolean a1 = data.readInt() != 0;
                    setBoolFlag(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnabledForSlot_137: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int a1 = data.readInt();
                    boolean a2 = data.readInt() != 0;
                    setEnabledForSlot(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStrings_138: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    String a1 = data.readString();
                    String a2 = data.readString();
                    setStrings(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIntArrayWithIndex_140: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    int[] a1 = data.createIntArray();
                    int a2 = data.readInt();
                    setIntArrayWithIndex(a0, a1, a2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBlob_141: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    long a1 = data.readLong();
                    long a2 = data.readLong();
                    byte[] result = getBlob(a0, a1, a2);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_setFlagLevel_142: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setFlagLevel(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRepeatMode_143: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    setRepeatMode(a0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRecordParam_144: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    RecordParam a1 = data.readTypedObject(RecordParam.CREATOR);
                    setRecordParam(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecording_145: {
                    data.enforceInterface(DESCRIPTOR);
                    int a0 = data.readInt();
                    String a1 = data.readString();
                    long a2 = data.readLong();
                    RecordParam a3 = data.readTypedObject(RecordParam.CREATOR);
                    startRecording(a0, a1, a2, a3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOption_146: {
                    data.enforceInterface(DESCRIPTOR);
                    String a0 = data.readString();
                    boolean a1 = data.readInt() != 0;
                    setOption(a0, a1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOption_147: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getOption();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    class Proxy implements KtvService2 {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int getCacheState(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getCacheState_0, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean isCached(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_isCached_1, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getPlayState(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getPlayState_2, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean isPlaying(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_isPlaying_3, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getCurrentPosition_4, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void removeItem(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_removeItem_5, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void pausePlayback(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_pausePlayback_6, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getTrackCount() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getTrackCount_7, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getBufferPercent(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getBufferPercent_8, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setVolumeLevel(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setVolumeLevel_9, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public float getVolumeGain(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getVolumeGain_10, data, reply, 0);
                reply.readException();
                return reply.readFloat();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getErrorCode(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getErrorCode_11, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getSpeedIndex(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getSpeedIndex_12, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void resumePlayback(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_resumePlayback_13, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setTreble(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setTreble_14, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void seekBack(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_seekBack_15, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public float getPitch(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getPitch_16, data, reply, 0);
                reply.readException();
                return reply.readFloat();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void skipForward(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_skipForward_17, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean hasNext(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_hasNext_18, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setDelay(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setDelay_19, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setLoop(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setLoop_20, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void prepareRecording(int id, String fileName, RecordParam param) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(fileName);
                data.writeTypedObject(param, 0);
                remote.transact(Stub.TRANSACTION_prepareRecording_21, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getMode(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getMode_22, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSourceInfo(int id, String path, String extra, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeString(extra);
                data.writeInt(type);
                remote.transact(Stub.TRANSACTION_setSourceInfo_23, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public double getRatio(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getRatio_24, data, reply, 0);
                reply.readException();
                return reply.readDouble();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRegion(int id, int first, int second, int third, int fourth) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                data.writeInt(fourth);
                remote.transact(Stub.TRANSACTION_setRegion_25, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getStatusCode(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getStatusCode_26, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public long getLength(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getLength_27, data, reply, 0);
                reply.readException();
                return reply.readLong();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getHandle(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getHandle_28, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void seekTo(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_seekTo_29, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void disableMode(int source) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(source);
                remote.transact(Stub.TRANSACTION_disableMode_30, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPosition(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setPosition_31, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public long getTimeAt(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getTimeAt_32, data, reply, 0);
                reply.readException();
                return reply.readLong();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getCount(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getCount_33, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public long getTime(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getTime_34, data, reply, 0);
                reply.readException();
                return reply.readLong();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public float getRate() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getRate_35, data, reply, 0);
                reply.readException();
                return reply.readFloat();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setQueueLimit(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setQueueLimit_36, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void cancelTask(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_cancelTask_37, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setAlpha(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setAlpha_38, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setAnchor(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setAnchor_39, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public long getProgressTime(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getProgressTime_40, data, reply, 0);
                reply.readException();
                return reply.readLong();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setChannel(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setChannel_41, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setScale(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setScale_42, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setCrop(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setCrop_43, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setBuffer(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setBuffer_44, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getSlot(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_getSlot_45, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOrigin(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setOrigin_46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOffsetXY(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setOffsetXY_47, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRotation(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setRotation_48, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void release() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_release_49, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setBounds(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setBounds_50, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOnPlayerOwnerChangedListener(PlayerOwnerChangedListener listener) throws RemoteException {
            throw new RemoteException("setOnPlayerOwnerChangedListener: callbacks and entities are not carried across processes");
        }

        @Override
        public void setFade(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setFade_52, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setVolumeMix(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setVolumeMix_53, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOutput(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setOutput_54, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getDuration() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getDuration_55, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setQuality(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setQuality_56, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setFocus(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setFocus_57, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void clearQueue() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_clearQueue_58, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void reset() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_reset_59, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean isReady() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_isReady_60, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void updateRecordParam(int id, RecordParam param) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeTypedObject(param, 0);
                remote.transact(Stub.TRANSACTION_updateRecordParam_61, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setTag(int id, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(value);
                remote.transact(Stub.TRANSACTION_setTag_62, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setLabel(int id, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(value);
                remote.transact(Stub.TRANSACTION_setLabel_63, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setLevel(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setLevel_64, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setViewSize(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setViewSize_65, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void stop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_stop_66, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSize(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setSize_67, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setDimensions(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setDimensions_68, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSpeed(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setSpeed_69, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setMaxSize(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setMaxSize_70, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getIndex(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_getIndex_71, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void resetAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_resetAll_72, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getAvailable() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getAvailable_73, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getCode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getCode_74, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPath(String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(path);
                remote.transact(Stub.TRANSACTION_setPath_75, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSpeedOf(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setSpeedOf_76, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getVersion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getVersion_77, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public byte[] getBytes() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getBytes_78, data, reply, 0);
                reply.readException();
                return reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSourceTime(int id, String path, long time) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeLong(time);
                remote.transact(Stub.TRANSACTION_setSourceTime_79, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPriority(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setPriority_80, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPair(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_setPair_81, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEnabledChannel(int id, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setEnabledChannel_82, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setFlag(boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(flag ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setFlag_83, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRepeat(int id, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setRepeat_84, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setTitle(String title) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(title);
                remote.transact(Stub.TRANSACTION_setTitle_85, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEffectMode(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setEffectMode_86, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void openFile(int id, KGFile kgFile, long start, long end) throws RemoteException {
            throw new RemoteException("openFile: callbacks and entities are not carried across processes");
        }

        @Override
        public int computeScore(int id, int first, int second, int third, int fourth) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                data.writeInt(fourth);
                remote.transact(Stub.TRANSACTION_computeScore_88, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setLong(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeLong(value);
                remote.transact(Stub.TRANSACTION_setLong_89, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setGain(int id, float value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeFloat(value);
                remote.transact(Stub.TRANSACTION_setGain_90, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setLengthOf(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeLong(value);
                remote.transact(Stub.TRANSACTION_setLengthOf_91, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPlayingFlag(int id, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(flag ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setPlayingFlag_92, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getIndexValue(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_getIndexValue_93, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getCountOf(int id, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value);
                remote.transact(Stub.TRANSACTION_getCountOf_94, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSourceWithType(int id, String path, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeInt(type);
                remote.transact(Stub.TRANSACTION_setSourceWithType_95, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEnabledFlag(int id, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(flag ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setEnabledFlag_96, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setKey(int id, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(value);
                remote.transact(Stub.TRANSACTION_setKey_97, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int queryScore(int id, int first, int second, int third) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                remote.transact(Stub.TRANSACTION_queryScore_98, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void startTrackWithTag(int id, String path, String name, int length, long start, long end, String tag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeString(name);
                data.writeInt(length);
                data.writeLong(start);
                data.writeLong(end);
                data.writeString(tag);
                remote.transact(Stub.TRANSACTION_startTrackWithTag_99, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setTrackInfoWithId(int id, String provider, String externalTrackId, String option, String reason, String codec, String userId, String channel, String extra, int size, long offset, KtvTrackInfoCallback sink) throws RemoteException {
            throw new RemoteException("setTrackInfoWithId: callbacks and entities are not carried across processes");
        }

        @Override
        public void startTrackWithTagAndFlag(int id, String path, String name, int length, long start, long end, String tag, int flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeString(name);
                data.writeInt(length);
                data.writeLong(start);
                data.writeLong(end);
                data.writeString(tag);
                data.writeInt(flag);
                remote.transact(Stub.TRANSACTION_startTrackWithTagAndFlag_101, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setGlobalTime(long time) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeLong(time);
                remote.transact(Stub.TRANSACTION_setGlobalTime_102, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setMetadata(int id, String first, String second, String third, String fourth) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(first);
                data.writeString(second);
                data.writeString(third);
                data.writeString(fourth);
                remote.transact(Stub.TRANSACTION_setMetadata_103, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void seekToPlayNoFlush(int id, long position) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeLong(position);
                remote.transact(Stub.TRANSACTION_seekToPlayNoFlush_104, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void startTrack(int id, String path, String name, int length, long start, long end) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeString(name);
                data.writeInt(length);
                data.writeLong(start);
                data.writeLong(end);
                remote.transact(Stub.TRANSACTION_startTrack_105, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setIndexString(int id, String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(value);
                remote.transact(Stub.TRANSACTION_setIndexString_106, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setDualFlags(boolean flag1, boolean flag2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(flag1 ? 1 : 0);
                data.writeInt(flag2 ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setDualFlags_107, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEnabled(int id, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setEnabled_108, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPositionFlag(int id, long position, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeLong(position);
                data.writeInt(flag ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setPositionFlag_109, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOffset(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeLong(value);
                remote.transact(Stub.TRANSACTION_setOffset_110, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setStereoPan(int id, float value1, float value2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeFloat(value1);
                data.writeFloat(value2);
                remote.transact(Stub.TRANSACTION_setStereoPan_111, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRatio(int id, double ratio) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeDouble(ratio);
                remote.transact(Stub.TRANSACTION_setRatio_112, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int queryIndexFull(int id, int first, int second, int third, int fourth) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                data.writeInt(fourth);
                remote.transact(Stub.TRANSACTION_queryIndexFull_113, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int queryIndex(int id, int first, int second, int third) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                remote.transact(Stub.TRANSACTION_queryIndex_114, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setCallback(int id, PlayerStateListener cb) throws RemoteException {
            throw new RemoteException("setCallback: callbacks and entities are not carried across processes");
        }

        @Override
        public void setPlaybackListener(int id, PlaybackListener listener) throws RemoteException {
            throw new RemoteException("setPlaybackListener: callbacks and entities are not carried across processes");
        }

        @Override
        public void setRange(int id, int first, int second) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                remote.transact(Stub.TRANSACTION_setRange_117, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void startDownload(int id, String url, String option, long start, long end, MergeCallback mergeCallback) throws RemoteException {
            throw new RemoteException("startDownload: callbacks and entities are not carried across processes");
        }

        @Override
        public void startDownloadWithPath(int id, String url, String path, String cookie, long start, long end, MergeCallback mergeCallback) throws RemoteException {
            throw new RemoteException("startDownloadWithPath: callbacks and entities are not carried across processes");
        }

        @Override
        public void bindDownloadCallback(String reason, String userId, MergeCallback callback) throws RemoteException {
            throw new RemoteException("bindDownloadCallback: callbacks and entities are not carried across processes");
        }

        @Override
        public void setSourceExtended(int id, String path, long size, long flags, long ext, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeLong(size);
                data.writeLong(flags);
                data.writeLong(ext);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setSourceExtended_121, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setTrackInfo(int id, String dataUrl, String option, String reason, String cookie, String format, String fileId, String name, String extra, int size, long offset, KtvTrackInfoCallback cb) throws RemoteException {
            throw new RemoteException("setTrackInfo: callbacks and entities are not carried across processes");
        }

        @Override
        public void setLongInfo(String reason, String tag, String option, String cookie, String dataUrl, long start, long end, int mode) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(reason);
                data.writeString(tag);
                data.writeString(option);
                data.writeString(cookie);
                data.writeString(dataUrl);
                data.writeLong(start);
                data.writeLong(end);
                data.writeInt(mode);
                remote.transact(Stub.TRANSACTION_setLongInfo_123, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEqualizerBands(int id, String first, String second, String third, String fourth, String fifth, String sixth, float[] bands, long time, int mode, MergeCallback callback) throws RemoteException {
            throw new RemoteException("setEqualizerBands: callbacks and entities are not carried across processes");
        }

        @Override
        public void mergeInfo(int id, OnekeyMergeInfoPublic info, MergeCallback callback) throws RemoteException {
            throw new RemoteException("mergeInfo: callbacks and entities are not carried across processes");
        }

        @Override
        public void setSpeedAt(boolean enabled, long position) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(enabled ? 1 : 0);
                data.writeLong(position);
                remote.transact(Stub.TRANSACTION_setSpeedAt_126, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setFloatArray(float[] values) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeFloatArray(values);
                remote.transact(Stub.TRANSACTION_setFloatArray_127, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setIntArrayOffset(int[] values, int offset) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeIntArray(values);
                data.writeInt(offset);
                remote.transact(Stub.TRANSACTION_setIntArrayOffset_128, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setIntArray(int id, int[] values) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeIntArray(values);
                remote.transact(Stub.TRANSACTION_setIntArray_129, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void applyEffect(int id, int first, int second, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_applyEffect_130, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setPairArray(int id, double[] pointsArray, boolean proportional, boolean screenOnly) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeDoubleArray(pointsArray);
                data.writeInt(proportional ? 1 : 0);
                data.writeInt(screenOnly ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setPairArray_131, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSourceRange(int id, String path, int start, int end) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeInt(start);
                data.writeInt(end);
                remote.transact(Stub.TRANSACTION_setSourceRange_132, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSourceSpan(int id, String path, long size, long flags) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeLong(size);
                data.writeLong(flags);
                remote.transact(Stub.TRANSACTION_setSourceSpan_133, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setSource(int id, String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                remote.transact(Stub.TRANSACTION_setSource_134, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setBoolFlags(int id, boolean value, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(value ? 1 : 0);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setBoolFlags_135, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setBoolFlag(int id, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(flag ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setBoolFlag_136, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setEnabledForSlot(int id, int slot, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeInt(slot);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setEnabledForSlot_137, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setStrings(String first, String second, String third) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(first);
                data.writeString(second);
                data.writeString(third);
                remote.transact(Stub.TRANSACTION_setStrings_138, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void bindCallback(String first, String second, KtvTokenCallback callback) throws RemoteException {
            throw new RemoteException("bindCallback: callbacks and entities are not carried across processes");
        }

        @Override
        public void setIntArrayWithIndex(int id, int[] values, int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeIntArray(values);
                data.writeInt(index);
                remote.transact(Stub.TRANSACTION_setIntArrayWithIndex_140, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public byte[] getBlob(String path, long start, long end) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(path);
                data.writeLong(start);
                data.writeLong(end);
                remote.transact(Stub.TRANSACTION_getBlob_141, data, reply, 0);
                reply.readException();
                return reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setFlagLevel(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setFlagLevel_142, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRepeatMode(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                remote.transact(Stub.TRANSACTION_setRepeatMode_143, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRecordParam(int id, RecordParam param) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeTypedObject(param, 0);
                remote.transact(Stub.TRANSACTION_setRecordParam_144, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void startRecording(int id, String path, long time, RecordParam recordParam) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(id);
                data.writeString(path);
                data.writeLong(time);
                data.writeTypedObject(recordParam, 0);
                remote.transact(Stub.TRANSACTION_startRecording_145, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setOption(String option, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(option);
                data.writeInt(enabled ? 1 : 0);
                remote.transact(Stub.TRANSACTION_setOption_146, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getOption() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getOption_147, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
