/*
 * Stores one song as a Room row: playback links and sizes for three quality tiers, a trial clip,
 * and the VIP flag captured when the row was built. A row is usually built from a SongUrl by the
 * copying constructor, saved, and later turned into a SongInfo by toSongInfo. toSongInfo works out
 * the supported quality codes from which links are non-empty. isInValid reports whether any
 * full-length link exists. The quality codes are the int constants near the end of the class.
 */
package com.zaltatro.ultimatetv.data.entity;

import app.accompaniment.UserSessionManager;
import app.storage.converter.RoomConverters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * description:歌曲实体,保存歌曲的不同音质信息
 * <p>
 * <p>
 * 通过类型转换器将 List<Integer> 转换为 String 存储，
 * 使用时再将 String 转为 List<Integer>。
 */
@Entity
@TypeConverters(RoomConverters.class)
public class SongDescInfo implements Serializable {

    /**
     * Neither constructor assigns id, so a freshly built instance keeps 0 and is inserted as a new
     * row. An instance read back from the table keeps its stored id.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)  //Id主键设置自增长，同时在出入操作的时候一定要把id先置为0，否则就成为修改操作了
    public int id;

    /**
     * 歌曲ID
     */
    public String songId;
    /**
     * 歌曲名
     */
    public String songName;
    /**
     * 歌手名
     */
    public String singerName;
    /**
     * 流畅音质播放链接
     */
    public String songUrl;
    /**
     * Size that goes with songUrl; the Hq and Sq pairs below follow the same pairing of link and
     * size.
     */
    public int songSize;
    /**
     * 高品音质播放链接
     */
    public String songUrlHq;
    public int songSizeHq;
    /**
     * 超品音质播放链接
     */
    public String songUrlSq;
    public int songSizeSq;
    /**
     * 歌曲时长
     */
    public int duration;
    /**
     * 可播放状态码
     */
    public int playableCode;
    /**
     * 试听地址
     */
    public String tryUrl;
    /**
     * Size of the trial clip at tryUrl.
     */
    public int trySize;
    /**
     * Start of the trial range; toSongInfo passes it on unchanged.
     */
    public int tryBeginPos;
    /**
     * End of the trial range; toSongInfo passes it on unchanged.
     */
    public int tryEndPos;
    /**
     * 是否可试听
     */
    public boolean tryPlayable;

    /**
     * 保存时记录的 VIP 状态(数据存储，可能非最新)
     */
    public boolean isSongVip;

    /**
     * Empty constructor that leaves every field at its default, so Room or callers fill the public
     * fields afterwards.
     */
    public SongDescInfo() {
    }

    /**
     * Copies each field of the SongUrl except tryPlayable, which stays false, and id, which stays
     * 0. isSongVip is a snapshot of the session's VIP state at this moment and does not follow
     * later changes.
     */
    public SongDescInfo(SongUrl songUrl) {
        this.songId = songUrl.getSongId();
        this.songName = songUrl.getSongName();
        this.singerName = songUrl.getSingerName();
        this.duration = songUrl.getDuration();
        this.songUrl = songUrl.getSongUrl();
        this.tryUrl = songUrl.getTryUrl();
        this.songUrlHq = songUrl.getSongUrlHq();
        this.songUrlSq = songUrl.getSongUrlSq();
        this.songSize = songUrl.getSongSize();
        this.songSizeHq = songUrl.getSongSizeHq();
        this.songSizeSq = songUrl.getSongSizeSq();
        this.playableCode = songUrl.getPlayableCode();
        this.trySize = songUrl.getTrySize();
        this.tryBeginPos = songUrl.getTryBeginPos();
        this.tryEndPos = songUrl.getTryEndPos();
        //记录当前是否是VIP
        this.isSongVip = UserSessionManager.getInstance().isVipUser();
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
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

    /**
     * True only when all three full-length links are null or empty; the trial link is ignored. For
     * example, a row with only tryUrl set counts as invalid.
     */
    public boolean isInValid() {
        return TextUtils.isEmpty(songUrlHq) && TextUtils.isEmpty(songUrlSq) && TextUtils.isEmpty(songUrl);
    }

    public boolean isSongVip() {
        return isSongVip;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setSongVip(boolean songVip) {
        isSongVip = songVip;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public void setTrySize(int trySize) {
        this.trySize = trySize;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    /**
     * Copies the metadata and size fields but none of the URLs, and does not copy tryPlayable or
     * isSongVip. The URLs only decide which quality codes go into supportQualities.
     */
    public SongInfo toSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(this.songId);
        songInfo.setSongName(this.songName);
        songInfo.setSingerName(this.singerName);
        songInfo.setPlayableCode(this.playableCode);
        songInfo.setDuration(this.duration);
        songInfo.setTrySize(this.trySize);
        songInfo.setSongSize(this.songSize);
        songInfo.setSongSizeHq(this.songSizeHq);
        songInfo.setSongSizeSq(this.songSizeSq);
        songInfo.setTryBeginPos(this.tryBeginPos);
        songInfo.setTryEndPos(this.tryEndPos);
        // Codes are appended in a fixed order: trial, standard, high, super. For example, tryUrl
        // plus songUrlHq gives [-2, 1].
        List<Integer> supportQualities = new ArrayList<>();
        if (!TextUtils.isEmpty(tryUrl)) {
            supportQualities.add(QUALITY_TRY);
        }
        if (!TextUtils.isEmpty(songUrl)) {
            supportQualities.add(QUALITY_STANDARD);
        }
        if (!TextUtils.isEmpty(songUrlHq)) {
            supportQualities.add(QUALITY_HIGH);
        }
        if (!TextUtils.isEmpty(songUrlSq)) {
            supportQualities.add(QUALITY_SUPER);
        }
        //只有试听地址可用时，标记为试听
        if (supportQualities.size() < 2 && !TextUtils.isEmpty(tryUrl)) {
            // Reached only when the list is exactly [QUALITY_TRY]. For example, tryUrl alone gives
            // size 1 and marks the song as trial listen, while tryUrl plus songUrl gives [-2, 0],
            // size 2, and no flag.
            songInfo.setTryListen(true);
        }
        songInfo.setSupportQualities(supportQualities);
        return songInfo;
    }

    @Override
    public String toString() {
        // Lists every column except id.
        return "Dao_SongDescInfo{" +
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
                ", tryPlayable=" + tryPlayable +
                ", isSongVip=" + isSongVip +
                '}';
    }

    /**
     * Quality codes used by toSongInfo. The full-length tiers are 0, 1 and 2, from standard to
     * super, while trial and none use negative values outside that range.
     */
    public static final int QUALITY_NONE = -1;//无
    public static final int QUALITY_TRY = -2;//试听
    public static final int QUALITY_STANDARD = 0;
    public static final int QUALITY_HIGH = 1;
    public static final int QUALITY_SUPER = 2;

    /**
     * With SOURCE retention, the annotation is dropped at compile time and cannot be seen through
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SongQuality {
    }

    //这部分 写convert的方法
    private String ListInteger2String(List<Integer> list) {
        // Gson writes the list as a JSON array; for example, [-2, 0] becomes "[-2,0]".
        Gson gson = new Gson();
        return gson.toJson(list);//该json是List<Integer>
    }

    private List<Integer> String2ListInteger(String json) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson parses the elements as
        // Integer rather than as its default Double for numbers.
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

}
