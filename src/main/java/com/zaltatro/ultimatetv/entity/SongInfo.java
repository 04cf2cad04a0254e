/*
 * Describes a song's identity, sizes, duration, playability and trial-listening window, and
 * defines the int code sets for quality levels and playability. The two annotation types are
 * Android IntDefs with source retention, so lint checks them only where other code applies them.
 * The int fields here carry no such annotation. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class SongInfo implements Serializable {

    /**
     * Static, so Java serialization leaves it out; it holds the simple class name.
     */
    public static final String TAG = SongInfo.class.getSimpleName();

    /**
     * 歌曲id
     */
    public String songId;

    /**
     * 歌曲名称
     */
    public String songName;

    /**
     * 歌手名称
     */
    public String singerName;

    /**
     * 歌曲大小
     */
    public int songSize;

    /**
     * Kept beside songSize as separate int sizes; each caps at Integer.MAX_VALUE, and none is
     * derived from another here.
     */
    public int songSizeHq;

    public int songSizeSq;

    /**
     * A boxed Integer list that may be null; nothing in this class ties its values to the
     * SongQuality constants.
     */
    public List<Integer> supportQualities;
    /**
     * 歌曲长度
     */
    public int duration;

    /**
     * 歌曲是否可播放
     */
    public int playableCode;

    /**
     * 是否是试听
     */
    public boolean isTryListen;

    /**
     * 试听的长度
     */
    public int trySize;

    /**
     * 试听的开始时间，单位秒
     */
    public int tryBeginPos;
    /**
     * 试听的结束时间，单位秒
     */
    public int tryEndPos;

    /**
     * The two negative values sit apart from levels 0 to 2, so a test such as quality >=
     * QUALITY_STANDARD separates real levels from these two settings.
     */
    public static final int QUALITY_NONE = -1; // 不限制
    public static final int QUALITY_TRY = -2; // 仅试听

    public static final int QUALITY_STANDARD = 0; // 标准
    public static final int QUALITY_HIGH = 1; // 高音质
    public static final int QUALITY_SUPER = 2; // 超高音质(无损)

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QUALITY_NONE, QUALITY_TRY, QUALITY_STANDARD, QUALITY_HIGH,
            QUALITY_SUPER})
    public @interface SongQuality {
    }

    public static final int PLAYABLE_CODE_OK = 0;
    public static final int PLAYABLE_CODE_OVERSEAS = 1;
    public static final int PLAYABLE_CODE_NO_COPYRIGHT = 2;
    public static final int PLAYABLE_CODE_NEED_VIP = 3; // 单曲需要VIP
    public static final int PLAYABLE_CODE_NEED_PAY = 4; // 单曲需要预付费（专辑售卖）
    public static final int PLAYABLE_CODE_NIU_NEED_VIP = 5; // 牛方案下无VIP
    public static final int PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT = 6; // 平台版本下无版权
    /**
     * Codes 7 and 8 are not defined, so lint rejects them wherever PlayableCode is applied.
     */
    public static final int PLAYABLE_CODE_UNKNOWN = 9;

    /**
     * playableCode and its getter and setter are not annotated with this type, so they accept any
     * int, including 7 or 8.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @IntDef({
            PLAYABLE_CODE_OK, PLAYABLE_CODE_OVERSEAS, PLAYABLE_CODE_NO_COPYRIGHT,
            PLAYABLE_CODE_NEED_VIP, PLAYABLE_CODE_NEED_PAY, PLAYABLE_CODE_NIU_NEED_VIP,
            PLAYABLE_CODE_PLATFORM_NO_COPYRIGHT, PLAYABLE_CODE_UNKNOWN
    })
    public @interface PlayableCode {
    }

    public int getDuration() {
        return duration;
    }

    /**
     * playableCode starts at 0, which equals PLAYABLE_CODE_OK, so an instance that was never given
     * a code reads as playable.
     */
    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongSize() {
        return songSize;
    }

    public int getSongSizeHq() {
        return songSizeHq;
    }

    public int getSongSizeSq() {
        return songSizeSq;
    }

    public List<Integer> getSupportQualities() {
        return supportQualities;
    }

    /**
     * tryBeginPos and tryEndPos are in seconds; with a begin of 30 and an end of 90, the trial
     * window spans 60 seconds. Nothing here checks that the end follows the begin or relates them
     * to trySize or isTryListen.
     */
    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public int getTrySize() {
        return trySize;
    }

    public boolean isTryListen() {
        return isTryListen;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public void setSongSizeHq(int songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public void setSongSizeSq(int songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public void setSupportQualities(List<Integer> supportQualities) {
        this.supportQualities = supportQualities;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    @Override
    public String toString() {
        return "SongInfo{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songSize=" + songSize +
                ", songSizeHq=" + songSizeHq +
                ", songSizeSq=" + songSizeSq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", isTryListen=" + isTryListen +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", supportQualities=" + supportQualities +
                '}';
    }
}
