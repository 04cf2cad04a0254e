/*
 * Describes one opus entry parsed by Gson from snake_case keys: its accompany id, album image, id
 * and name, a float score and float average score, a grade string, a duration, an isPrivate int
 * flag and a listen count. It implements Serializable so it can go through Java serialization
 * whole, and its accessors only read and write the public fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Opus implements Serializable {
    @SerializedName("accompany_id")
    public String accompanyId;
    @SerializedName("album_img")
    public String albumImg;
    @SerializedName("opus_id")
    public String opusId;
    @SerializedName("opus_name")
    public String opusName;
    /**
     * score, grade and duration have no annotation, so their JSON keys come from the field names
     * under Gson's naming policy.
     */
    public float score;
    /**
     * Stored as a float like score, so a response without "average_score" leaves it at 0.0.
     */
    @SerializedName("average_score")
    public float averageScore;
    public String grade;
    public int duration;
    /**
     * isPrivate is an int rather than a boolean, so the flag is tested by value, and a response
     * without the key leaves it at 0.
     */
    @SerializedName("is_private")
    public int isPrivate;
    @SerializedName("listen_num")
    public int listenNum;

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public String getOpusName() {
        return opusName;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    @Override
    public String toString() {
        return "Opus{" +
                "accompanyId='" + accompanyId + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", opusId='" + opusId + '\'' +
                ", opusName='" + opusName + '\'' +
                ", score=" + score +
                ", averageScore=" + averageScore +
                ", grade='" + grade + '\'' +
                ", duration=" + duration +
                ", isPrivate=" + isPrivate +
                ", listenNum=" + listenNum +
                '}';
    }
}
