/*
 * Carries two optional byte arrays across a Parcel. writeToParcel writes the primary array and
 * then the secondary one. The Parcel constructor, used by CREATOR, and readFromParcel read them
 * back in that same order, so the writer and both readers must change together. A zero-length
 * array comes back as an empty, non-null array, which stays distinct from null.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteData implements Parcelable{

    public byte[] primaryBytes;

    public byte[] secondaryBytes;

    public void setPrimaryBytes(byte[] primaryBytes) {
        this.primaryBytes = primaryBytes;
    }

    public void setSecondaryBytes(byte[] secondaryBytes) {
        this.secondaryBytes = secondaryBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // each array is preceded by its length, -1 for null
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(primaryBytes==null){
            dest.writeInt(-1);
        }else{
            dest.writeInt(primaryBytes.length);
            // writeByteArray also writes its own length header, so a non-null array's length
            // appears twice in the stream.
            dest.writeByteArray(primaryBytes);
        }
        if(secondaryBytes==null){
            dest.writeInt(-1);
        }else{
            dest.writeInt(secondaryBytes.length);
            dest.writeByteArray(secondaryBytes);
        }
    }

    public static final Creator<ByteData> CREATOR = new Creator<ByteData>() {
        @Override
        public ByteData createFromParcel(Parcel source) {
            return new ByteData(source);
        }

        @Override
        public ByteData[] newArray(int size) {
            return new ByteData[size];
        }
    };

    public ByteData(Parcel in) {
        int primaryLen = in.readInt();
        if(primaryLen>=0){
            byte []primaryBytes = new byte[primaryLen];
            // readByteArray fills the array sized from the explicit length; Parcel expects that
            // size to match the length stored by writeByteArray.
            in.readByteArray(primaryBytes);
            this.primaryBytes = primaryBytes;
        }
        int secondaryLen = in.readInt();
        if(secondaryLen>=0){
            byte []secondaryBytes = new byte[secondaryLen];
            in.readByteArray(secondaryBytes);
            this.secondaryBytes = secondaryBytes;
        }
    }

    public ByteData() {
    }

    public byte[] getPrimaryBytes() {
        return primaryBytes;
    }

    public byte[] getSecondaryBytes() {
        return secondaryBytes;
    }

    /**
     * Same reading steps as the Parcel constructor, applied to an existing object. A -1 length
     * leaves that field's current value in place rather than setting it to null.
     */
    public void readFromParcel(Parcel in) {
        int primaryLen = in.readInt();
        if(primaryLen>=0){
            byte []primaryBytes = new byte[primaryLen];
            in.readByteArray(primaryBytes);
            this.primaryBytes = primaryBytes;
        }
        int secondaryLen = in.readInt();
        if(secondaryLen>=0){
            byte []secondaryBytes = new byte[secondaryLen];
            in.readByteArray(secondaryBytes);
            this.secondaryBytes = secondaryBytes;
        }
    }
}
