/*
 * Stores one account's session as a Room row keyed by userId: credentials from UserAuth, profile
 * and VIP data from UserInfo, KSing membership, and Kugou credentials. An instance is filled in
 * stages. The constructor or setUserAuth sets the credentials, then add, addKsingMember and
 * addKugouUser merge in the other sources, and a later call overwrites any fields an earlier one
 * set. getUserAuth rebuilds a UserAuth only while userId and token are both non-empty. Parcelable
 * writes the fields in a fixed order, and the private Parcel constructor reads them back in that
 * same order.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.data.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;

/**
 * 用户表.
 */
@Entity
public class User implements Parcelable {
    /**
     * Row key. add and addKsingMember both overwrite it, so merging data that carries another id
     * changes which row the object maps to.
     */
    @NonNull
    @PrimaryKey
    public String userId;
    public String token;
    /**
     * Copied as is from UserAuth; isTokenValid and getUserAuth never compare it with the current
     * time.
     */
    public long expireTime;

    /**
     * Still written to and read from the Parcel, so it keeps its slot in the parcel layout.
     */
    @Deprecated
    public boolean isLogin;
    public String avatar;
    public String nickName;
    public boolean isVip;
    public String vipEndTime;
    public String carVipEndTime;
    public String svipEndTime;
    public String kugouUserId;
    public String kugouToken;
    /**
     * Separate from isVip; only addKsingMember and setVipForKSing set it.
     */
    public boolean isVipForKSing;
    public String vipEndTimeForKSing;


    public User() {
    }

    /**
     * Sets only the three credential fields; profile, VIP and Kugou fields keep their defaults
     * until the add methods run.
     */
    public User(UserAuth auth) {
        this.userId = auth.getUserId();
        this.token = auth.getToken();
        this.expireTime = auth.getExpireTime();
    }

    /**
     * Leaves token and expireTime alone, so the stored credentials survive a profile refresh.
     * avatar and nickName are shared with addKsingMember, so whichever runs last wins.
     */
    public void add(UserInfo userInfo) {
        this.userId = userInfo.getUserId();
        this.avatar = userInfo.getAvatar();
        this.nickName = userInfo.getNickName();
        this.isVip = userInfo.isVip();
        this.vipEndTime = userInfo.getVipEndTime();
        this.carVipEndTime = userInfo.getCarVipEndTime();
        this.svipEndTime = userInfo.getSvipEndTime();
    }

    /**
     * 加入KSing会员信息
     */
    public void addKsingMember(KsingMember ksingMember) {
        this.userId = ksingMember.getUserId();
        this.avatar = ksingMember.getAvatar();
        this.nickName = ksingMember.getNickName();
        // Any non-zero value counts as VIP; for example, 2 gives true and 0 gives false.
        this.isVipForKSing = ksingMember.getIsVip() != 0;
        this.vipEndTimeForKSing = ksingMember.getVipEndTime();
    }

    /**
     * Touches only the two Kugou fields, so userId and the main token stay as they were.
     */
    public void addKugouUser(KugouUser kugouUser) {
        this.kugouUserId = kugouUser.getKugouUserId();
        this.kugouToken = kugouUser.getKugouToken();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getKugouToken() {
        return kugouToken;
    }

    public String getKugouUserId() {
        return kugouUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns null when userId or token is empty, otherwise a new UserAuth built from the stored
     * values, whatever expireTime holds.
     */
    public UserAuth getUserAuth() {
        if (!isTokenValid()) {
            return null;
        }
        UserAuth userAuth = new UserAuth();
        userAuth.setUserId(userId);
        userAuth.setToken(token);
        userAuth.setExpireTime(expireTime);
        return userAuth;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public String getVipEndTimeForKSing() {
        return vipEndTimeForKSing;
    }

    @Deprecated
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Checks only that both strings are non-empty; it does not check expiry.
     */
    public boolean isTokenValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isVipForKSing() {
        return isVipForKSing;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setKugouToken(String kugouToken) {
        this.kugouToken = kugouToken;
    }

    public void setKugouUserId(String kugouUserId) {
        this.kugouUserId = kugouUserId;
    }

    @Deprecated
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Same assignments as the UserAuth constructor, applied to an existing instance; the other
     * fields are kept.
     */
    public void setUserAuth(UserAuth auth) {
        this.userId = auth.getUserId();
        this.token = auth.getToken();
        this.expireTime = auth.getExpireTime();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipEndTimeForKSing(String vipEndTimeForKSing) {
        this.vipEndTimeForKSing = vipEndTimeForKSing;
    }

    public void setVipForKSing(boolean vipForKSing) {
        isVipForKSing = vipForKSing;
    }

    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", expireTime=" + expireTime +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", carVipEndTime='" + carVipEndTime + '\'' +
                ", svipEndTime='" + svipEndTime + '\'' +
                ", kugouUserId='" + kugouUserId + '\'' +
                ", kugouToken='" + kugouToken + '\'' +
                ", isVipForKSing=" + isVipForKSing +
                ", vipEndTimeForKSing='" + vipEndTimeForKSing + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.token);
        dest.writeLong(this.expireTime);
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipEndTime);
        dest.writeString(this.carVipEndTime);
        dest.writeString(this.svipEndTime);
        dest.writeString(this.kugouUserId);
        dest.writeString(this.kugouToken);
        dest.writeByte(this.isVipForKSing ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipEndTimeForKSing);
    }

    /**
     * Reads in the same order as writeToParcel. isLogin tests != 0 while the other flags test ==
     * 1; since the writer only emits 0 or 1, both give the same result.
     */
    private User(Parcel in) {
        this.userId = in.readString();
        this.token = in.readString();
        this.expireTime = in.readLong();
        this.isLogin = in.readByte() != 0;
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.isVip = in.readByte() == 1;
        this.vipEndTime = in.readString();
        this.carVipEndTime = in.readString();
        this.svipEndTime = in.readString();
        this.kugouUserId = in.readString();
        this.kugouToken = in.readString();
        this.isVipForKSing = in.readByte() == 1;
        this.vipEndTimeForKSing = in.readString();
    }

    /**
     * Parcelable needs this to rebuild instances: createFromParcel goes through the private
     * constructor, and newArray makes typed arrays of the given size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
