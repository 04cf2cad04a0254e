/*
 * Wraps the platform AudioManager to read and change the volume of one selected stream. The volume
 * moves either by one step through adjustStreamVolume or by a percentage mapped onto the stream's
 * index range. streamType, flags and offset are plain fields set by the fluent setters and read by
 * every later call, so changing them affects all users of the same helper. The constructor only
 * logs the audio devices it finds.
 */
package com.dalsaria.dbmusic.business.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.IntDef;

import com.dalsaria.dblog.XLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * To change the value of the ringer sound volume, it is preferable to call adjustStreamVolume(int, int, int) without adjusting the ADJUST_MUTE
 * and ADJUST_UNMUTE directions, as it is hard to track the mute state change committed by setStreamVolume(int, int, int) or related APIs.
 */
public class AudioMngHelper {

    /**
     * 语音通话
     */
    public static final int STREAM_VOICE_CALL = 0;
    /**
     * 系统
     */
    public static final int STREAM_SYSTEM = 1;
    /**
     * 铃声
     */
    public static final int STREAM_RING = 2;
    /**
     * 音乐及视频
     */
    public static final int STREAM_MUSIC = 3;
    /**
     * 闹钟
     */
    public static final int STREAM_ALARM = 4;
    /**
     * 闹钟
     */
    public static final int STREAM_ALARM_ALT = AudioManager.STREAM_ALARM;

    /**
     * Values 0 to 4 match the platform stream constants. STREAM_ALARM_ALT takes the platform value
     * directly and equals STREAM_ALARM. With source retention, the annotation only drives lint
     * checks on setStreamType.
     */
    @IntDef(value = {STREAM_VOICE_CALL, STREAM_SYSTEM, STREAM_RING, STREAM_MUSIC, STREAM_ALARM, STREAM_ALARM_ALT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * The allowed values are 0, which changes volume silently, and FLAG_SHOW_UI, which shows the
     * system volume panel.
     */
    @IntDef(value = {0, AudioManager.FLAG_SHOW_UI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FLAG {
    }

    /**
     * The string used for logging
     */
    public final String tag = "AudioMngHelper";

    public final boolean enabled = true;

    /**
     * The audio manager
     */
    public AudioManager audioManager;


    /**
     * The stream type
     */
    public int streamType = STREAM_MUSIC;

    public int flags = 0;

    /**
     * Percentage points moved by increaseVolumeByPercent and decreaseVolumeByPercent.
     */
    public int offset = 2;

    /**
     * Constructs an instance of the volume manager.
     *
     * @param context the context
     */
    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // getDevices exists only from API 23, so older devices skip the logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);

            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                XLog.i(tag + ": device=" + device.getProductName() + ":type=" + type);
            }
        }

    }

    /**
     * 设置音量类型
     */
    public AudioMngHelper setStreamType(@TYPE int streamType) {
        this.streamType = streamType;
        return this;
    }

    public AudioMngHelper setFlags(@FLAG int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Integer arithmetic truncates: current 7 of max 15 gives 700 / 15 = 46. A stream whose max
     * volume is 0 makes this division throw ArithmeticException.
     */
    public int getVolumePercent() {
        return 100 * getCurrentVolume() / getMaxVolume();
    }

    /**
     * 当前音量
     */
    public int getCurrentVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * 最大音量
     */
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 降低 offset（默认 2）% 的音量
     */
    public int decreaseVolumeByPercent() {
        //下取整
        int old = (int) Math.floor((getVolumePercent() - offset) * getMaxVolume() * 0.01);
        // Example with max 15 and current 9: the percent is 60, minus offset 2 gives 58, and 58 *
        // 15 * 0.01 = 8.7 floors to index 8. The returned percent is then 100 * 8 / 15 = 53. The
        // clamp bounds 0 and 100 apply to the index, not to the stream's maximum.
        if (old <= 0) {
            old = 0;
        }
        if (old >= 100) {
            old = 100;
        }
        // Uses the configured flags, then returns the percent re-read after the change rather than
        // the requested one.
        audioManager.setStreamVolume(streamType, old, flags);
        return getVolumePercent();
    }

    /**
     * 降低一格音量
     */
    public AudioMngHelper lowerVolume() {
        // Moves one index step. Unlike the percent methods, it returns this for chaining.
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        return this;
    }

    /**
     * 增加 offset（默认 2）% 的音量
     */
    public int increaseVolumeByPercent() {
        //上取整
        int old = (int) Math.ceil((getVolumePercent() + offset) * getMaxVolume() * 0.01);
        // Example with max 15 and current 9: 60 + 2 = 62, and 62 * 15 * 0.01 = 9.3 rounds up to
        // index 10, so the method returns 100 * 10 / 15 = 66.
        if (old <= 0) {
            old = 0;
        }
        if (old >= 100) {
            old = 100;
        }
        audioManager.setStreamVolume(streamType, old, flags);
        return getVolumePercent();
    }

    /**
     * 增加一格音量
     */
    public AudioMngHelper raiseVolume() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        return this;
    }

    /**
     * 设置百分比
     */
    public int setVolumePercent(int percent) {
        //上取整
        int temp = (int) Math.ceil(getMaxVolume() * percent * 0.01);
        // Example with max 15: 50 percent gives ceil(7.5), which is index 8. The volume is written
        // with flags 0, ignoring the flags field, and the requested percent is returned unchanged
        // rather than re-read.
        if (temp <= 0) {
            temp = 0;
        }
        if (temp >= 100) {
            temp = 100;
        }
        audioManager.setStreamVolume(streamType, temp, 0);
        return percent;
    }

    public AudioMngHelper setOffset(int offset) {
        this.offset = offset;
        return this;
    }
}
