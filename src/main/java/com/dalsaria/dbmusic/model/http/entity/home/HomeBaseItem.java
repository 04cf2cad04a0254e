/*
 * Base type for home page blocks. It holds the fields shared by all blocks and defines the int
 * codes for layout and block style. Gson fills the fields from JSON, and type accepts either
 * "client_type" or "type". writeToParcel and the Parcel constructor handle these seven fields in
 * one order, and subclasses call them first before appending their own data. getChildData returns
 * null here and is overridden by blocks that hold a child list.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 首页 的 item
 */
public class HomeBaseItem<T> implements Parcelable {

    /**
     * Source-retained, so these block style codes are plain int constants and the annotation
     * leaves no trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BlockType {

        //无阴影风格实体
        int KEY_BLOCK_DEFAULT = 1;
        //有阴影的歌单风格实体
        int KEY_BLOCK_SONG_LIST = 2;
        //ktv实体
        int KEY_BLOCK_SING = 3;
        //天线宝宝实体
        int KEY_BLOCK_SINGLE = 4;

    }

    /**
     * Layout codes run from 1 to 11 and then jump to 66 through 73, so the values are not
     * contiguous.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChoiceType {
        //banner布局
        int KEY_BANNER = 1;
        //5圆图布局
        int KEY_FIVE_RECTANGLE = 2;
        int KEY_FIVE_RECTANGLE_RECOMMEND = 3;
        //5大圆布局
        int KEY_FIVE_ROUND = 4;
        //3长图布
        int KEY_THREE_RECTANGLE = 5;
        //1框长图
        int KEY_ONE_RECTANGLE = 6;
        //2框长图布局
        int KEY_TWO_RECTANGLE = 7;
        //排行榜
        int KEY_LEADERBOARD = 8;
        //排行榜矩形
        int KEY_LEADERBOARD_RECTANGLE = 9;
        //片尾歌曲
        int KEY_TRANSCEIVER = 10;
        //单曲点播
        int KEY_SINGLE = 11;
        //首行播放头布局
        int KEY_TITLE = 66;
        //登录
        int KEY_LOGIN = 67;
        //分区导航栏
        int KEY_MUSIC_LIB_SUBPAGE = 68;
        //回到顶部
        int KEY_BACK_TOP = 69;
        //小五张矩形布局(跨分区加载)
        int KEY_SMALL_FIVE_RECTANGLE = 70;
        //四张长方形
        int KEY_FOUR_RECTANGLE = 71;
        //小专区(跨分区加载)
        int KEY_SMALL_PREFECTURE = 72;
        //长条分块的单曲、但是有标题头但是在KTV分区下面
        int KEY_KTV_SINGLE = 73;
    }

    /**
     * Gson accepts either key for this field; if a JSON object has both, the one read later sets
     * the value.
     */
    @SerializedName(value = "client_type", alternate = "type")
    public int type;
    public String title;
    @SerializedName("block_type")
    public int blockType;
    public String img;
    @SerializedName("model_id")
    public String modeId;
    @SerializedName("model_name")
    public String modeTitle;
    /**
     * Starts at -1, and a JSON object without "row" leaves it unchanged because Gson can use the
     * no-argument constructor.
     */
    public int row = -1;

    public HomeBaseItem() {
    }

    public int getBlockType() {
        return blockType;
    }

    public String getImg() {
        return img;
    }

    public String getModeId() {
        return modeId;
    }

    public String getModeTitle() {
        return modeTitle;
    }

    public int getRow() {
        return row;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to null; subclasses that hold a child list, such as HomeFiveRectangle, override it
     * to return that list.
     */
    public List<T> getChildData() {
        return null;
    }

    /**
     * Seven values; subclass writeToParcel methods call this first, so this order fixes where
     * their own data begins.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.blockType);
        dest.writeString(this.img);
        dest.writeString(this.modeId);
        dest.writeString(this.modeTitle);
        dest.writeInt(this.row);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the exact order writeToParcel wrote; subclasses call super(in) before reading
     * their own fields.
     */
    public HomeBaseItem(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.blockType = in.readInt();
        this.img = in.readString();
        this.modeId = in.readString();
        this.modeTitle = in.readString();
        this.row = in.readInt();
    }

    public static final Creator<HomeBaseItem> CREATOR = new Creator<HomeBaseItem>() {
        @Override
        public HomeBaseItem createFromParcel(Parcel source) {
            return new HomeBaseItem(source);
        }

        @Override
        public HomeBaseItem[] newArray(int size) {
            return new HomeBaseItem[size];
        }
    };
}
