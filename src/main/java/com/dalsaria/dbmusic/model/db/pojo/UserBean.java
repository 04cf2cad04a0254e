/*
 * Describes a user record shared by three paths. Room stores it in the user table keyed by id,
 * Gson maps it to and from JSON through the SerializedName keys, and Parcelable carries it between
 * Android components. A field added to the class must also be added to writeToParcel, the Parcel
 * constructor and clone, or parceling and copying will lose it. The token and kgLogin getters turn
 * null or empty into an empty string, while the other getters return the raw field.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * 用户
 */
@Entity(tableName = "user", indices = {@Index(value = "id")})
public class UserBean implements Parcelable {
    // Primary key of the user table and must not be null. Gson reads it from the JSON key userid,
    // or from uid when that key appears instead, and writes it back as userid.
    @PrimaryKey
    @NonNull
    @SerializedName(value = "userid", alternate = {"uid"})
    public String id;
    @SerializedName("nickname")
    public String name;
    @SerializedName("img")
    public String avatar;
    public String openid;
    public String token;
    public String mobile;
    @SerializedName("is_vip")
    public int isVip;
    // The Gson key vip_end_time, the database column expireTime and the field name all differ, so
    // JSON, the table and Java each use their own name for this one value.
    @SerializedName("vip_end_time")
    @ColumnInfo(name = "expireTime")
    public String expireTimeVip;
    @SerializedName("expire_time")
    public String expireTimeToken;
    @SerializedName("out_uid")
    public String outUid;
    @SerializedName("kg_login")
    public String kgLogin;
    @SerializedName("kuid")
    public String kgUid;
    @SerializedName("ktoken")
    public String kgToken;
    @SerializedName("is_ktv_vip")
    public String isKtvVip;
    @SerializedName("ktv_vip_end_time")
    public String expireTimeKtv;

    public String getAvatar() {
        return avatar;
    }

    public String getExpireTimeKtv() {
        return expireTimeKtv;
    }

    public String getExpireTimeToken() {
        return expireTimeToken;
    }

    public String getExpireTimeVip() {
        return expireTimeVip;
    }

    public String getId() {
        return id;
    }

    public String getIsKtvVip() {
        return isKtvVip;
    }

    public int getIsVip() {
        return isVip;
    }

    // Returns "" when kgLogin is null or empty, so callers never get null here even though the
    // field itself may hold null.
    public String getKgLogin() {
        return TextUtils.isEmpty(kgLogin) ? "" : kgLogin;
    }

    public String getKgToken() {
        return kgToken;
    }

    public String getKgUid() {
        return kgUid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOutUid() {
        return outUid;
    }

    // Same guard as getKgLogin: a null or empty token comes back as "".
    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireTimeKtv(String expireTimeKtv) {
        this.expireTimeKtv = expireTimeKtv;
    }

    public void setExpireTimeToken(String expireTimeToken) {
        this.expireTimeToken = expireTimeToken;
    }

    public void setExpireTimeVip(String expireTimeVip) {
        this.expireTimeVip = expireTimeVip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsKtvVip(String isKtvVip) {
        this.isKtvVip = isKtvVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setKgLogin(String kgLogin) {
        this.kgLogin = kgLogin;
    }

    public void setKgToken(String kgToken) {
        this.kgToken = kgToken;
    }

    public void setKgUid(String kgUid) {
        this.kgUid = kgUid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOutUid(String outUid) {
        this.outUid = outUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isVip=" + isVip +
                ", expireTimeVip='" + expireTimeVip + '\'' +
                ", expireTimeToken='" + expireTimeToken + '\'' +
                ", outUid='" + outUid + '\'' +
                ", kgLogin='" + kgLogin + '\'' +
                ", kgUid='" + kgUid + '\'' +
                ", kgToken='" + kgToken + '\'' +
                ", isKtvVip='" + isKtvVip + '\'' +
                ", expireTimeKtv='" + expireTimeKtv + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every written field is a String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Changing the order or the set of fields here without the same change there makes every
        // later read take the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.openid);
        dest.writeString(this.token);
        dest.writeString(this.mobile);
        dest.writeInt(this.isVip);
        dest.writeString(this.expireTimeVip);
        dest.writeString(this.expireTimeToken);
        dest.writeString(this.outUid);
        dest.writeString(this.kgLogin);
        dest.writeString(this.kgUid);
        dest.writeString(this.kgToken);
        dest.writeString(this.isKtvVip);
        dest.writeString(this.expireTimeKtv);
    }

    // Every field other than id starts as null or 0 until a setter or Gson fills it.
    public UserBean(String id) {
        this.id = id;
    }

    @Override
    public UserBean clone() {
        UserBean user = new UserBean(this.id);
        user.setId(this.id);
        user.setName(this.name);
        user.setAvatar(this.avatar);
        user.setOpenid(this.openid);
        user.setToken(this.token);
        user.setMobile(this.mobile);
        user.setIsVip(this.isVip);
        user.setExpireTimeVip(this.expireTimeVip);
        user.setExpireTimeToken(this.expireTimeToken);
        user.setOutUid(this.outUid);
        user.setKgLogin(this.kgLogin);
        user.setKgUid(this.kgUid);
        user.setKgToken(this.kgToken);
        user.setIsKtvVip(this.isKtvVip);
        user.setExpireTimeKtv(this.expireTimeKtv);
        return user;
    }

    // Reads fields in exactly the order writeToParcel writes them; a string written as null reads
    // back as null.
    public UserBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.openid = in.readString();
        this.token = in.readString();
        this.mobile = in.readString();
        this.isVip = in.readInt();
        this.expireTimeVip = in.readString();
        this.expireTimeToken = in.readString();
        this.outUid = in.readString();
        this.kgLogin = in.readString();
        this.kgUid = in.readString();
        this.kgToken = in.readString();
        this.isKtvVip = in.readString();
        this.expireTimeKtv = in.readString();
    }

    // Parcelable requires this public static field named CREATOR; the framework uses it to rebuild
    // a UserBean from a Parcel and to allocate typed arrays.
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
