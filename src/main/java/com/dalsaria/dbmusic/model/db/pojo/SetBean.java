/*
 * Holds one user's playback and screensaver settings as a Room row, a Gson-mapped object and a
 * Parcelable. Each row belongs to a user through user_id. The field initializers give a new
 * settings object its starting values, and Gson keeps them when a key is absent because the class
 * has a no-argument constructor. writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * The foreign key ties each row's user_id to an id in UserBean's table, and the user_id index
 * serves lookups by user.
 */
@Entity(tableName = "setbean", indices = {@Index(value = "set_id"), @Index("user_id")},
        foreignKeys = @ForeignKey(entity = UserBean.class, parentColumns = "id", childColumns = "user_id")
)
public class SetBean implements Parcelable {

    // With autoGenerate, an id of 0 on insert lets SQLite assign the next key, so a new SetBean
    // can be inserted without setting id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "set_id")
    public int id;
    public String user_id;
    // The rename applies to Room only; Gson still reads and writes this field under the key
    // playMode.
    @ColumnInfo(name = "play_mode")
    public int playMode = 2;
    // Gson maps the JSON key sing_quality onto bitRate, while Room stores it in a column named
    // bitRate.
    @SerializedName("sing_quality")
    public int bitRate = 2;
    @SerializedName("background_play")
    public int backgroundPlay = 2;
    @SerializedName("screensaver")
    public int screensaverType = 5;
    @SerializedName("screensaver_start_time")
    public int screensaverStartTime = 30;

    public int getBackgroundPlay() {
        return backgroundPlay;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getScreensaverStartTime() {
        return screensaverStartTime;
    }

    public int getScreensaverType() {
        return screensaverType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBackgroundPlay(int backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setScreensaverStartTime(int screensaverStartTime) {
        this.screensaverStartTime = screensaverStartTime;
    }

    public void setScreensaverType(int screensaverType) {
        this.screensaverType = screensaverType;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public SetBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the Parcel layout: id, user_id, then the five ints. A field added here
        // must be read at the same position in the Parcel constructor, or every later read shifts.
        parcel.writeInt(id);
        parcel.writeString(user_id);
        parcel.writeInt(playMode);
        parcel.writeInt(bitRate);
        parcel.writeInt(backgroundPlay);
        parcel.writeInt(screensaverType);
        parcel.writeInt(screensaverStartTime);
    }

    public SetBean(Parcel parcel) {
        id = parcel.readInt();
        user_id = parcel.readString();
        playMode = parcel.readInt();
        bitRate = parcel.readInt();
        backgroundPlay = parcel.readInt();
        screensaverType = parcel.readInt();
        screensaverStartTime = parcel.readInt();
    }

    public static final Creator<SetBean> CREATOR = new Creator<SetBean>() {
        @Override
        public SetBean createFromParcel(Parcel parcel) {
            return new SetBean(parcel);
        }

        @Override
        public SetBean[] newArray(int i) {
            return new SetBean[i];
        }
    };
}
