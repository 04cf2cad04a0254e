/*
 * Represents a playlist category that is both saved as a Room row and passed as a Parcel. Room
 * stores category_id as the primary key of table playlist_category, along with operation_type in
 * column is_default, category_name and sort. The fields selected, isEdit, isSaved and isLocked are
 * marked Ignore and live only in memory. The Parcel form is smaller still: it carries only
 * operation_type, category_id, category_name and selected. A parceled copy therefore comes back
 * with sort 0 and the three edit flags false.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * category_id is the key, so each id can appear once in the table, and a second row with the same
 * id conflicts with the first.
 */
@Entity(tableName = "playlist_category", primaryKeys = {"category_id"})
public class PlaylistCategoryBean implements Parcelable {
    // The Java name differs from the column name, so database queries must refer to is_default.
    @ColumnInfo(name = "is_default")
    public int operation_type;
    public int category_id;
    public String category_name;
    public int sort;
    // Selection state that Room does not store. It is carried through a Parcel as one byte.
    @Ignore
    public boolean selected;

    //编辑
    @Ignore
    public boolean isEdit;
    @Ignore
    public boolean isSaved;
    @Ignore
    public boolean isLocked;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.operation_type);
        dest.writeInt(this.category_id);
        dest.writeString(this.category_name);
        // Packs selected as byte 1 or 0. The constructor reads any nonzero byte back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    // Creates an empty category whose public fields are set afterwards.
    public PlaylistCategoryBean() {
    }

    public PlaylistCategoryBean(Parcel in) {
        this.operation_type = in.readInt();
        this.category_id = in.readInt();
        this.category_name = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlaylistCategoryBean> CREATOR = new Parcelable.Creator<PlaylistCategoryBean>() {
        public PlaylistCategoryBean createFromParcel(Parcel source) {
            return new PlaylistCategoryBean(source);
        }

        public PlaylistCategoryBean[] newArray(int size) {
            return new PlaylistCategoryBean[size];
        }
    };

    @Override
    public String toString() {
        // Lists all eight fields, including the in-memory flags that neither Room nor the Parcel
        // keeps, so logs show UI state as well.
        return "PlaylistCategoryBean{" +
                "operation_type=" + operation_type +
                ", category_id=" + category_id +
                ", category_name='" + category_name + '\'' +
                ", sort=" + sort +
                ", selected=" + selected +
                ", isEdit=" + isEdit +
                ", isSaved=" + isSaved +
                ", isLocked=" + isLocked +
                '}';
    }
}
