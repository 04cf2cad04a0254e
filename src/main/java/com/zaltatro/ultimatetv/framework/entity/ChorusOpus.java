/*
 * A chorus recording's details, kept in public fields, each with a getter and a setter, that can
 * travel between Android components as a Parcelable. writeToParcel writes every field in
 * declaration order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in exactly that order and with the same primitive types. Nothing here computes or validates
 * values; the class only stores and transports them, and the meaning of numeric codes such as
 * status, privacy or flag is not defined here.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChorusOpus implements Parcelable {
    /**
     * The field types fix the Parcel layout: startTime, updateTime and expireTime are longs
     * written with writeLong, the other numbers are ints and the text fields are Strings.
     */
    public int chorusType;
    public long startTime;
    public String title;
    public String nickname;
    public String avatarUrl;
    /**
     * An int, so the largest size it can hold is 2,147,483,647.
     */
    public int fileSize;
    public String playUrl;
    public int duration;
    public int status;
    public long updateTime;
    public int joinCount;
    public int capacity;
    public int privacy;
    public String lyricUrl;
    public int score;
    public String shareUrl;
    public long expireTime;
    public String description;
    public int likeCount;
    public int commentCount;
    public int viewCount;
    public int rank;
    public int level;
    public int sortOrder;
    public String tag;
    public int flag;
    public String opusUrl;
    public String extraInfo;

    public String getPlayUrl() {
        return playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setChorusType(int chorusType) {
        this.chorusType = chorusType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getChorusType() {
        return chorusType;
    }

    public void setOpusUrl(String opusUrl) {
        this.opusUrl = opusUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getNickname() {
        return nickname;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDescription() {
        return description;
    }

    public int getPrivacy() {
        return privacy;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getTag() {
        return tag;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The order here is the wire format, so a new field must go in at the same position both in
     * this method and in the Parcel constructor. Writing a long with writeInt, or swapping two
     * lines, shifts every value read after it. For example, reading startTime with readInt would
     * leave the reader out of step for title and every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chorusType);
        dest.writeLong(startTime);
        // writeString accepts null and readString returns null for it, so unset text fields come
        // back as null.
        dest.writeString(title);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(fileSize);
        dest.writeString(playUrl);
        dest.writeInt(duration);
        dest.writeInt(status);
        dest.writeLong(updateTime);
        dest.writeInt(joinCount);
        dest.writeInt(capacity);
        dest.writeInt(privacy);
        dest.writeString(lyricUrl);
        dest.writeInt(score);
        dest.writeString(shareUrl);
        dest.writeLong(expireTime);
        dest.writeString(description);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(viewCount);
        dest.writeInt(rank);
        dest.writeInt(level);
        dest.writeInt(sortOrder);
        dest.writeString(tag);
        dest.writeInt(flag);
        dest.writeString(opusUrl);
        dest.writeString(extraInfo);
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFlag() {
        return flag;
    }

    public String getOpusUrl() {
        return opusUrl;
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild instances; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<ChorusOpus> CREATOR = new Creator<ChorusOpus>() {
        @Override
        public ChorusOpus createFromParcel(Parcel source) {
            return new ChorusOpus(source);
        }

        @Override
        public ChorusOpus[] newArray(int size) {
            return new ChorusOpus[size];
        }
    };

    /**
     * Leaves every field at its default, 0 or null, for callers that fill it through setters.
     */
    public ChorusOpus() {
    }

    /**
     * Reads the fields in the exact order and types writeToParcel wrote them. The Parcel must come
     * from that method, because nothing here checks the data.
     */
    public ChorusOpus(Parcel source) {
        this.chorusType = source.readInt();
        this.startTime = source.readLong();
        this.title = source.readString();
        this.nickname = source.readString();
        this.avatarUrl = source.readString();
        this.fileSize = source.readInt();
        this.playUrl = source.readString();
        this.duration = source.readInt();
        this.status = source.readInt();
        this.updateTime = source.readLong();
        this.joinCount = source.readInt();
        this.capacity = source.readInt();
        this.privacy = source.readInt();
        this.lyricUrl = source.readString();
        this.score = source.readInt();
        this.shareUrl = source.readString();
        this.expireTime = source.readLong();
        this.description = source.readString();
        this.likeCount = source.readInt();
        this.commentCount = source.readInt();
        this.viewCount = source.readInt();
        this.rank = source.readInt();
        this.level = source.readInt();
        this.sortOrder = source.readInt();
        this.tag = source.readString();
        this.flag = source.readInt();
        this.opusUrl = source.readString();
        this.extraInfo = source.readString();
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLevel() {
        return level;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRank() {
        return rank;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
