/*
 * Holds one song's playback links as decoded from JSON by Gson, which maps the snake_case keys
 * onto these public members through @SerializedName. It also holds a trial clip with its size and
 * begin/end positions. Callers read or change the fields through plain getters and setters.
 * toSongInfo turns the object into a SongInfo: metadata and sizes are copied across, while the
 * four URL strings become a list of quality codes marking which of them are present. As a
 * Serializable, the object can also be written with Java serialization.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongUrl implements Serializable {
    /**
     * Simple class name, "SongUrl", for use as a log tag.
     */
    public static final String TAG = SongUrl.class.getSimpleName();

    @SerializedName("song_id")
    public String songId;            // 歌曲ID

    @SerializedName("song_name")
    public String songName;          // 歌曲名

    @SerializedName("singer_name")
    public String singerName;        // 歌手名

    @SerializedName("song_url")
    public String songUrl;           // 标准0

    @SerializedName("song_size")
    public int songSize;             // 标准0文件大小

    @SerializedName("song_url_hq")
    public String songUrlHq;         // 高音1

    @SerializedName("song_size_hq")
    public int songSizeHq;           // 高音1文件大小

    @SerializedName("song_url_sq")
    public String songUrlSq;         // 无损2

    @SerializedName("song_size_sq")
    public int songSizeSq;           // 无损2文件大小

    public int duration;             // 时长

    @SerializedName("playable_code")
    public int playableCode;         // 歌曲是否可播放标识

    /**
     * The try_* fields describe a trial clip; a non-empty tryUrl is what toSongInfo counts as a
     * trial being available.
     */
    @SerializedName("try_url")
    public String tryUrl;

    @SerializedName("try_size")
    public int trySize;

    @SerializedName("try_begin")
    public int tryBeginPos;

    @SerializedName("try_end")
    public int tryEndPos;

    /**
     * Not read by toSongInfo; the trial flag set on SongInfo is worked out from the URLs instead.
     */
    public boolean isTrial;          // 歌曲是否试听


    public int getDuration() {
        return duration;
    }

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

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public int getTrySize() {
        return trySize;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public boolean isTrial() {
        return isTrial;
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

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    /**
     * Builds a new SongInfo on each call. Scalar fields pass through setters unchanged, but
     * neither the URL strings nor isTrial are copied.
     */
    public SongInfo toSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(songId);
        songInfo.setSongName(songName);
        songInfo.setSingerName(singerName);
        songInfo.setPlayableCode(playableCode);
        songInfo.setDuration(duration);
        songInfo.setTrySize(trySize);
        songInfo.setSongSize(songSize);
        songInfo.setSongSizeHq(songSizeHq);
        songInfo.setSongSizeSq(songSizeSq);
        songInfo.setTryBeginPos(tryBeginPos);
        songInfo.setTryEndPos(tryEndPos);
        // quality codes: -2 trial, 0 standard, 1 high, 2 lossless
        List<Integer> list = new ArrayList<>();
        // Codes are appended in ascending order, -2, 0, 1, 2. TextUtils.isEmpty treats both null
        // and "" as absent, so a blank URL adds no code.
        if(!TextUtils.isEmpty(tryUrl)){
            list.add(Integer.valueOf(-2));
        }
        if(!TextUtils.isEmpty(songUrl)){
            list.add(Integer.valueOf(0));
        }
        if(!TextUtils.isEmpty(songUrlHq)){
            list.add(Integer.valueOf(1));
        }
        if(!TextUtils.isEmpty(songUrlSq)){
            list.add(Integer.valueOf(2));
        }
        // The list passed here is empty when none of the four URLs is set.
        songInfo.setSupportQualities(list);
        // The flag is set only when the trial URL is the sole link, since a non-empty tryUrl
        // already adds -2. Example: tryUrl and songUrl set gives [-2, 0], size 2, so no flag;
        // tryUrl alone gives [-2], size 1, so the flag is set; with nothing set the list is empty
        // and tryUrl is empty, so setTryListen is not called.
        if(list.size()<2&&!TextUtils.isEmpty(tryUrl)){
            songInfo.setTryListen(true);
        }
        return songInfo;
    }

    @Override
    public String toString() {
        // Prints every field, URLs included, in declaration order.
        return "SongUrl{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songUrl='" + songUrl + '\'' +
                ", songSize=" + songSize +
                ", songUrlHq='" + songUrlHq + '\'' +
                ", songSizeHq=" + songSizeHq +
                ", songUrlSq='" + songUrlSq + '\'' +
                ", songSizeSq=" + songSizeSq +
                ", duration=" + duration +
                ", playableCode=" + playableCode +
                ", tryUrl='" + tryUrl + '\'' +
                ", trySize=" + trySize +
                ", tryBeginPos=" + tryBeginPos +
                ", tryEndPos=" + tryEndPos +
                ", isTrial=" + isTrial +
                '}';
    }
}
