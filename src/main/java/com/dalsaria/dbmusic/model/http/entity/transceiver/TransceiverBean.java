/*
 * Radio entry that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. As an IPlayingState it reports a play id and a play type, each with a fallback when
 * its own field is unset. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, so each field keeps its position on both sides.
 */
package com.dalsaria.dbmusic.model.http.entity.transceiver;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;
import com.google.gson.annotations.SerializedName;

public class TransceiverBean implements Parcelable, IPlayingState {

    public int id;
    public String radio_id;
    /**
     * Gson fills this field from either "img" or "radio_img"; if both keys appear, the later one
     * in the JSON wins, and serialization writes it back as "img".
     */
    @SerializedName(value = "img", alternate = "radio_img")
    public String radioImg;
    /**
     * The Java name is radio_name, but the field is read from "title" or "radio_name" and written
     * out as "title".
     */
    @SerializedName(value = "title", alternate = "radio_name")
    public String radio_name;
    public String tag;
    public int gid;

    /**
     * @desc :收音机跳转的相关参数以及页面跳转的一些标识对象
     */
    public JumpConfig jumpConfig;

    /**
     * 播放id，为空时取 radio_id
     */
    @SerializedName("play_id")
    public String playId;

    /**
     * 播放类型，为 0 时默认取 11
     */
    @SerializedName("play_type")
    public int playType;

    @Override
    public String getPlayId() {
        // TextUtils.isEmpty treats null and "" alike, so playId "" with radio_id "r1" gives "r1";
        // when both are empty, radio_id is returned as it is and may be null.
        return TextUtils.isEmpty(playId) ? radio_id : playId;
    }

    @Override
    public int getPlayType() {
        // A stored 5 returns 5, while a field left at its default of 0 returns 11, so this getter
        // never reports 0.
        return playType == 0 ? 11 : playType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getRadioImg() {
        return radioImg;
    }

    public void setRadioImg(String radioImg) {
        this.radioImg = radioImg;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRadio_name() {
        return radio_name;
    }

    public void setRadio_name(String radio_name) {
        this.radio_name = radio_name;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in TransceiverBean(Parcel); swapping two
        // writeString calls would quietly put each value in the other field.
        dest.writeInt(this.id);
        dest.writeString(this.radio_id);
        dest.writeString(this.radioImg);
        dest.writeString(this.radio_name);
        dest.writeString(this.tag);
        dest.writeInt(this.gid);
        // A null jumpConfig is allowed here, because writeParcelable records a null marker and
        // readParcelable then returns null.
        dest.writeParcelable(this.jumpConfig, flags);
        dest.writeString(this.playId);
        dest.writeInt(this.playType);
    }

    /**
     * Leaves every field at its default, so playType starts at 0 and getPlayType reports 11 until
     * it is set.
     */
    public TransceiverBean() {
    }

    public TransceiverBean(Parcel in) {
        this.id = in.readInt();
        this.radio_id = in.readString();
        this.radioImg = in.readString();
        this.radio_name = in.readString();
        this.tag = in.readString();
        this.gid = in.readInt();
        // Takes JumpConfig's class loader so the nested object can be rebuilt in the receiving
        // process.
        this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        this.playId = in.readString();
        this.playType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<TransceiverBean> CREATOR = new Creator<TransceiverBean>() {
        @Override
        public TransceiverBean createFromParcel(Parcel source) {
            return new TransceiverBean(source);
        }

        @Override
        public TransceiverBean[] newArray(int size) {
            return new TransceiverBean[size];
        }
    };

    public String getRadio_id() {
        return radio_id;
    }

    public void setRadio_id(String radio_id) {
        this.radio_id = radio_id;
    }
}
