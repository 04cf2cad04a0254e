/*
 * Describes one MV entry as parsed by Gson from snake_case JSON keys: its id, name and cover, the
 * linked song, singer and accompany ids, an intro, an integer offset, source fields, an author
 * name and a list of Tags. Tags is an inner class holding a tag id, name, publish flag and parent
 * tag id, so each tag can point at its parent through parentId. Both classes implement
 * Serializable, so an Mv can go through Java serialization whole.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * MV
 */
public class Mv implements Serializable {
    /**
     * Static fields are skipped by Gson's default exclusions and by Java serialization, so this
     * log tag appears neither in JSON nor in a serialized Mv.
     */
    public static final String TAG = Mv.class.getSimpleName();

    /**
     * MV ID
     */
    @SerializedName("mv_id")
    public String mvId;
    /**
     * MV名称
     */
    @SerializedName("mv_name")
    public String mvName;
    /**
     * MV封面
     */
    @SerializedName("mv_img")
    public String mvImg;
    /**
     * 歌曲ID
     */
    @SerializedName("song_id")
    public String songId;
    /**
     * 歌手ID
     */
    @SerializedName("singer_id")
    public String singerId;
    /**
     * 歌手
     */
    @SerializedName("singer_name")
    public String singerName;
    /**
     * 伴奏ID
     */
    @SerializedName("accompany_id")
    public String accompanyId;
    /**
     * 简介
     */
    public String intro;
    /**
     * 偏移量
     */
    public int offset;
    /**
     * 来源
     */
    @SerializedName("formSource")
    public String formSource;
    /**
     * 来源ID
     */
    @SerializedName("from_source_id")
    public String fromSourceId;
    /**
     * 创作人
     */
    @SerializedName("author_name")
    public String authorName;
    /**
     * 标签
     */
    @SerializedName("tags")
    public List<Mv.Tags> tagsList;

    /**
     * The accessors only read and write the public fields; Gson bypasses them, so logic added here
     * would not run during parsing.
     */
    public String getAccompanyId() {
        return accompanyId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getFormSource() {
        return formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Ids are kept as strings, so a JSON id given as text or as a number both parse, and
     * comparisons must use equals rather than ==.
     */
    public String getMvId() {
        return mvId;
    }

    public String getMvImg() {
        return mvImg;
    }

    public String getMvName() {
        return mvName;
    }

    public int getOffset() {
        return offset;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    /**
     * May be null when the "tags" key is absent; its elements are the inner Tags class.
     */
    public List<Tags> getTagsList() {
        return tagsList;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setTagsList(List<Tags> tagsList) {
        this.tagsList = tagsList;
    }

    @Override
    public String toString() {
        return "Mv{" +
                "mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", mvImg='" + mvImg + '\'' +
                ", songId=" + songId +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", accompanyId='" + accompanyId + '\'' +
                ", intro='" + intro + '\'' +
                ", offset=" + offset +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", tagsList=" + tagsList +
                '}';
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing Mv instance, and Java
     * serialization of a Tags also writes out the Mv it refers to.
     */
    public class Tags implements Serializable {
        /**
         * 标签ID
         */
        @SerializedName("tag_id")
        public String tagId;
        /**
         * 标签名
         */
        @SerializedName("tag_name")
        public String tagName;
        /**
         * 是否发布
         */
        @SerializedName("is_publish")
        public String isPublish;
        /**
         * 所属上级标签ID
         */
        @SerializedName("parent_id")
        public String parentId;

        /**
         * isPublish is a String rather than a boolean, so the flag has to be compared as text.
         */
        public String getIsPublish() {
            return isPublish;
        }

        public String getParentId() {
            return parentId;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setIsPublish(String isPublish) {
            this.isPublish = isPublish;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "Tags{" +
                    "tagId='" + tagId + '\'' +
                    ", tagName='" + tagName + '\'' +
                    ", isPublish='" + isPublish + '\'' +
                    ", parentId='" + parentId + '\'' +
                    '}';
        }
    }
}
