/*
 * Carries the data part of a voice search reply and lets it pass between Android components as a
 * Parcelable. Gson fills the public fields from JSON, using @SerializedName keys where present and
 * field names elsewhere, and the nested DataBean holds two source strings, a split count and a
 * list of SearchSongBean items. Each of the three classes writes its fields to a Parcel in a fixed
 * order and reads them back in that same order through its Parcel constructor, which its CREATOR
 * calls. The outer class hands its parcel work to DataBean, and DataBean hands each song to
 * SearchSongBean, so one write or read walks the whole tree.
 */
package com.dalsaria.dbmusic.model.http.response.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchVoiceHttpResponse extends BaseHttpResponse implements Parcelable {

    /**
     * The only field that crosses a Parcel round trip; whatever BaseHttpResponse holds keeps its
     * default value in the copy built by the Parcel constructor.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero says no file descriptors are embedded; no field in this tree holds one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores DataBean's class name ahead of its fields, which is why the
        // reading side has to supply a class loader; a null data is written as a null marker and
        // reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public SearchVoiceHttpResponse() {
    }

    /**
     * Must read exactly what writeToParcel wrote; a new field needs a matching write and read at
     * the same position, or every later value is read from the wrong offset.
     */
    public SearchVoiceHttpResponse(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling, so it has to stay
     * public, static and named as is.
     */
    public static final Parcelable.Creator<SearchVoiceHttpResponse> CREATOR = new Parcelable.Creator<SearchVoiceHttpResponse>() {
        @Override
        public SearchVoiceHttpResponse createFromParcel(Parcel source) {
            return new SearchVoiceHttpResponse(source);
        }

        @Override
        public SearchVoiceHttpResponse[] newArray(int size) {
            return new SearchVoiceHttpResponse[size];
        }
    };

    public static class DataBean implements Parcelable {

        /**
         * Gson reads the JSON key source_id here; renaming the Java field leaves the mapping
         * intact, while changing the annotation string changes which key is read.
         */
        @SerializedName("source_id")
        public String sourceId;
        @SerializedName("source_api")
        public String sourceApi;
        /**
         * A primitive, so it stays 0 when the key is missing from the JSON.
         */
        @SerializedName("split_num")
        public int splitNum;
        /**
         * No annotation, so Gson's default naming reads the key songs. A null list survives the
         * parcel, because writeTypedList writes -1 for null and createTypedArrayList turns -1 back
         * into null.
         */
        public List<SearchSongBean> songs;

        public List<SearchSongBean> getSongs() {
            return songs;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getSplitNum() {
            return splitNum;
        }

        public void setSongs(List<SearchSongBean> songs) {
            this.songs = songs;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSplitNum(int splitNum) {
            this.splitNum = splitNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel layout: two strings, an int, then the list as its size
            // followed by each song.
            dest.writeString(this.sourceId);
            dest.writeString(this.sourceApi);
            dest.writeInt(this.splitNum);
            dest.writeTypedList(this.songs);
        }

        public DataBean() {
        }

        public DataBean(Parcel in) {
            this.sourceId = in.readString();
            this.sourceApi = in.readString();
            this.splitNum = in.readInt();
            // Uses SearchSongBean.CREATOR directly instead of a class loader, because
            // writeTypedList stored no class names.
            this.songs = in.createTypedArrayList(SearchSongBean.CREATOR);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public static class SearchSongBean implements Parcelable {

        /**
         * The snake_case field names are the JSON keys themselves under Gson's default naming.
         */
        public int duration;
        public String song_id;
        public String song_name;
        public String singer_name;

        public int getDuration() {
            return duration;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getSong_id() {
            return song_id;
        }

        public String getSong_name() {
            return song_name;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is duration, singer_name, song_id, song_name, not the declaration
            // order; the Parcel constructor follows this write order, so both must change
            // together, and swapping two string reads would silently exchange values instead of
            // failing.
            dest.writeInt(this.duration);
            dest.writeString(this.singer_name);
            dest.writeString(this.song_id);
            dest.writeString(this.song_name);
        }

        public SearchSongBean() {
        }

        public SearchSongBean(Parcel in) {
            this.duration = in.readInt();
            this.singer_name = in.readString();
            this.song_id = in.readString();
            this.song_name = in.readString();
        }

        public static final Parcelable.Creator<SearchSongBean> CREATOR = new Parcelable.Creator<SearchSongBean>() {
            @Override
            public SearchSongBean createFromParcel(Parcel source) {
                return new SearchSongBean(source);
            }

            @Override
            public SearchSongBean[] newArray(int size) {
                return new SearchSongBean[size];
            }
        };
    }
}
