/*
 * Carries one KTV ranking list: an image, id and name, plus a list of nested Accompany rows, each
 * holding a singer name, a song name and an int top_id. The outer bean is Parcelable so Android
 * components can pass it to each other. writeToParcel and the Parcel constructor together fix the
 * field order, and CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 */
package com.dalsaria.dbmusic.model.http.entity.ktv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KtvRankBean implements Parcelable {

    public String img;
    public String id;
    public String name;
    public List<Accompany> accompany;

    public KtvRankBean() {
    }

    public List<Accompany> getAccompany() {
        return accompany;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the given list reference directly, so later changes to the caller's list show through
     * getAccompany.
     */
    public void setAccompany(List<Accompany> top) {
        this.accompany = top;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Plain holder whose snake_case field names double as JSON keys under default naming. It is
     * not Parcelable itself.
     */
    public static class Accompany {

        public String singer_name;
        public String song_name;
        public int top_id;

        public String getSinger_name() {
            return singer_name;
        }

        public String getSong_name() {
            return song_name;
        }

        public int getTop_id() {
            return top_id;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public void setTop_id(int top_id) {
            this.top_id = top_id;
        }
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes img, id, name in that order, and the Parcel constructor must read them in exactly
        // the same order, since a Parcel is read positionally. A new field has to be added at the
        // same position in both methods.
        dest.writeString(this.img);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public KtvRankBean(Parcel in) {
        this.img = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<KtvRankBean> CREATOR = new Parcelable.Creator<KtvRankBean>() {
        @Override
        public KtvRankBean createFromParcel(Parcel source) {
            return new KtvRankBean(source);
        }

        @Override
        public KtvRankBean[] newArray(int size) {
            return new KtvRankBean[size];
        }
    };
}
