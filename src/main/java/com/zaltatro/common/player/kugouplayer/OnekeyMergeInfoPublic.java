package com.zaltatro.common.player.kugouplayer;

/**
 * The sources and settings of a one-key merge of a recording: accompaniment, corrected and
 * original voice, the file to write, the singer's feature file, the times left uncorrected, the
 * length (ms) and the voice delay (ms).
 */
public class OnekeyMergeInfoPublic {
    public String accpath;
    public String fixedVoicePath;
    public String originVoicePath;
    public String targetPath;
    public String usrfeatPath;
    public float[] nofixTimes;
    public int totalTime;
    public long delayMs;
    public int isNew;
}
