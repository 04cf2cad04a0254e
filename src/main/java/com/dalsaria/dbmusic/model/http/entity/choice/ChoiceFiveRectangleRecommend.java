/*
 * Models a block of recommendation tiles and extends the ad base class, so it carries the shared
 * block fields through HomeBaseItem. The tile list arrives under the JSON key "list" and is
 * returned by getChildData, which lets code handling any HomeBaseItem reach the tiles without
 * knowing this subclass. Parcelling writes the base fields and then the tiles as a typed list, and
 * the Parcel constructor reads them in that order. Each tile implements IPlayingState by returning
 * its playId and playType.
 */
package com.dalsaria.dbmusic.model.http.entity.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.comm.AdBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoiceFiveRectangleRecommend extends AdBaseItem<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> implements Parcelable {

    @SerializedName("list")
    public List<ChoiceItemFiveRectangleRecommend> data;


    public ChoiceFiveRectangleRecommend() {
    }


    /**
     * Overrides the base version, which returns null, so generic callers get this block's tile
     * list, itself null when the JSON lacked "list".
     */
    @Override
    public List<ChoiceItemFiveRectangleRecommend> getChildData() {
        return getData();
    }

    public List<ChoiceItemFiveRectangleRecommend> getData() {
        return data;
    }

    public void setData(List<ChoiceItemFiveRectangleRecommend> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores no class names, so reading relies on
        // ChoiceItemFiveRectangleRecommend.CREATOR; a null list is written as a -1 count.
        dest.writeTypedList(this.data);
    }

    public ChoiceFiveRectangleRecommend(Parcel in) {
        super(in);
        // createTypedArrayList turns the -1 count back into null, so a null data survives the
        // round trip as null, unlike ChoiceBanner's list.
        this.data = in.createTypedArrayList(ChoiceItemFiveRectangleRecommend.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChoiceFiveRectangleRecommend> CREATOR = new Parcelable.Creator<ChoiceFiveRectangleRecommend>() {
        @Override
        public ChoiceFiveRectangleRecommend createFromParcel(Parcel source) {
            return new ChoiceFiveRectangleRecommend(source);
        }

        @Override
        public ChoiceFiveRectangleRecommend[] newArray(int size) {
            return new ChoiceFiveRectangleRecommend[size];
        }
    };

    /**
     * One recommendation tile; "sort", "play_id" and "play_type" in JSON fill sortX, playId and
     * playType.
     */
    public static class ChoiceItemFiveRectangleRecommend implements Parcelable, IPlayingState {
        public int id;
        public String title;
        public String img;
        public String url;
        public String tag;
        @SerializedName("sort")
        public int sortX;
        public int isplay;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public JumpConfig jumpConfig;

        public ChoiceItemFiveRectangleRecommend() {
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIsplay() {
            return isplay;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        /**
         * Part of IPlayingState, together with getPlayType below; both return the stored values
         * unchanged.
         */
        @Override
        public String getPlayId() {
            return playId;
        }

        @Override
        public int getPlayType() {
            return playType;
        }

        public int getSortX() {
            return sortX;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setSortX(int sortX) {
            this.sortX = sortX;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ten values in fixed order, with jumpConfig last here, unlike ChoiceItemBanner; the
         * Parcel constructor must mirror this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeString(this.tag);
            dest.writeInt(this.sortX);
            dest.writeInt(this.isplay);
            dest.writeString(this.playId);
            dest.writeInt(this.playType);
            // A null jumpConfig is written as a null marker and comes back as null.
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Reads fields in the order writeToParcel wrote them, so adding a field means adding it at
         * the same position in both methods.
         */
        public ChoiceItemFiveRectangleRecommend(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.tag = in.readString();
            this.sortX = in.readInt();
            this.isplay = in.readInt();
            this.playId = in.readString();
            this.playType = in.readInt();
            // The class loader lets readParcelable resolve the JumpConfig class named in the
            // parcel.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each tile.
         */
        public static final Creator<ChoiceItemFiveRectangleRecommend> CREATOR = new Creator<ChoiceItemFiveRectangleRecommend>() {
            @Override
            public ChoiceItemFiveRectangleRecommend createFromParcel(Parcel source) {
                return new ChoiceItemFiveRectangleRecommend(source);
            }

            @Override
            public ChoiceItemFiveRectangleRecommend[] newArray(int size) {
                return new ChoiceItemFiveRectangleRecommend[size];
            }
        };
    }
}
