/*
 * Describes one song as a Room row in the table song keyed by songId, as a Gson target for JSON,
 * and as a Parcelable and Serializable value. Detailed data can hang off it in songInfoBean, and
 * the getVerification methods prefer those nested names, falling back to this object's own fields.
 * The Parcel layout covers every field, including ones Room skips, and the Parcel constructor must
 * read exactly the sequence that writeToParcel writes. Initializers such as songId "-1" and
 * playableCode -1 survive Gson parsing when their keys are missing, because Gson runs the
 * no-argument constructor first.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 歌曲详情
 */
@Entity(tableName = "song")
public class SongBean implements Parcelable, Serializable {
    ///图片
    public String img;
    ///专辑
    public String album_id;
    ///专辑图片
    public String album_img;
    ///专辑图片
    public String album_img_medium;
    ///专辑图片
    public String album_img_mini;
    ///专辑图片
    public String album_img_small;
    ///专辑名
    public String album_name;

    ///歌手id
    @SerializedName("singer_id")
    @ColumnInfo(name = "singer_id")
    public String singerId;
    ///歌手图片
    @SerializedName("singer_img")
    @ColumnInfo(name = "singer_img")
    public String singerImg;
    ///歌手名
    @SerializedName("singer_name")
    @ColumnInfo(name = "singer_name")
    public String singerName;
    ///歌曲id
    @SerializedName("song_id")
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "song_id")
    public String songId = "-1";
    ///歌曲名
    @SerializedName("song_name")
    @ColumnInfo(name = "song_name")
    public String songName;
    ///能不能听全
    @SerializedName("playable_code")
    public int playableCode = -1;
    ///能不能试听
    @SerializedName("_try_playable")
    public int tryPlayable;
    ///歌曲时长
    public long duration;
    ///是否已收藏
    @SerializedName(value = "is_collect", alternate = "is_enjoy")
    @Ignore
    public int isCollect;
    ///歌单id
    @ColumnInfo(name = "play_list_id")
    public long playListId;
    /**
     * Has no annotations, so Room stores it as column orderIndex and Gson reads it under that same
     * key. It travels in the Parcel right after playListId.
     */
    public int orderIndex;
    ///所有信息
    @Embedded
    @Ignore
    public SongInfoBean songInfoBean;
    @SerializedName("song_extra_id")
    @Ignore
    public String songExtraId;
    ///来源id
    @SerializedName("source_id")
    @ColumnInfo(name = "source_id")
    public String sourceId = "";
    ///来源api
    @SerializedName("source_api")
    @ColumnInfo(name = "source_api")
    public String sourceApi = "";
    ///是否需要vip
    @SerializedName("is_vip_song")
    @ColumnInfo(name = "is_vip_song")
    public int isVipSong;
    ///歌曲的MVID，为0表示此歌没有mv
    @SerializedName("mv_id")
    @ColumnInfo(name = "mv_id")
    public String mvId;
    ///上一个页面来源
    public String pageFrom;
    ///单一数据来源
    public String fromId;
    ///单一模块来源
    public String fromType;
    ///单一数据来源
    public String fromTitle;
    ///列表模块来源
    public String listType;


    /**
     * Leaves every field at its initializer: songId "-1", playableCode -1, sourceId and sourceApi
     * "", other numbers 0 and other references null.
     */
    public SongBean() {
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_img() {
        return album_img;
    }

    public String getAlbum_img_medium() {
        return album_img_medium;
    }

    public String getAlbum_img_mini() {
        return album_img_mini;
    }

    public String getAlbum_img_small() {
        return album_img_small;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public long getDuration() {
        return duration;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getFromType() {
        return fromType;
    }

    public String getImg() {
        return img;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public String getListType() {
        return listType;
    }

    public String getMvId() {
        // A stored "0" comes back as "", so callers can test for an empty string. null stays null,
        // and any other id such as "123" passes through unchanged. TextUtils.equals accepts null,
        // so a null mvId does not throw here.
        if (TextUtils.equals(mvId, "0")) {
            return "";
        }
        return mvId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public long getPlayListId() {
        return playListId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public SongInfoBean getSongInfoBean() {
        return songInfoBean;
    }

    public String getSongName() {
        return songName;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    /**
     * If songInfoBean is null, or its singerNames is null or empty, this object's singerName is
     * returned. For example, nested names "" and singerName "A" give "A", while nested "A/B" wins
     * over "A".
     */
    public String getVerificationSingName() {
        String singName = "";
        if (getSongInfoBean() != null) {
            singName = getSongInfoBean().getSingerNames();
        }
        return TextUtils.isEmpty(singName) ? singerName : singName;
    }

    /**
     * Uses the same fallback for the title: a non-empty songInfoBean.songName wins, otherwise this
     * object's songName is returned. The local variable shadows the field, which is why the return
     * uses this.songName.
     */
    public String getVerificationSongName() {
        String songName = "";
        if (getSongInfoBean() != null) {
            songName = getSongInfoBean().getSongName();
        }
        return TextUtils.isEmpty(songName) ? this.songName : songName;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
    }

    public void setAlbum_img_medium(String album_img_medium) {
        this.album_img_medium = album_img_medium;
    }

    public void setAlbum_img_mini(String album_img_mini) {
        this.album_img_mini = album_img_mini;
    }

    public void setAlbum_img_small(String album_img_small) {
        this.album_img_small = album_img_small;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPlayListId(long playListId) {
        this.playListId = playListId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongInfoBean(SongInfoBean songInfoBean) {
        this.songInfoBean = songInfoBean;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }


    @Override
    public int describeContents() {
        // Nothing written to the Parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field directly, so mvId appears raw rather than through getMvId. A null
        // songInfoBean prints as an empty string instead of null.
        return "SongBean{" +
                "img='" + img + '\'' +
                ", album_id='" + album_id + '\'' +
                ", album_img='" + album_img + '\'' +
                ", album_img_medium='" + album_img_medium + '\'' +
                ", album_img_mini='" + album_img_mini + '\'' +
                ", album_img_small='" + album_img_small + '\'' +
                ", album_name='" + album_name + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", playableCode=" + playableCode +
                ", tryPlayable=" + tryPlayable +
                ", duration=" + duration +
                ", isCollect=" + isCollect +
                ", playListId=" + playListId +
                ", orderIndex=" + orderIndex +
                ", songInfoBean=" + (songInfoBean != null ? songInfoBean.toString() : "") +
                ", songExtraId='" + songExtraId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceApi='" + sourceApi + '\'' +
                ", isVipSong=" + isVipSong +
                ", mvId='" + mvId + '\'' +
                ", pageFrom='" + pageFrom + '\'' +
                ", fromId='" + fromId + '\'' +
                ", fromTitle='" + fromTitle + '\'' +
                ", fromType='" + fromType + '\'' +
                ", listType='" + listType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with SongBean(Parcel): strings first, then playableCode
        // and tryPlayable, duration as a long, and so on. Inserting or reordering a write without
        // the same change in the constructor misreads every later field.
        parcel.writeString(img);
        parcel.writeString(album_id);
        parcel.writeString(album_img);
        parcel.writeString(album_img_medium);
        parcel.writeString(album_img_mini);
        parcel.writeString(album_img_small);
        parcel.writeString(album_name);
        parcel.writeString(singerId);
        parcel.writeString(singerImg);
        parcel.writeString(singerName);
        parcel.writeString(songId);
        parcel.writeString(songName);
        parcel.writeInt(playableCode);
        parcel.writeInt(tryPlayable);
        parcel.writeLong(duration);
        parcel.writeInt(isCollect);
        parcel.writeLong(playListId);
        parcel.writeInt(orderIndex);
        // songInfoBean goes through Java serialization, which is why SongInfoBean implements
        // Serializable. A null value is written as null and read back as null.
        parcel.writeSerializable(songInfoBean);
        parcel.writeString(songExtraId);

        parcel.writeString(sourceId);
        parcel.writeString(sourceApi);
        parcel.writeInt(isVipSong);
        parcel.writeString(mvId);
        parcel.writeString(pageFrom);
        parcel.writeString(fromId);
        parcel.writeString(fromTitle);
        parcel.writeString(fromType);
        parcel.writeString(listType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Fields that Room ignores, such
     * as isCollect, songExtraId and songInfoBean, are restored too.
     */
    public SongBean(Parcel parcel) {
        img = parcel.readString();
        album_id = parcel.readString();
        album_img = parcel.readString();
        album_img_medium = parcel.readString();
        album_img_mini = parcel.readString();
        album_img_small = parcel.readString();
        album_name = parcel.readString();
        singerId = parcel.readString();
        singerImg = parcel.readString();
        singerName = parcel.readString();
        songId = parcel.readString();
        songName = parcel.readString();
        playableCode = parcel.readInt();
        tryPlayable = parcel.readInt();
        duration = parcel.readLong();
        isCollect = parcel.readInt();
        playListId = parcel.readLong();
        orderIndex = parcel.readInt();
        // The cast depends on writeToParcel having put a SongInfoBean, or null, at this position.
        songInfoBean = (SongInfoBean) parcel.readSerializable();
        songExtraId = parcel.readString();

        sourceId = parcel.readString();
        sourceApi = parcel.readString();
        isVipSong = parcel.readInt();
        mvId = parcel.readString();
        pageFrom = parcel.readString();
        fromId = parcel.readString();
        fromTitle = parcel.readString();
        fromType = parcel.readString();
        listType = parcel.readString();
    }

    /**
     * Android uses this CREATOR to rebuild SongBean objects from a Parcel; newArray only allocates
     * an array whose slots are all null.
     */
    public static final Creator<SongBean> CREATOR = new Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel parcel) {
            return new SongBean(parcel);
        }

        @Override
        public SongBean[] newArray(int i) {
            return new SongBean[i];
        }
    };
}
