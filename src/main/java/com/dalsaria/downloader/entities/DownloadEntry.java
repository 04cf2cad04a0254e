/*
 * Mutable, serializable record of a single download: its id, source URLs, byte counts, status and
 * pause, cancel and visibility flags. Identity comes from id alone, so progress updates never
 * change how an entry compares or hashes.
 */
package com.dalsaria.downloader.entities;

import java.io.Serializable;

public class DownloadEntry implements Serializable, Cloneable {
    public String id;
    public String name;
    public String url;
    public String reurl;
    public String reurl2;
    public String tempurl;

    /**
     * Byte counters start at zero. The six-argument constructor sets totalLength but leaves
     * currentLength at zero.
     */
    public int currentLength = 0;
    public int totalLength = 0;
    public int streamLength;

    /**
     * New entries start idle, not paused, not cancelled and visible until a caller changes these
     * flags.
     */
    public DownloadStatus status = DownloadStatus.idle;
    public boolean isSupportRange;
    public int percent;
    public double progress;
    public String packName;
    public String icon;
    public String filePath;

    public boolean isPaused = false;
    public boolean isCannceled =false;
    public boolean isVisiable = true;
    public String md5v;
    public int trytimes;
    public boolean isShowSpaceError;


    public DownloadEntry() {
    }

    /**
     * Sets only id, the three URLs, md5v and totalLength. Name, paths, status and progress fields
     * keep their defaults.
     */
    public DownloadEntry(String id, String url, String reurl, String reurl2, String md5v, int totalLength) {
        this.url = url;
        this.id = id;
        this.totalLength = totalLength;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.md5v = md5v;
    }


    /**
     * Shallow copy through Object.clone, allowed because the class implements Cloneable. String
     * fields are shared, which is harmless since strings are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * Two entries are equal when their ids match, whatever their progress or status. The
     * receiver's id must be set, or dereferencing it throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadEntry)) {
            return false;
        }
        return id.equals(((DownloadEntry) obj).id);
    }

    /**
     * Hashes by id only, consistent with equals, so an entry keeps its place in a hash map while
     * its progress fields change. Requires a non-null id.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Lists most fields, but leaves out filePath, isCannceled and isVisiable.
     */
    @Override
    public String toString() {
        return "DownloadEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", reurl='" + reurl + '\'' +
                ", reurl2='" + reurl2 + '\'' +
                ", tempurl='" + tempurl + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", streamLength=" + streamLength +
                ", status=" + status +
                ", isSupportRange=" + isSupportRange +
                ", percent=" + percent +
                ", progress=" + progress +
                ", packName='" + packName + '\'' +
                ", icon='" + icon + '\'' +
                ", isPaused=" + isPaused +
                ", md5v='" + md5v + '\'' +
                ", trytimes=" + trytimes +
                ", isShowSpaceError=" + isShowSpaceError +
                '}';
    }
}
