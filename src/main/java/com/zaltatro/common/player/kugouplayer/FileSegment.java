package com.zaltatro.common.player.kugouplayer;

/**
 * One recorded piece of a song: its file, whether it is accompaniment, where it lies in the song
 * (ms) and when the recording of it began.
 */
public class FileSegment {
    public String path;
    public boolean accompany;
    public long startms;
    public long endms;
    public long startrecordms;

    public FileSegment(String path) {
        this.path = path;
    }

    public FileSegment(String path, boolean accompany, long startms, long endms) {
        this(path, accompany, startms, endms, 0L);
    }

    public FileSegment(String path, boolean accompany, long startms, long endms, long startrecordms) {
        this.path = path;
        this.accompany = accompany;
        this.startms = startms;
        this.endms = endms;
        this.startrecordms = startrecordms;
    }
}
