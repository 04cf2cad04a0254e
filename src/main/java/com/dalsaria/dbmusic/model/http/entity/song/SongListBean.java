/*
 * Describes one playlist as returned from the server: picture, timestamps, two id strings, intro,
 * name, tag, a source type and a song total, and lets Android pass it as a Parcel. Gson fills type
 * from either source_type or type, and fills playlist_num from total. writeToParcel and the Parcel
 * constructor share one field order of eight strings and two ints, with tag last, and both must
 * change together when fields change.
 */
package com.dalsaria.dbmusic.model.http.entity.song;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SongListBean implements Parcelable {
    public String pic;
    public String create_time;
    public String update_time;
    public String playlist_id;
    public String playlist_extra_id;
    public String intro;
    public String playlist_name;
    /**
     * Gson reads this from source_type, or from type when a response uses that key instead. With
     * neither key present it stays 0.
     */
    @SerializedName(value = "source_type", alternate = {"type"})
    public int type;
    /**
     * The count comes from the JSON key total; no key named playlist_num is read.
     */
    @SerializedName(value = "total")
    public int playlist_num;
    public String tag;

    /**
     * Creates an empty bean whose public fields are filled afterwards.
     */
    public SongListBean() {

    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIntro() {
        return intro;
    }

    public String getPic() {
        return pic;
    }

    public String getPlaylist_extra_id() {
        return playlist_extra_id;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public int getPlaylist_num() {
        return playlist_num;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlaylist_extra_id(String playlist_extra_id) {
        this.playlist_extra_id = playlist_extra_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

    public void setPlaylist_num(int playlist_num) {
        this.playlist_num = playlist_num;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes pic, create_time, update_time, playlist_id, playlist_extra_id, intro,
        // playlist_name, type, playlist_num and tag in that order, and the Parcel constructor
        // reads exactly this sequence.
        dest.writeString(this.pic);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.playlist_id);
        dest.writeString(this.playlist_extra_id);
        dest.writeString(this.intro);
        dest.writeString(this.playlist_name);
        dest.writeInt(this.type);
        dest.writeInt(this.playlist_num);
        dest.writeString(this.tag);
    }

    public SongListBean(Parcel in) {
        // Reads back in writeToParcel's order. For example, the eighth value must be read with
        // readInt because type was written as an int.
        this.pic = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.playlist_id = in.readString();
        this.playlist_extra_id = in.readString();
        this.intro = in.readString();
        this.playlist_name = in.readString();
        this.type = in.readInt();
        this.playlist_num = in.readInt();
        this.tag = in.readString();
    }

    /**
     * The platform calls CREATOR to rebuild playlists from a Parcel, and to size typed arrays of
     * them.
     */
    public static final Parcelable.Creator<SongListBean> CREATOR = new Parcelable.Creator<SongListBean>() {
        public SongListBean createFromParcel(Parcel source) {
            return new SongListBean(source);
        }

        public SongListBean[] newArray(int size) {
            return new SongListBean[size];
        }
    };
}
