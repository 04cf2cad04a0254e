/*
 * Describes a music video as a row of the mv table keyed by mv_id, filled from JSON by Gson and
 * also Serializable. fromPage is @Ignore, so Room neither stores nor loads it, while Gson and Java
 * serialization still carry it. The getters and setters only read and write the public fields.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "mv")
public class MvBean implements Serializable {
    /**
     * mv_id is the non-null primary key, so a second MvBean with the same id collides with the
     * existing row.
     */
    @NonNull
    @PrimaryKey
    public String mv_id;
    /**
     * Fields without annotations keep their snake_case names both as Room columns and as Gson JSON
     * keys.
     */
    public String mv_name;
    public String mv_img;
    public String singer_name;
    public String singer_id;

    @ColumnInfo(name = "mv_enjoy")
    @SerializedName("mv_enjoy")
    public String mvEnjoy;

    /**
     * Not a column, so any value set here is gone after a round trip through the database.
     */
    @Ignore
    public String fromPage;

    public MvBean() {
    }

    public String getMv_id() {
        return mv_id;
    }

    public String getMv_name() {
        return mv_name;
    }

    public String getMv_img() {
        return mv_img;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getMvEnjoy() {
        return mvEnjoy;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setMv_id(String mv_id) {
        this.mv_id = mv_id;
    }

    public void setMv_name(String mv_name) {
        this.mv_name = mv_name;
    }

    public void setMv_img(String mv_img) {
        this.mv_img = mv_img;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public void setMvEnjoy(String mvEnjoy) {
        this.mvEnjoy = mvEnjoy;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Stored in column song_id and read from the same JSON key.
     */
    @ColumnInfo(name = "song_id")
    @SerializedName("song_id")
    public String songId;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    @ColumnInfo(name = "accompany_id")
    @SerializedName("accompany_id")
    public String accompanyId;

    public String getHasAcc() {
        return hasAcc;
    }

    public void setHasAcc(String hasAcc) {
        this.hasAcc = hasAcc;
    }

    @SerializedName("has_acc")
    public String hasAcc;

    /**
     * Likewise stored in column formSource but read from the JSON key form_source.
     */
    @SerializedName("form_source")
    public String formSource;

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    @Override
    public String toString() {
        // Debug string of the id, display fields and fromPage.
        return "MvBean{" +
                "mv_id='" + mv_id + '\'' +
                ", mv_name='" + mv_name + '\'' +
                ", mv_img='" + mv_img + '\'' +
                ", singer_name='" + singer_name + '\'' +
                ", singer_id='" + singer_id + '\'' +
                ", mvEnjoy='" + mvEnjoy + '\'' +
                ", fromPage='" + fromPage + '\'' +
                '}';
    }
}
