/*
 * Holds one search title entry with an id, title text, two time strings, a status and a sort
 * value, and lets Android pass it between components as a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and the platform calls CREATOR to rebuild instances.
 */
package com.dalsaria.dbmusic.model.http.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchDataTitleBean implements Parcelable {
    public int id;
    public String title;
    public String create_time;
    public String update_time;
    public int status;
    public int sort;

    /**
     * Creates an empty entry so callers can fill the public fields afterwards.
     */
    public SearchDataTitleBean() {
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, title, create_time, update_time, status and sort in that order, and the
        // Parcel constructor reads them back in the same order, so adding or moving a field means
        // changing both.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeInt(this.status);
        dest.writeInt(this.sort);
    }

    public SearchDataTitleBean(Parcel in) {
        // Reads the values in writeToParcel's order. If one read moved, every later value would be
        // read from the wrong slot.
        this.id = in.readInt();
        this.title = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.status = in.readInt();
        this.sort = in.readInt();
    }

    public static final Parcelable.Creator<SearchDataTitleBean> CREATOR = new Parcelable.Creator<SearchDataTitleBean>() {
        public SearchDataTitleBean createFromParcel(Parcel source) {
            return new SearchDataTitleBean(source);
        }

        public SearchDataTitleBean[] newArray(int size) {
            return new SearchDataTitleBean[size];
        }
    };
}
