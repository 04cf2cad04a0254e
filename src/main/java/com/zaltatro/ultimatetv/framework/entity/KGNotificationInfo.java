/*
 * Carries a notification's id, type, title, text, link URL and image URL as a Parcelable. Values
 * are set through setters or the public fields, written by writeToParcel, and rebuilt field by
 * field in CREATOR.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KGNotificationInfo implements Parcelable {

    public int id;
    public int type;
    public String url;
    public String imageUrl;

    public String title;
    public String text;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type first and id last, not in declaration order: an int, four strings, then an int.
     * createFromParcel reads in exactly this order. Reordering either side alone shifts every
     * value; reading id first, for example, would take the type value as the id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.id);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final Creator<KGNotificationInfo> CREATOR = new Creator<KGNotificationInfo>() {
        @Override
        public KGNotificationInfo createFromParcel(Parcel source) {
            // With no Parcel constructor, the implicit no-arg constructor is used and the fields
            // are assigned directly.
            KGNotificationInfo kgNotificationInfo = new KGNotificationInfo();
            kgNotificationInfo.type = source.readInt();
            kgNotificationInfo.title = source.readString();
            kgNotificationInfo.text = source.readString();
            kgNotificationInfo.url = source.readString();
            kgNotificationInfo.imageUrl = source.readString();
            kgNotificationInfo.id = source.readInt();
            return kgNotificationInfo;
        }

        @Override
        public KGNotificationInfo[] newArray(int size) {
            return new KGNotificationInfo[size];
        }
    };
}
