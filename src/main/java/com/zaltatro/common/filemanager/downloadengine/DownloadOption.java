package com.zaltatro.common.filemanager.downloadengine;

/**
 * How the engine is to fetch one file, worked out from the jobs that want it: the hash-source
 * policy (0 strongest .. 3), which kinds of job are waiting on it, and the share of the file that
 * may come from combined sources.
 */
public class DownloadOption {

    public int hashSourcePolicy;
    public boolean hasSecondaryJob;
    public boolean hasPrimaryJob;
    public boolean hasExclusiveJob;
    public boolean combineSource;
    public boolean limitSpeed;
    public long combineSourcePercent;

    public DownloadOption(int hashSourcePolicy, boolean hasSecondaryJob, boolean hasPrimaryJob,
                          boolean hasExclusiveJob, boolean combineSource, boolean limitSpeed,
                          long combineSourcePercent) {
        this.hashSourcePolicy = hashSourcePolicy;
        this.hasSecondaryJob = hasSecondaryJob;
        this.hasPrimaryJob = hasPrimaryJob;
        this.hasExclusiveJob = hasExclusiveJob;
        this.combineSource = combineSource;
        this.limitSpeed = limitSpeed;
        this.combineSourcePercent = combineSourcePercent;
    }

    public int getHashSourcePolicy() {
        return hashSourcePolicy;
    }

    public long getCombineSourcePercent() {
        return combineSourcePercent;
    }

    @Override
    public String toString() {
        return "DownloadOption{policy=" + hashSourcePolicy + ", primary=" + hasPrimaryJob + ", secondary="
                + hasSecondaryJob + ", exclusive=" + hasExclusiveJob + '}';
    }
}
