/*
 * Describes a gift with an id, an md5 string, a name and three media URLs, filled from JSON
 * through Gson and sent between Android components as a Parcel. Three fields take their values
 * from differently named JSON keys: url from video_url, soundUrl from sound_url and videoLowUrl
 * from video_low_url. The only constructor reads a Parcel, so it and writeToParcel must list the
 * six fields in the same order.
 */
package com.dalsaria.dbmusic.model.http.entity.set;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftBean implements Parcelable {
    public int id;
    public String md5;
    /**
     * Gson fills url from the JSON key video_url, not from a key named url.
     */
    @SerializedName("video_url")
    public String url;
    public String name;
    @SerializedName("sound_url")
    public String soundUrl;
    @SerializedName("video_low_url")
    public String videoLowUrl;

    /**
     * Reads id, md5, url, name, soundUrl and videoLowUrl in exactly the order writeToParcel writes
     * them.
     */
    public GiftBean(Parcel in) {
        id = in.readInt();
        md5 = in.readString();
        url = in.readString();
        name = in.readString();
        soundUrl = in.readString();
        videoLowUrl = in.readString();
    }

    /**
     * The platform calls CREATOR to rebuild gifts from a Parcel. newArray only allocates an array
     * of nulls for typed arrays.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoLowUrl() {
        return videoLowUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoLowUrl(String videoLowUrl) {
        this.videoLowUrl = videoLowUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.md5);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.soundUrl);
        dest.writeString(this.videoLowUrl);
    }
}
