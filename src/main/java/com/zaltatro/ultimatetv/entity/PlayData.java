/*
 * Builds one play record: the caller passes song id, duration, play time, api, source id, lvt,
 * play and media types, quality and try-play flag, while the constructor fills in the client IP
 * and user id itself. The user id comes from the current session through UserSessionManager,
 * falling back to "anonymous", and the client IP from UltimateTv.getClientIp(); both are read once
 * at construction. Gson maps the fields to snake_case keys such as song_id and client_ip, and sp
 * starts as "KG" because the constructor never sets it.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

import app.accompaniment.UserSessionManager;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.UltimateTv;

import java.io.Serializable;

public class PlayData  implements Serializable {

    /**
     * 当前KG固定传：KG
     */
    public String sp = "KG";

    /**
     * 歌曲ID
     */
    @SerializedName("song_id")
    public String songId;

    /**
     * 停留播放时长
     */
    public long duration;

    /**
     * 提交时间
     */
    @SerializedName("play_time")
    public long playTime;
    /**
     * 拉取播放URL的接口
     */
    public String api;

    /**
     * 播放来源ID
     */
    @SerializedName("source_id")
    public String sourceId;

    /**
     * lvt has no annotation, so its JSON key comes from the field name under Gson's naming policy.
     */
    public String lvt;

    /**
     * 当前用户IP
     */
    @SerializedName("client_ip")
    public String clientIp;

    /**
     * 用户ID
     */
    @SerializedName("userid")
    public String userId;

    /**
     * 播放类型
     */
    @SerializedName("play_type")
    public int playType;

    /**
     * 播放的音频品质
     */
    @SerializedName("play_quality")
    public String playQuality;

    /**
     * 媒体类型
     */
    @SerializedName("media_type")
    public int mediaType;

    /**
     * 是否试听
     */
    @SerializedName("try_play")
    public int tryPlay;

    /**
     * A record built with this constructor reads session and IP state at that moment, so one built
     * before a login keeps "anonymous" even after the user logs in.
     */
    public PlayData(String songId, long duration, long playTime, String api, String sourceId, String lvt, int playType, int mediaType, String playQuality, int tryPlay) {
        this.songId = songId;
        this.duration = duration;
        this.playTime = playTime;
        this.api = api;
        this.sourceId = sourceId;
        this.lvt = lvt;
        // Taken as a snapshot; a later IP change does not reach this record unless setClientIp is
        // called.
        this.clientIp = UltimateTv.getClientIp();
        // Falls back to "anonymous" both when no user is logged in and when the user's id is null
        // or empty, since TextUtils.isEmpty treats both as empty; the null check on
        // getCurrentUser() comes first so getUserId() is never called on null.
        if (UserSessionManager.getInstance().getCurrentUser()!=null&&!TextUtils.isEmpty(UserSessionManager.getInstance().getCurrentUser().getUserId())) {
            this.userId = UserSessionManager.getInstance().getCurrentUser().getUserId();
        }else{
            this.userId = "anonymous";
        }
        this.playType = playType;
        this.mediaType = mediaType;
        this.playQuality = playQuality;
        this.tryPlay = tryPlay;
    }

    public String getApi() {
        return api;
    }

    public String getClientIp() {
        return clientIp;
    }

    /**
     * duration and playTime are stored exactly as passed; the constructor applies no range or unit
     * check to them.
     */
    public long getDuration() {
        return duration;
    }

    public String getLvt() {
        return lvt;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayQuality() {
        return playQuality;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPlayType() {
        return playType;
    }

    public String getSongId() {
        return songId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSp() {
        return sp;
    }

    public int getTryPlay() {
        return tryPlay;
    }

    public String getUserId() {
        return userId;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(String lvt) {
        this.lvt = lvt;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayQuality(String playQuality) {
        this.playQuality = playQuality;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Replaces the "KG" default that the field initializer sets.
     */
    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setTryPlay(int tryPlay) {
        this.tryPlay = tryPlay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PlayData{" +
                "sp=='" + sp + '\'' +
                ", songId=='" + songId + '\'' +
                ", duration=" + duration +
                ", playTime=" + playTime +
                ", api='" + api + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", lvt='" + lvt + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", userId='" + userId + '\'' +
                ", playType=" + playType +
                ", mediaType=" + mediaType +
                ", playQuality='" + playQuality + '\'' +
                ", tryPlay=" + tryPlay +
                '}';
    }
}
