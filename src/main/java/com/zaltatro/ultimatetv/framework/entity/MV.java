package com.zaltatro.ultimatetv.framework.entity;

import app.player.model.ItemInfo;
import app.player.model.PlayItem;
import app.player.model.Quality;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.ultimatetv.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MV extends Media implements Serializable, Cloneable {
    /**
     * TYPE_UNKNOWN equals the initial mediaType of -1. These type ints and the QUALITY_* ints are
     * plain constants, separate from the Quality enum that the per-quality methods switch on.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int QUALITY_LOW = 1;
    public static final int QUALITY_STANDARD = 2;
    public static final int QUALITY_HIGH = 3;
    public static final int QUALITY_SUPER = 4;
    public static String DEFAULT_FORMAT = "mp4";
    /**
     * Java serialization compares this value when reading an MV back, so changing it makes objects
     * stored with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Rebuilds an MV by reading values in exactly the order writeToParcel writes them. A field
     * added, removed or moved on one side must be changed identically on the other, or every later
     * read shifts onto the wrong field and type.
     */
    public static final Parcelable.Creator<MV> CREATOR = new Parcelable.Creator<MV>() {
        @Override
        public MV createFromParcel(Parcel parcel) {
            // Starts with the same default name2 as the field initializer; the parcelled name2
            // read a few lines below replaces it.
            MV mv = new MV("未知来源");
            // The static setters store each value as read. Unlike the instance setFileName and
            // setTitle, they skip the file name encoding and the null-to-empty title rule, so
            // values come back exactly as they were written.
            MV.setMediaType(mv, parcel.readInt());
            MV.setFileName(mv, parcel.readString());
            MV.setArtist(mv, parcel.readString());
            MV.setName(mv, parcel.readString());
            MV.setUrl(mv, parcel.readString());
            MV.setCoverImage(mv, parcel.readString());
            MV.setAlbum(mv, parcel.readString());
            MV.setPath(mv, parcel.readString());
            MV.setWidth2(mv, parcel.readInt());
            MV.setHeight(mv, parcel.readInt());
            MV.setLevel(mv, parcel.readInt());
            MV.setName2(mv, parcel.readString());
            MV.setPriorityLevel(mv, parcel.readInt());
            MV.setFlags(mv, parcel.readInt());
            MV.setCodec(mv, parcel.readString());
            // level2 crosses the parcel as its int value, written with getValue and turned back
            // into a constant by Quality.fromValue.
            MV.setLevel2(mv, Quality.fromValue(parcel.readInt()));
            MV.setMd5(mv, parcel.readString());
            // bitRate and the two extra fields have no static setter, so they are assigned
            // directly.
            mv.bitRate = parcel.readInt();
            MV.setCreateTime(mv, parcel.readLong());
            MV.setSizeHigh(mv, parcel.readLong());
            MV.setHashLow(mv, parcel.readString());
            MV.setHashHd(mv, parcel.readString());
            // createStringArray is the counterpart of writeStringArray, and a null array written
            // on one side comes back as null on the other.
            MV.setFileUrls(mv, parcel.createStringArray());
            MV.setSizeSqHigh(mv, parcel.readLong());
            MV.setSampleRateSq(mv, parcel.readInt());
            MV.setHashHdValue(mv, parcel.readString());
            MV.setHashLowValue(mv, parcel.readString());
            MV.setUrlHd(mv, parcel.createStringArray());
            MV.setDurationSqValue(mv, parcel.readLong());
            MV.setBitrateSq(mv, parcel.readInt());
            MV.setUrlSq(mv, parcel.readString());
            MV.setLyricUrl(mv, parcel.readString());
            MV.setBackupUrls(mv, parcel.createStringArray());
            MV.setSizeSq(mv, parcel.readLong());
            MV.setBitrateHigh(mv, parcel.readInt());
            MV.setUrlHigh(mv, parcel.readString());
            MV.setUrlSd(mv, parcel.readString());
            MV.setUrlLow(mv, parcel.createStringArray());
            MV.setDurationSq(mv, parcel.readLong());
            MV.setHeightSq(mv, parcel.readInt());
            MV.setHashSq(mv, parcel.readString());
            MV.setHashHigh(mv, parcel.readString());
            MV.setImageUrls(mv, parcel.createStringArray());
            MV.setFileSizeSq(mv, parcel.readLong());
            MV.setSampleRate(mv, parcel.readInt());
            MV.setCoverUrl(mv, parcel.readString());
            MV.setHash(mv, parcel.readString());
            MV.setDuration(mv, parcel.readLong());
            MV.setTimestamp(mv, parcel.readLong());
            MV.setWidth(mv, parcel.readInt());
            MV.setFileType(mv, parcel.readInt());
            MV.setTitle(mv, parcel.readString());
            mv.extraUrl = parcel.readString();
            mv.extraText = parcel.readString();
            // The initiator travels as a nested Parcelable, read with Initiator's class loader.
            // Its contents are copied into the initiator object the new MV already holds; the
            // reference itself is not replaced.
            Initiator initiator = parcel.readParcelable(Initiator.class.getClassLoader());
            mv.initiator.copyFrom(initiator);
            MV.setShareUrl(mv, parcel.readString());
            MV.setHeightHd(mv, parcel.readInt());
            MV.setRotation(mv, parcel.readInt());
            return mv;
        }

        @Override
        public MV[] newArray(int size) {
            return new MV[size];
        }
    };

    /**
     * Fields that writeToParcel does not write, such as playCount, subtitles, favorite, tags,
     * quality, position, preload and mvId, come back from CREATOR with their declaration defaults.
     * After unparcelling, version is 2 and preload is false.
     */
    public int playCount;
    public ArrayList<PlayItem> subtitles;
    public int fileType;
    /**
     * Separate from the per-quality bitrates that getQualityBitrate reads; getCurrentBitrate never
     * returns this field.
     */
    public int bitRate;
    /**
     * A Boolean object rather than a primitive, so it can be null as well as true or false, and it
     * starts null.
     */
    public Boolean favorite;
    public String author;
    public boolean checked;
    public String publisher;
    /**
     * RQ's data sits in hashSq (hash), hashHigh (single url), imageUrls (url list), fileSizeSq
     * (size) and sampleRate (bitrate). The switches in getQualityHash, getQualityUrl,
     * getQualityUrls, getQualitySize and getQualityBitrate define this mapping.
     */
    public String hashSq;
    public String albumName;
    public String hashHigh;
    public int status;
    public String[] imageUrls;
    public String coverUrl;
    public long fileSizeSq;
    public long duration;
    public int sampleRate;
    public long timestamp;
    public int order;
    public int width;
    public int quality;
    public long updateTime;
    public String extraInfo;
    public boolean selected;
    public int errorType;
    public boolean downloaded;
    public int scaleMode;
    public boolean playing;
    public int channel;
    public String title;
    public boolean local;
    public String groupName;
    public String subTitle;
    public CharSequence tagline;
    public CharSequence displayDescription;
    public String shareUrl;
    public boolean cached;
    public String artistName;
    public String albumTitle;
    public long createTime;
    public String fileName;
    public long sizeHigh;
    public String artist;
    /**
     * LE's data sits in hashLow (hash), hashHd (single url), fileUrls (url list), sizeSqHigh
     * (size) and sampleRateSq (bitrate).
     */
    public String hashLow;
    public String name;
    public String hashHd;
    public String url;
    public String[] fileUrls;
    public String coverImage;
    public long sizeSqHigh;
    public String hash;
    public int sampleRateSq;
    public String album;
    /**
     * SD's data sits in hashHdValue (hash), hashLowValue (single url), urlHd (url list),
     * durationSqValue (size) and bitrateSq (bitrate).
     */
    public String hashHdValue;
    public String path;
    public String hashLowValue;
    public int width2;
    public String[] urlHd;
    public int height;
    public long durationSqValue;
    public int bitrateSq;
    public long fileSize;
    /**
     * HD's data sits in urlSq (hash), lyricUrl (single url), backupUrls (url list), sizeSq (size)
     * and bitrateHigh (bitrate).
     */
    public String urlSq;
    public int level;
    public String lyricUrl;
    public String label;
    public String[] backupUrls;
    public long publishTime;
    public long sizeSq;
    public String md5;
    public int bitrateHigh;
    /**
     * SQ's data sits in urlHigh (hash), urlSd (single url), urlLow (url list), durationSq (size)
     * and heightSq (bitrate).
     */
    public String urlHigh;
    public String urlSd;
    public String[] urlLow;
    public String codec;
    public long durationSq;
    public List<ItemInfo> tags;
    public int heightSq;
    public int heightHd;
    public CharSequence summary;
    public int rotation;
    public CharSequence description;
    public int playMode;
    /**
     * Stays -1, the value of TYPE_UNKNOWN, until a media type is set.
     */
    public int mediaType = -1;
    /**
     * Every new MV starts at 2, including one built by CREATOR, because version is not parcelled.
     */
    public int version = 2;
    public String name2 = "未知来源";
    public int priorityLevel = -1;
    /**
     * Also the fallback that getQualityBitrate returns for a quality with no bitrate field of its
     * own, such as UNKNOWN.
     */
    public int flags = 0;
    /**
     * The quality that the getCurrent* methods read. While it is null or UNKNOWN, each of those
     * methods first replaces it with resolveQuality(SD).
     */
    public Quality level2 = Quality.UNKNOWN;
    public int position = -1;
    public String extraUrl = null;
    public String extraText = null;
    public boolean preload = false;
    public long mvId;

    /**
     * The only constructor. It sets name2 alone, and every other field keeps its declared default
     * until a setter or CREATOR fills it.
     */
    public MV(String name2) {
        this.name2 = name2;
    }

    /**
     * Static setters take the target MV and return the value they stored, so a call also works as
     * an expression; CREATOR uses them to fill a fresh instance.
     */
    public static int setMediaType(MV mv, int mediaType) {
        mv.mediaType = mediaType;
        return mediaType;
    }

    public static int setLevel(MV mv, int level) {
        mv.level = level;
        return level;
    }

    public static int setPriorityLevel(MV mv, int priorityLevel) {
        mv.priorityLevel = priorityLevel;
        return priorityLevel;
    }

    public static int setFlags(MV mv, int flags) {
        mv.flags = flags;
        return flags;
    }

    public static String setHashLow(MV mv, String hashLow) {
        mv.hashLow = hashLow;
        return hashLow;
    }

    public static String setHashHd(MV mv, String hashHd) {
        mv.hashHd = hashHd;
        return hashHd;
    }

    public static String setArtist(MV mv, String artist) {
        mv.artist = artist;
        return artist;
    }

    public static String setHashHdValue(MV mv, String hashHdValue) {
        mv.hashHdValue = hashHdValue;
        return hashHdValue;
    }

    public static String setHashLowValue(MV mv, String hashLowValue) {
        mv.hashLowValue = hashLowValue;
        return hashLowValue;
    }

    public static String setUrlSq(MV mv, String urlSq) {
        mv.urlSq = urlSq;
        return urlSq;
    }

    public static String setLyricUrl(MV mv, String lyricUrl) {
        mv.lyricUrl = lyricUrl;
        return lyricUrl;
    }

    public static String setName(MV mv, String name) {
        mv.name = name;
        return name;
    }

    public static String setUrlHigh(MV mv, String urlHigh) {
        mv.urlHigh = urlHigh;
        return urlHigh;
    }

    public static String setUrlSd(MV mv, String urlSd) {
        mv.urlSd = urlSd;
        return urlSd;
    }

    public static String setHashSq(MV mv, String hashSq) {
        mv.hashSq = hashSq;
        return hashSq;
    }

    public static String setHashHigh(MV mv, String hashHigh) {
        mv.hashHigh = hashHigh;
        return hashHigh;
    }

    public static String setUrl(MV mv, String url) {
        mv.url = url;
        return url;
    }

    public static String setCoverUrl(MV mv, String coverUrl) {
        mv.coverUrl = coverUrl;
        return coverUrl;
    }

    public static String setHash(MV mv, String hash) {
        mv.hash = hash;
        return hash;
    }

    public static String setTitle(MV mv, String title) {
        mv.title = title;
        return title;
    }

    public static String setCoverImage(MV mv, String coverImage) {
        mv.coverImage = coverImage;
        return coverImage;
    }

    public static String setShareUrl(MV mv, String shareUrl) {
        mv.shareUrl = shareUrl;
        return shareUrl;
    }

    public static String setAlbum(MV mv, String album) {
        mv.album = album;
        return album;
    }

    public static String setPath(MV mv, String path) {
        mv.path = path;
        return path;
    }

    public void setUrlSd(String urlSd) {
        this.urlSd = urlSd;
    }

    public int getWidth2() {
        return width2;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getCodec() {
        return codec;
    }

    public String getUrl() {
        return url;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getLabel() {
        return label;
    }

    public long getDuration() {
        return duration;
    }

    public int getLevel() {
        return level;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String[] getFileUrls() {
        return fileUrls;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getSampleRateSq() {
        return sampleRateSq;
    }

    public int getHeightHd() {
        return heightHd;
    }

    /**
     * Lowercases on read, so getQualityHash, resolveQuality and mergeFrom all see the LE hash in
     * lower case whatever case was stored. A null hash stays null.
     */
    public String getHashLow() {
        String hashLow = this.hashLow;
        if (hashLow != null) {
            return hashLow.toLowerCase();
        }
        return null;
    }

    public int getBitRate() {
        return bitRate;
    }

    public long getSizeSqHigh() {
        return sizeSqHigh;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getHashHd() {
        return hashHd;
    }

    public boolean isLocal() {
        return local;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isPreload() {
        return preload;
    }

    public long getSizeHigh() {
        return sizeHigh;
    }

    public boolean isSelected() {
        return selected;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public ArrayList<PlayItem> getSubtitles() {
        return subtitles;
    }

    public boolean isCached() {
        return cached;
    }

    public List<ItemInfo> getTags() {
        return tags;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getVersion() {
        return version;
    }

    public int getFileType() {
        return fileType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public Quality getLevel2() {
        return level2;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * RQ's hash, lowercased on read like the other hash getters; the raw field keeps its original
     * case.
     */
    public String getHashSq() {
        String hashSq = this.hashSq;
        if (hashSq != null) {
            return hashSq.toLowerCase();
        }
        return null;
    }

    public long getFileSizeSq() {
        return fileSizeSq;
    }

    public String getHashHigh() {
        return hashHigh;
    }

    public String[] getUrlHd() {
        return urlHd;
    }

    public int getBitrateSq() {
        return bitrateSq;
    }

    /**
     * SD's hash, lowercased on read; a null field gives null rather than an empty string.
     */
    public String getHashHdValue() {
        String hashHdValue = this.hashHdValue;
        if (hashHdValue != null) {
            return hashHdValue.toLowerCase();
        }
        return null;
    }

    public long getDurationSqValue() {
        return durationSqValue;
    }

    public String getHashLowValue() {
        return hashLowValue;
    }

    public int getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public String getName2() {
        return name2;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String[] getUrlLow() {
        return urlLow;
    }

    public int getHeightSq() {
        return heightSq;
    }

    /**
     * Returns SQ's hash in lower case. The instance setUrlHigh and the parcel keep whatever case
     * was given.
     */
    public String getUrlHigh() {
        String urlHigh = this.urlHigh;
        if (urlHigh != null) {
            return urlHigh.toLowerCase();
        }
        return null;
    }

    public long getDurationSq() {
        return durationSq;
    }

    public String getUrlSd() {
        return urlSd;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Writes the raw fields rather than the lowercasing getters, so stored case survives the round
     * trip. The order here is the contract that CREATOR reads against.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeInt(mediaType);
        parcel.writeString(fileName);
        parcel.writeString(artist);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeString(coverImage);
        parcel.writeString(album);
        parcel.writeString(path);
        parcel.writeInt(width2);
        parcel.writeInt(height);
        parcel.writeInt(level);
        parcel.writeString(name2);
        parcel.writeInt(priorityLevel);
        parcel.writeInt(flags);
        parcel.writeString(codec);
        // Calls getValue on level2, so level2 must not be null when the MV is parcelled.
        parcel.writeInt(level2.getValue());
        parcel.writeString(md5);
        parcel.writeInt(bitRate);
        parcel.writeLong(createTime);
        parcel.writeLong(sizeHigh);
        parcel.writeString(hashLow);
        parcel.writeString(hashHd);
        parcel.writeStringArray(fileUrls);
        parcel.writeLong(sizeSqHigh);
        parcel.writeInt(sampleRateSq);
        parcel.writeString(hashHdValue);
        parcel.writeString(hashLowValue);
        parcel.writeStringArray(urlHd);
        parcel.writeLong(durationSqValue);
        parcel.writeInt(bitrateSq);
        parcel.writeString(urlSq);
        parcel.writeString(lyricUrl);
        parcel.writeStringArray(backupUrls);
        parcel.writeLong(sizeSq);
        parcel.writeInt(bitrateHigh);
        parcel.writeString(urlHigh);
        parcel.writeString(urlSd);
        parcel.writeStringArray(urlLow);
        parcel.writeLong(durationSq);
        parcel.writeInt(heightSq);
        parcel.writeString(hashSq);
        parcel.writeString(hashHigh);
        parcel.writeStringArray(imageUrls);
        parcel.writeLong(fileSizeSq);
        parcel.writeInt(sampleRate);
        parcel.writeString(coverUrl);
        parcel.writeString(hash);
        parcel.writeLong(duration);
        parcel.writeLong(timestamp);
        parcel.writeInt(width);
        parcel.writeInt(fileType);
        parcel.writeString(title);
        parcel.writeString(extraUrl);
        parcel.writeString(extraText);
        // writeParcelable records the initiator's class and then has it write itself with the same
        // flags; CREATOR reads it back at the matching position.
        parcel.writeParcelable(initiator, parcelableFlags);
        parcel.writeString(shareUrl);
        parcel.writeInt(heightHd);
        parcel.writeInt(rotation);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public int getQuality() {
        return quality;
    }

    public void setUrlHigh(String urlHigh) {
        this.urlHigh = urlHigh;
    }

    public String getMd5() {
        return md5;
    }

    public static String setFileName(MV mv, String fileName) {
        mv.fileName = fileName;
        return fileName;
    }

    public static String setName2(MV mv, String name2) {
        mv.name2 = name2;
        return name2;
    }

    public static String setCodec(MV mv, String codec) {
        mv.codec = codec;
        return codec;
    }

    public static String setMd5(MV mv, String md5) {
        mv.md5 = md5;
        return md5;
    }

    public static int setSampleRateSq(MV mv, int sampleRateSq) {
        mv.sampleRateSq = sampleRateSq;
        return sampleRateSq;
    }

    public static int setBitrateSq(MV mv, int bitrateSq) {
        mv.bitrateSq = bitrateSq;
        return bitrateSq;
    }

    public static int setBitrateHigh(MV mv, int bitrateHigh) {
        mv.bitrateHigh = bitrateHigh;
        return bitrateHigh;
    }

    public static int setHeightSq(MV mv, int heightSq) {
        mv.heightSq = heightSq;
        return heightSq;
    }

    public static int setSampleRate(MV mv, int sampleRate) {
        mv.sampleRate = sampleRate;
        return sampleRate;
    }

    public static int setWidth(MV mv, int width) {
        mv.width = width;
        return width;
    }

    public static int setFileType(MV mv, int fileType) {
        mv.fileType = fileType;
        return fileType;
    }

    public static int setHeightHd(MV mv, int heightHd) {
        mv.heightHd = heightHd;
        return heightHd;
    }

    public static int setRotation(MV mv, int rotation) {
        mv.rotation = rotation;
        return rotation;
    }

    public static int setWidth2(MV mv, int width2) {
        mv.width2 = width2;
        return width2;
    }

    public static int setHeight(MV mv, int height) {
        mv.height = height;
        return height;
    }

    public int getStatus() {
        return status;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    /**
     * Returns whatever super.clone produces, cast to MV. If that throws CloneNotSupportedException
     * the exception is dropped and null is returned, so callers have to handle a null result.
     */
    @Override
    public MV clone() {
        MV mv = null;
        try {
            mv = (MV) super.clone();
        } catch (CloneNotSupportedException e) {}
        return mv;
    }

    // Collects the non-empty hashes of every quality from LE up to RQ.
    public String[] getAvailableHashes() {
        List<String> list = new ArrayList<>();
        // Walks the integer values from LE's up to RQ's inclusive and turns each back into a
        // constant with Quality.fromValue. A value mapping to no handled constant yields null from
        // getQualityHash and is skipped. Example: with only the SD and RQ hashes set, the result
        // has two entries, both lowercased by their getters.
        for (int value = Quality.LE.getValue(); value <= Quality.RQ.getValue(); value++) {
            String hash = getQualityHash(Quality.fromValue(value));
            if (!TextUtils.isEmpty(hash)) {
                list.add(hash);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public void setTitle(String title) {
        // A null title becomes the empty string here, so after this setter getTitle never returns
        // null. The static setTitle and CREATOR do not apply this rule.
        this.title = title == null ? "" : title;
    }

    public String getPath() {
        return path;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    /**
     * Stores RQ's single url, the same field that setQualityUrl(RQ, ...) writes and
     * getQualityUrl(RQ) reads first.
     */
    public void setHashHigh(String hashHigh) {
        this.hashHigh = hashHigh;
    }

    public void setHashHdValue(String hashHdValue) {
        this.hashHdValue = hashHdValue;
    }

    public void setHashLowValue(String hashLowValue) {
        this.hashLowValue = hashLowValue;
    }

    /**
     * HD's hash, lowercased on read; null stays null.
     */
    public String getUrlSq() {
        String urlSq = this.urlSq;
        if (urlSq != null) {
            return urlSq.toLowerCase();
        }
        return null;
    }

    public long getSizeSq() {
        return sizeSq;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getRotation() {
        return rotation;
    }

    public static Quality setLevel2(MV mv, Quality level2) {
        mv.level2 = level2;
        return level2;
    }

    public static long setSizeHigh(MV mv, long sizeHigh) {
        mv.sizeHigh = sizeHigh;
        return sizeHigh;
    }

    public static long setSizeSqHigh(MV mv, long sizeSqHigh) {
        mv.sizeSqHigh = sizeSqHigh;
        return sizeSqHigh;
    }

    public static long setDurationSqValue(MV mv, long durationSqValue) {
        mv.durationSqValue = durationSqValue;
        return durationSqValue;
    }

    public static long setSizeSq(MV mv, long sizeSq) {
        mv.sizeSq = sizeSq;
        return sizeSq;
    }

    public static long setDurationSq(MV mv, long durationSq) {
        mv.durationSq = durationSq;
        return durationSq;
    }

    public static long setFileSizeSq(MV mv, long fileSizeSq) {
        mv.fileSizeSq = fileSizeSq;
        return fileSizeSq;
    }

    public static long setDuration(MV mv, long duration) {
        mv.duration = duration;
        return duration;
    }

    public static long setTimestamp(MV mv, long timestamp) {
        mv.timestamp = timestamp;
        return timestamp;
    }

    public void setDurationSqValue(long durationSqValue) {
        this.durationSqValue = durationSqValue;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setHashLow(String hashLow) {
        this.hashLow = hashLow;
    }

    public void setHashHd(String hashHd) {
        this.hashHd = hashHd;
    }

    public void setHeightSq(int heightSq) {
        this.heightSq = heightSq;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setHashSq(String hashSq) {
        this.hashSq = hashSq;
    }

    /**
     * Lowercases the stored artist on every read, while setArtist, mergeFrom and the parcel keep
     * the original case.
     */
    public String getArtist() {
        String artist = this.artist;
        if (artist != null) {
            return artist.toLowerCase();
        }
        return null;
    }

    public String[] getBackupUrls() {
        return backupUrls;
    }

    public int getBitrateHigh() {
        return bitrateHigh;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public static long setCreateTime(MV mv, long createTime) {
        mv.createTime = createTime;
        return createTime;
    }

    public static String[] setUrlHd(MV mv, String[] urlHd) {
        mv.urlHd = urlHd;
        return urlHd;
    }

    public static String[] setBackupUrls(MV mv, String[] backupUrls) {
        mv.backupUrls = backupUrls;
        return backupUrls;
    }

    public static String[] setUrlLow(MV mv, String[] urlLow) {
        mv.urlLow = urlLow;
        return urlLow;
    }

    public static String[] setImageUrls(MV mv, String[] imageUrls) {
        mv.imageUrls = imageUrls;
        return imageUrls;
    }

    public void setSizeHigh(long sizeHigh) {
        this.sizeHigh = sizeHigh;
    }

    public String getGroupName() {
        return groupName;
    }

    public CharSequence getTagline() {
        return tagline;
    }

    public void setFileSizeSq(long fileSizeSq) {
        this.fileSizeSq = fileSizeSq;
    }

    /**
     * Stores HD's hash as given; getUrlSq lowercases it only when it is read.
     */
    public void setUrlSq(String urlSq) {
        this.urlSq = urlSq;
    }

    public void setDurationSq(long durationSq) {
        this.durationSq = durationSq;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * Stores SD's bitrate, the value getQualityBitrate(SD) and getCurrentBitrate return when
     * level2 is SD.
     */
    public void setBitrateSq(int bitrateSq) {
        this.bitrateSq = bitrateSq;
    }

    public String getAuthor() {
        return author;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWidth2(int width2) {
        this.width2 = width2;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setHeightHd(int heightHd) {
        this.heightHd = heightHd;
    }

    public static String[] setFileUrls(MV mv, String[] fileUrls) {
        mv.fileUrls = fileUrls;
        return fileUrls;
    }

    public void setTagline(CharSequence tagline) {
        this.tagline = tagline;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public CharSequence getDisplayDescription() {
        return displayDescription;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Maps each quality to its size field: RQ fileSizeSq, SQ durationSq, HD sizeSq, SD
     * durationSqValue, LE sizeSqHigh. UNKNOWN gives 0, and a null quality throws
     * NullPointerException at the switch.
     */
    public long getQualitySize(Quality quality) {
        long size;
        switch (quality) {
            case RQ:
                size = getFileSizeSq();
                break;
            case SQ:
                size = getDurationSq();
                break;
            case HD:
                size = getSizeSq();
                break;
            case SD:
                size = getDurationSqValue();
                break;
            case LE:
                size = getSizeSqHigh();
                break;
            default:
                size = 0L;
                break;
        }
        return size;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSampleRateSq(int sampleRateSq) {
        this.sampleRateSq = sampleRateSq;
    }

    /**
     * Resolves level2 from SD on first use and stores the result, so later calls and the other
     * getCurrent* methods skip that step. Example: with level2 UNKNOWN and only hashLow set,
     * resolveQuality(SD) checks SD, then LE, picks LE, and this returns sampleRateSq. If no hash
     * is set, level2 stays UNKNOWN and flags is returned.
     */
    public int getCurrentBitrate() {
        // The local copy is only tested; the result is read from the field again, after it may
        // have been replaced.
        Quality level2 = this.level2;
        if (level2 == null || level2 == Quality.UNKNOWN) {
            this.level2 = resolveQuality(Quality.SD);
        }
        return getQualityBitrate(this.level2);
    }

    /**
     * Uses the same lazy resolution of level2 as getCurrentBitrate. Returns null when nothing
     * resolves, because getQualityHash has no hash for UNKNOWN.
     */
    public String getCurrentHash() {
        Quality level2 = this.level2;
        if (level2 == null || level2 == Quality.UNKNOWN) {
            this.level2 = resolveQuality(Quality.SD);
        }
        return getQualityHash(this.level2);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * After the same lazy resolution of level2, returns getQualityUrl, including its fallback to
     * the url list. The result is null while level2 stays UNKNOWN.
     */
    public String getCurrentUrl() {
        Quality level2 = this.level2;
        if (level2 == null || level2 == Quality.UNKNOWN) {
            this.level2 = resolveQuality(Quality.SD);
        }
        return getQualityUrl(this.level2);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHash() {
        return hash;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * This int quality is independent of level2, and none of the per-quality methods read it.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMvId(long mvId) {
        this.mvId = mvId;
    }

    public long getMvId() {
        return mvId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setFileUrls(String[] fileUrls) {
        this.fileUrls = fileUrls;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUrlLow(String[] urlLow) {
        this.urlLow = urlLow;
    }

    // Returns the url of the quality, falling back to the first non-empty entry of its url list.
    public String getQualityUrl(Quality quality) {
        String url;
        // Single urls per quality are RQ hashHigh, SQ urlSd, HD lyricUrl, SD hashLowValue and LE
        // hashHd, read through getters that do not change case.
        switch (quality) {
            case RQ:
                url = getHashHigh();
                break;
            case SQ:
                url = getUrlSd();
                break;
            case HD:
                url = getLyricUrl();
                break;
            case SD:
                url = getHashLowValue();
                break;
            case LE:
                url = getHashHd();
                break;
            default:
                url = null;
                break;
        }
        // The empty check covers both null and "", and either one triggers the list fallback.
        if (TextUtils.isEmpty(url)) {
            String[] urls = getQualityUrls(quality);
            if (urls != null && urls.length > 0) {
                // Example: for SD with hashLowValue null and urlHd {"", "b"}, the empty first
                // entry is skipped and "b" is returned.
                for (String candidate : urls) {
                    if (!TextUtils.isEmpty(candidate)) {
                        return candidate;
                    }
                }
                // Every entry was empty, so the original null or empty url is returned unchanged.
                return url;
            }
        }
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Uses the same lazy resolution of level2 as the other getCurrent* methods; the size is 0
     * while level2 stays UNKNOWN.
     */
    public long getCurrentSize() {
        Quality level2 = this.level2;
        if (level2 == null || level2 == Quality.UNKNOWN) {
            this.level2 = resolveQuality(Quality.SD);
        }
        return getQualitySize(this.level2);
    }

    public void setDisplayDescription(CharSequence displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setSizeSq(long sizeSq) {
        this.sizeSq = sizeSq;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSizeSqHigh(long sizeSqHigh) {
        this.sizeSqHigh = sizeSqHigh;
    }

    // Picks the requested quality if it has a hash, else the next lower one that has,
    // else the next higher one that has; UNKNOWN when none has a hash.
    public Quality resolveQuality(Quality quality) {
        // No case before LE has a break, so control falls through from the requested quality down
        // the chain RQ, SQ, HD, SD, LE, testing each hash getter in turn. A null quality throws
        // NullPointerException here.
        switch (quality) {
            case RQ:
                if (!TextUtils.isEmpty(getHashSq())) {
                    return Quality.RQ;
                }
            case SQ:
                if (!TextUtils.isEmpty(getUrlHigh())) {
                    return Quality.SQ;
                }
            case HD:
                if (!TextUtils.isEmpty(getUrlSq())) {
                    return Quality.HD;
                }
            case SD:
                if (!TextUtils.isEmpty(getHashHdValue())) {
                    return Quality.SD;
                }
            case LE:
                if (!TextUtils.isEmpty(getHashLow())) {
                    return Quality.LE;
                }
                break;
            default:
                break;
        }
        // The second pass runs the chain the other way, LE, SD, HD, SQ, RQ, again starting at the
        // requested quality. Example: asking for HD with only the RQ hash set fails HD, SD and LE
        // above, then fails HD and SQ here and returns RQ.
        switch (quality) {
            case LE:
                if (!TextUtils.isEmpty(getHashLow())) {
                    return Quality.LE;
                }
            case SD:
                if (!TextUtils.isEmpty(getHashHdValue())) {
                    return Quality.SD;
                }
            case HD:
                if (!TextUtils.isEmpty(getUrlSq())) {
                    return Quality.HD;
                }
            case SQ:
                if (!TextUtils.isEmpty(getUrlHigh())) {
                    return Quality.SQ;
                }
            case RQ:
                if (!TextUtils.isEmpty(getHashSq())) {
                    return Quality.RQ;
                }
                break;
            default:
                break;
        }
        // Reached for UNKNOWN, or when no hash in either direction is non-empty. Any other return
        // value always has a non-empty getQualityHash, because both methods use the same getters.
        return Quality.UNKNOWN;
    }

    /**
     * Setting null or UNKNOWN makes the next getCurrent* call resolve a quality again, starting
     * from SD.
     */
    public void setLevel2(Quality level2) {
        this.level2 = level2;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setBitrateHigh(int bitrateHigh) {
        this.bitrateHigh = bitrateHigh;
    }

    /**
     * Hashes per quality are RQ hashSq, SQ urlHigh, HD urlSq, SD hashHdValue and LE hashLow, all
     * read through lowercasing getters. The result is null for UNKNOWN or an unset field.
     */
    public String getQualityHash(Quality quality) {
        String hash;
        switch (quality) {
            case RQ:
                hash = getHashSq();
                break;
            case SQ:
                hash = getUrlHigh();
                break;
            case HD:
                hash = getUrlSq();
                break;
            case SD:
                hash = getHashHdValue();
                break;
            case LE:
                hash = getHashLow();
                break;
            default:
                hash = null;
                break;
        }
        return hash;
    }

    public void setUrlHd(String[] urlHd) {
        this.urlHd = urlHd;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setTags(List<ItemInfo> tags) {
        this.tags = tags;
    }

    // Falls back to flags for qualities without their own value.
    public int getQualityBitrate(Quality quality) {
        // value starts as flags and each listed quality overwrites it: RQ sampleRate, SQ heightSq,
        // HD bitrateHigh, SD bitrateSq, LE sampleRateSq. Example: UNKNOWN with flags 5 returns 5.
        int value = this.flags;
        switch (quality) {
            case RQ:
                value = getSampleRate();
                break;
            case SQ:
                value = getHeightSq();
                break;
            case HD:
                value = getBitrateHigh();
                break;
            case SD:
                value = getBitrateSq();
                break;
            case LE:
                value = getSampleRateSq();
                break;
            default:
                break;
        }
        return value;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setBackupUrls(String[] backupUrls) {
        this.backupUrls = backupUrls;
    }

    /**
     * Reads the same hash fields as getQualityHash, but returns "" instead of null for UNKNOWN and
     * for an unset or empty hash, so callers can concatenate the result without a null check.
     */
    public String getQualityHashOrEmpty(Quality quality) {
        switch (quality) {
            case RQ:
                if (!TextUtils.isEmpty(getHashSq())) {
                    return getHashSq();
                }
                break;
            case SQ:
                if (!TextUtils.isEmpty(getUrlHigh())) {
                    return getUrlHigh();
                }
                break;
            case HD:
                if (!TextUtils.isEmpty(getUrlSq())) {
                    return getUrlSq();
                }
                break;
            case SD:
                if (!TextUtils.isEmpty(getHashHdValue())) {
                    return getHashHdValue();
                }
                break;
            case LE:
                if (!TextUtils.isEmpty(getHashLow())) {
                    return getHashLow();
                }
                break;
            default:
                break;
        }
        return "";
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubtitles(ArrayList<PlayItem> subtitles) {
        this.subtitles = subtitles;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Writes the single-url field that getQualityUrl reads first for the same quality; UNKNOWN is
     * ignored. Storing null or "" makes getQualityUrl fall back to that quality's url list.
     */
    public void setQualityUrl(Quality quality, String url) {
        switch (quality) {
            case RQ:
                setHashHigh(url);
                break;
            case SQ:
                setUrlSd(url);
                break;
            case HD:
                setLyricUrl(url);
                break;
            case SD:
                setHashLowValue(url);
                break;
            case LE:
                setHashHd(url);
                break;
            default:
                break;
        }
    }

    public int getErrorType() {
        return errorType;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    // The file name is stored encoded.
    public void setFileName(String fileName) {
        // Only this instance setter encodes; the static setFileName and CREATOR store the name as
        // given, and getFileName returns the stored form.
        this.fileName = StringUtil.EncodeMvFileName(fileName);
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Stores the list that getQualityUrls returns and getQualityUrl falls back on: RQ imageUrls,
     * SQ urlLow, HD backupUrls, SD urlHd, LE fileUrls. The array reference is kept as given, and
     * UNKNOWN is ignored.
     */
    public void setQualityUrls(Quality quality, String[] urls) {
        switch (quality) {
            case RQ:
                setImageUrls(urls);
                break;
            case SQ:
                setUrlLow(urls);
                break;
            case HD:
                setBackupUrls(urls);
                break;
            case SD:
                setUrlHd(urls);
                break;
            case LE:
                setFileUrls(urls);
                break;
            default:
                break;
        }
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this MV too.
     * The result is null for UNKNOWN or when no list is set.
     */
    public String[] getQualityUrls(Quality quality) {
        switch (quality) {
            case RQ:
                {
                    return getImageUrls();
                }
            case SQ:
                {
                    return getUrlLow();
                }
            case HD:
                {
                    return getBackupUrls();
                }
            case SD:
                {
                    return getUrlHd();
                }
            case LE:
                {
                    return getFileUrls();
                }
            default:
                break;
        }
        return null;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    // Copies the per-quality data of the given MV; create time, file name, name and album only where missing here.
    public void mergeFrom(MV mv) {
        // mv must not be null. A create time of 0 or below counts as missing here and is taken
        // from mv.
        if (getCreateTime() <= 0L) {
            setCreateTime(mv.createTime);
        }
        // Values come through mv's getters, so hashLow, hashHdValue, urlSq, urlHigh and hashSq
        // arrive lowercased. These copies overwrite unconditionally, even when mv holds null or 0.
        // The url lists and level2 are not copied.
        setHashLow(mv.getHashLow());
        setSizeSqHigh(mv.getSizeSqHigh());
        setSampleRateSq(mv.getSampleRateSq());
        setHashHd(mv.getHashHd());
        setHashHdValue(mv.getHashHdValue());
        setDurationSqValue(mv.getDurationSqValue());
        setBitrateSq(mv.getBitrateSq());
        setHashLowValue(mv.getHashLowValue());
        setUrlSq(mv.getUrlSq());
        setSizeSq(mv.getSizeSq());
        setBitrateHigh(mv.getBitrateHigh());
        setLyricUrl(mv.getLyricUrl());
        setUrlHigh(mv.getUrlHigh());
        setDurationSq(mv.getDurationSq());
        setHeightSq(mv.getHeightSq());
        setUrlSd(mv.getUrlSd());
        setHashSq(mv.getHashSq());
        setFileSizeSq(mv.getFileSizeSq());
        setSampleRate(mv.getSampleRate());
        setHashHigh(mv.getHashHigh());
        // Goes through the instance setFileName, so mv's stored file name is passed to
        // StringUtil.EncodeMvFileName before it is kept.
        if (TextUtils.isEmpty(getFileName())) {
            setFileName(mv.getFileName());
        }
        if (TextUtils.isEmpty(getName())) {
            setName(mv.getName());
        }
        if (TextUtils.isEmpty(getAlbum())) {
            setAlbum(mv.getAlbum());
        }
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
