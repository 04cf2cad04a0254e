/*
 * Groups playlist categories under a group id and name, and passes the group as a Parcel. The
 * category list is written with writeTypedList and read with createTypedArrayList through
 * PlaylistCategoryBean.CREATOR. Each category therefore travels in its own parcel form, and only
 * its four parceled fields survive.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlaylistGroupBean implements Parcelable {
    public String group_id;
    public String group_name;
    public List<PlaylistCategoryBean> categories;

    public List<PlaylistCategoryBean> getCategories() {
        return categories;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setCategories(List<PlaylistCategoryBean> categories) {
        this.categories = categories;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        // A null list is written as length -1 and read back as null, so an empty list and a
        // missing one stay distinct.
        dest.writeTypedList(this.categories);
    }

    public PlaylistGroupBean() {
    }

    public PlaylistGroupBean(Parcel in) {
        this.group_id = in.readString();
        this.group_name = in.readString();
        // Builds a new list from the parcel, so the receiver never shares the sender's list
        // object.
        this.categories = in.createTypedArrayList(PlaylistCategoryBean.CREATOR);
    }

    public static final Parcelable.Creator<PlaylistGroupBean> CREATOR = new Parcelable.Creator<PlaylistGroupBean>() {
        public PlaylistGroupBean createFromParcel(Parcel source) {
            return new PlaylistGroupBean(source);
        }

        public PlaylistGroupBean[] newArray(int size) {
            return new PlaylistGroupBean[size];
        }
    };
}
