/*
 * Response envelope for one SongListBean that can also be passed between Android components as a
 * Parcelable. Only data goes through the parcel, so the resultCode and resultMsg given to the
 * two-argument constructor are not rebuilt on the other side.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public class CreateSongListHttpResponse extends BaseHttpResponse implements Parcelable {


    public SongListBean data;

    public SongListBean getData() {
        return data;
    }

    public void setData(SongListBean data) {
        this.data = data;
    }


    public CreateSongListHttpResponse(Integer resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: any field written here has to be read
        // back there in the same order.
        dest.writeParcelable(this.data, flags);
    }

    public CreateSongListHttpResponse(Parcel in) {
        // Passing the SongListBean class loader lets the parcel find the bean's class when
        // rebuilding it.
        this.data = in.readParcelable(SongListBean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<CreateSongListHttpResponse> CREATOR = new Creator<CreateSongListHttpResponse>() {
        @Override
        public CreateSongListHttpResponse createFromParcel(Parcel source) {
            return new CreateSongListHttpResponse(source);
        }

        @Override
        public CreateSongListHttpResponse[] newArray(int size) {
            return new CreateSongListHttpResponse[size];
        }
    };
}
