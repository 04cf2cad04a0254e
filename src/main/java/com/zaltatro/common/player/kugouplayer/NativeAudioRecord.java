/*
 * Captures 16-bit PCM audio from an input device on a background thread and passes each chunk to
 * native code through writeBufferCallBack. The constructor looks up a device from the static
 * preferred type, picks the capture channel layout and buffer size, builds the AudioRecord, and
 * then starts the reader thread through prepare. The thread reads only while mStartFlag is set and
 * the record is actually recording, so start, pause and resume control the data flow by changing
 * that recording state. stop ends the thread and releases the record, and mLock keeps a read from
 * overlapping that release.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
@SuppressLint({"使用KGLog打印日志"})
public class NativeAudioRecord {
    private static final String TAG = "NativeAudioRecord";
    public AudioRecord mAudioRecord = null;
    public Lock mLock = null;
    // Size the caller asked for. It only feeds the rounding of mMinBufferSize and is not used as
    // the read size.
    public int mBuffersizeInByte;
    // After the constructor runs, this holds the real AudioRecord buffer size, the reader buffer
    // length and the size of each read.
    public int mMinBufferSize = 0;
    public boolean mThreadFlag = false;
    public boolean mStartFlag = false;
    public Thread mThread = null;
    public byte[] mAudioBuffer = null;
    public long mNativeContext; // 访问本地变量

    // Channel layout actually used for capture. It can be stereo while nativeChannelConfig is
    // mono.
    public int mChannelConfig;
    // Layout the caller requested, decided only by channels > 1.
    public int nativeChannelConfig;

    public AudioDeviceInfo mPreferredDevice = null;
    // 0 means no preference, so findPreferredRecordDevice skips the device lookup. It is read once
    // in each constructor, so a change only affects records created afterwards.
    public static int preferredRecordDeviceType = 0;

    public static void setPreferRecordDeviceType(int type) {
        preferredRecordDeviceType = type;
    }

    // A negative value falls back to MediaRecorder.AudioSource.MIC in the constructor.
    public static int mAudioSource = -1;

    public static void setRecordAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    public NativeAudioRecord(int sampleRateInHz, int channels, int buffersizeInByte) {
        KGLog.d(TAG, String.format("samplerate [%d], channels [%d], buffersizeInByte [%d]",
                sampleRateInHz, channels, buffersizeInByte));
        mBuffersizeInByte = buffersizeInByte;

        // This must run before fixPreferredDeviceChannelConfig, which reads mPreferredDevice.
        mPreferredDevice = findPreferredRecordDevice(preferredRecordDeviceType);
        if (mPreferredDevice != null) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "找到适配的设备：" + mPreferredDevice.getProductName() + " " + mPreferredDevice.getType());
                }
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "未找到type=" + preferredRecordDeviceType + "的合适的设备!");
            }
        }

        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        if (channels > 1) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        nativeChannelConfig = channelConfig;
        // This must follow the assignment above, because the fix starts from nativeChannelConfig.
        mChannelConfig = fixPreferredDeviceChannelConfig();

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "mChannelConfig = " + mChannelConfig + "  nativeChannelConfig=" + channelConfig);
        }

        mMinBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "AudioRecord.getMinBufferSize:" + mMinBufferSize);
        }
        int realAudioSource = mAudioSource < 0 ? MediaRecorder.AudioSource.MIC : mAudioSource;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "AudioRecord.mAudioSource:" + mAudioSource + "  realAudioSource:" + realAudioSource);
        }

        // Rounds up to a whole multiple of the platform minimum. For example, a request of 5000
        // with a minimum of 1920 gives (5000+1919)/1920 = 3, and 3*1920 = 5760.
        if (mBuffersizeInByte > mMinBufferSize) {
            // 向上取整为最小缓冲区大小的整数倍
            mMinBufferSize = (mBuffersizeInByte + mMinBufferSize - 1) / mMinBufferSize * mMinBufferSize;
        }

        // If construction throws, mAudioRecord stays null, the reader thread idles, and start
        // still returns 0.
        try {
            mAudioRecord = new AudioRecord(realAudioSource
                    , sampleRateInHz, mChannelConfig, AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
            if (mPreferredDevice != null && android.os.Build.VERSION.SDK_INT >= 23) {
                boolean preferredDeviceSucc = mAudioRecord.setPreferredDevice(mPreferredDevice);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "1 preferredDevice Type:" + mPreferredDevice.getType() + " status:" + preferredDeviceSucc);
                }

                if (mAudioRecord.getRoutedDevice() != null) {
                    KGLog.d(TAG, "channels:" + Arrays.toString(mAudioRecord.getRoutedDevice().getChannelCounts())
                            + " mAudioRecord.getRoutedDevice().getSampleRates:" + Arrays.toString(mAudioRecord.getRoutedDevice().getSampleRates()));
                } else {
                    KGLog.d(TAG, "mAudioRecord.getRoutedDevice() null");
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            KGLog.d(TAG, "Exception:" + exp);
        }
        // The lock has to exist before prepare starts the thread that uses it.
        mLock = new ReentrantLock();
        prepare();
    }

    private AudioDeviceInfo findPreferredRecordDevice(int preferredDeviceType) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            AudioManager am = (AudioManager) ContextProvider.get().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (preferredDeviceType == 0) {
                KGLog.d(TAG, "preferredRecordDeviceType 0,unknown device type");
            } else {
                KGLog.d(TAG, "preferredRecordDeviceType: " + preferredDeviceType);

                AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_INPUTS);
                for (AudioDeviceInfo deviceInfo : devices) {
                    if (deviceInfo.getType() == preferredDeviceType) {
                        return deviceInfo;
                    }
                }
            }
        } else {
            KGLog.d(TAG, "setPreferredRecordDevice failed sdk version is too low");
        }
        return null;
    }

    private int fixPreferredDeviceChannelConfig() {
        int fixChannelConfig = nativeChannelConfig;
        final AudioDeviceInfo preferredDevice = mPreferredDevice;
        if (preferredDevice != null) {
            // Only mono requests are adjusted. If the device lists no count of 1, or lists no
            // counts at all, capture switches to stereo and the reader downmixes.
            if (nativeChannelConfig == AudioFormat.CHANNEL_IN_MONO && android.os.Build.VERSION.SDK_INT >= 23) {
                int[] channelCounts = preferredDevice.getChannelCounts();
                boolean supportMono = false;
                if (channelCounts != null) {
                    for (int i = 0; i < channelCounts.length; i++) {
                        if (channelCounts[i] == 1) {
                            supportMono = true;
                        }
                    }
                }
                if (!supportMono) {
                    fixChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
                }
            }
        }
        return fixChannelConfig;
    }

    @SuppressLint("ThreadUsage")
    private void prepare() {
        mThreadFlag = true;
        mAudioBuffer = new byte[mMinBufferSize];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop polls without sleeping. It takes the lock on each pass, so release in
                // stop waits for a read in progress to finish.
                while (mThreadFlag) {
                    mLock.lock();
                    if (mStartFlag && mAudioRecord != null) {
                        // While the record is paused or not yet started, the lock is released and
                        // the loop polls again.
                        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                            mLock.unlock();
                            continue;
                        }
                        int nread = mAudioRecord.read(mAudioBuffer, 0, mMinBufferSize);
                        if (nread > 0) {
                            // Each 4-byte stereo frame keeps its first 2-byte sample. For example,
                            // with nread 8, bytes 0-1 stay, bytes 4-5 move to 2-3, and nread
                            // becomes 4.
                            if (needChangStereoToMono()) {
                                // 每帧只保留第一个声道的16位采样
                                for (int i = 0; i < (nread / 4); i++) {
                                    mAudioBuffer[i * 2] = mAudioBuffer[i * 4];
                                    mAudioBuffer[i * 2 + 1] = mAudioBuffer[i * 4 + 1];
                                }
                                nread /= 2;
                            }
                            // Runs on the reader thread while holding mLock, so the native side
                            // gets the buffer before the next read overwrites it.
                            writeBufferCallBack(mAudioBuffer, nread);
                        }
                    }
                    mLock.unlock();
                }
            }
        });
        mThread.start();
    }

    private boolean needChangStereoToMono() {
        return nativeChannelConfig == AudioFormat.CHANNEL_IN_MONO && mChannelConfig == AudioFormat.CHANNEL_IN_STEREO;
    }

    // mStartFlag is set even when -1 is returned for an uninitialized record. A null record or a
    // startRecording failure still returns 0.
    private int start() {
        mStartFlag = true;

        if (null != mAudioRecord) {
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return -1;
            } else {
                try {
                    mAudioRecord.startRecording();
                } catch (IllegalStateException exp) {
                    exp.printStackTrace();
                }
            }
        }

        return 0;
    }

    // mStartFlag stays set, so the reader loop only stops reading because the state is no longer
    // recording. resume restarts the recording.
    private void pause() {
        if (null != mAudioRecord) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException exp) {
                exp.printStackTrace();
            }
        }
    }

    private void resume() {
        if (null != mAudioRecord) {
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            } else {
                try {
                    mAudioRecord.startRecording();
                } catch (IllegalStateException exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    // The flags are cleared first so the loop exits. The join waits at most 200 ms, and release
    // happens under the lock in case the thread is still inside a read.
    private void stop() {
        Log.d(TAG, "call stop");

        mStartFlag = false;
        mThreadFlag = false;

        if (mThread != null) {
            try {
                mThread.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException exp) {
                exp.printStackTrace();
            }
            mLock.lock();
            mAudioRecord.release();
            mAudioRecord = null;
            mLock.unlock();
        }
    }

    // Receives the shared buffer and the count of valid bytes, already downmixed to mono when
    // needed.
    private native int writeBufferCallBack(byte[] audioBuffer, int nread);
}
