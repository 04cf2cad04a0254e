package com.zaltatro.common.player.kugouplayer;

/**
 * What a source handed to the player holds (audioType) and how much of it (ms) is buffered before
 * playback starts and at most.
 */
public class AudioTypeInfo {
    public int audioType;
    public int firstCacheSize;
    public int totalCacheSize;
}
