package com.zaltatro.common.player.kugouplayer;

/**
 * Parameters of MediaUtils.startOneKeyFix, read by the native library: the same values the
 * overload taking strings receives.
 */
public class OneKeyFixParam {
    public String recordfile;
    public String basepath;
    public String semitones;
    public String recordPartPath;
    public String noisetype;
    public String tunedparam;
    public String tempfile;
    public String logfile;
    public int channelNumber;
}
