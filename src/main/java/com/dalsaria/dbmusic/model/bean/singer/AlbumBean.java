/*
 * Album record that Gson can fill from JSON and that Android can pass between components as a
 * Parcelable. Most fields map to JSON keys of the same name, two int fields use @SerializedName
 * for snake-case keys, and songs holds a nested list of SongBean. writeToParcel and the Parcel
 * constructor write and read the same 22 values in one fixed order, and that shared order is the
 * only thing tying the two together. CREATOR gives Android the way to rebuild instances.
 */
package com.dalsaria.dbmusic.model.bean.singer;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumBean implements  Parcelable{

    public String album_id;
    public String album_img;
    public String album_img_medium;
    public String album_img_mini;
    public String album_img_small;
    public String album_name;
    public String album_translate_name;
    public String company;
    public String intro;
    public String publish_time;
    public String singer_id;
    public String singer_name;
    public String tag;
    public String img;
    public String title;
    public String subtitle;
    public String formPage;
    public String funType;
    /**
     * Plain int, so a missing JSON key leaves it at 0.
     */
    public int total;
    /**
     * Gson reads this from the JSON key total_page rather than from the field name.
     */
    @SerializedName("total_page")
    public int totalPage;

    /**
     * Mapped from the JSON key is_collect and kept as the raw int the JSON supplies.
     */
    @SerializedName("is_collect")
    public int iscollect;

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Declared among the accessors but serialized like the other fields: Gson fills it from a
     * songs array, and it is the 14th value in the parcel.
     */
    public List<SongBean> songs;

    public String getFunType() {
        return funType;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public String getFormPage() {
        return formPage;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_img() {
        return album_img;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
    }

    public String getAlbum_img_medium() {
        return album_img_medium;
    }

    public void setAlbum_img_medium(String album_img_medium) {
        this.album_img_medium = album_img_medium;
    }

    public String getAlbum_img_mini() {
        return album_img_mini;
    }

    public void setAlbum_img_mini(String album_img_mini) {
        this.album_img_mini = album_img_mini;
    }

    public String getAlbum_img_small() {
        return album_img_small;
    }

    public void setAlbum_img_small(String album_img_small) {
        this.album_img_small = album_img_small;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_translate_name() {
        return album_translate_name;
    }

    public void setAlbum_translate_name(String album_translate_name) {
        this.album_translate_name = album_translate_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SongBean> getSongs() {
        return songs;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. Parcel values carry no names,
        // so inserting, removing or swapping one write without the matching read shifts every
        // later value, for example a String read back where total's int was written.
        dest.writeString(this.album_id);
        dest.writeString(this.album_img);
        dest.writeString(this.album_img_medium);
        dest.writeString(this.album_img_mini);
        dest.writeString(this.album_img_small);
        dest.writeString(this.album_name);
        dest.writeString(this.album_translate_name);
        dest.writeString(this.company);
        dest.writeString(this.intro);
        dest.writeString(this.publish_time);
        dest.writeString(this.singer_id);
        dest.writeString(this.singer_name);
        dest.writeString(this.tag);
        // writeTypedList writes the size and then each SongBean through its own writeToParcel; a
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.songs);
        // Ints sit between strings here (total now, totalPage and iscollect later), so a new field
        // has to go at the same position in both methods, most simply at the end, to keep the
        // order aligned.
        dest.writeInt(this.total);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.iscollect);
        dest.writeString(this.formPage);
        dest.writeString(this.funType);
    }

    /**
     * Needed alongside the Parcel constructor so code and Gson can create an empty instance whose
     * fields are filled afterwards.
     */
    public AlbumBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; each read advances the parcel
     * position.
     */
    public AlbumBean(Parcel in) {
        this.album_id = in.readString();
        this.album_img = in.readString();
        this.album_img_medium = in.readString();
        this.album_img_mini = in.readString();
        this.album_img_small = in.readString();
        this.album_name = in.readString();
        this.album_translate_name = in.readString();
        this.company = in.readString();
        this.intro = in.readString();
        this.publish_time = in.readString();
        this.singer_id = in.readString();
        this.singer_name = in.readString();
        this.tag = in.readString();
        // Rebuilds the list with SongBean.CREATOR, so SongBean's own read order must also match
        // its write order.
        this.songs = in.createTypedArrayList(SongBean.CREATOR);
        this.total = in.readInt();
        this.img = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.totalPage = in.readInt();
        this.iscollect = in.readInt();
        this.formPage = in.readString();
        this.funType = in.readString();
    }

    /**
     * Android looks up this static field to create AlbumBean instances from a Parcel, so it must
     * stay public static final and named CREATOR.
     */
    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        // Allocates an array of nulls for Parcel to fill when it reads arrays of AlbumBean.
        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
