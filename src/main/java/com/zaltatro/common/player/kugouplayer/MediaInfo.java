/*
 * Holds video stream facts (duration, bitrate, size, H.264 profile and level) read through native
 * calls, with per-path results kept in MediaInfoCache. getMvMediaInfo looks up the cache first. On
 * a miss it loads the native library, reads a key-value map, fills the fields, converts the
 * profile and caches the result. getMvProfile reads only the profile and never touches the cache.
 * Both return a failure value, null or 0, when the library fails to load.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Map;

public class MediaInfo {

    public Long duration = 0L;
    public Integer bitrate = 0;
    public Integer width = 0;
    public Integer height = 0;
    public Integer profile = 0;
    public Integer level = 0;

    /**
     * These mirror FFmpeg's H.264 profile numbers and are the inputs
     * convertProfileH264toMediaCodec recognises.
     */
    public static final int FF_PROFILE_H264_BASELINE    = 66;               ///< FF_PROFILE_H264_BASELINE
    public static final int FF_PROFILE_H264_EXTENDED	=  88;
    public static final int FF_PROFILE_H264_MAIN        =  77;               ///< FF_PROFILE_H264_MAIN
    public static final int FF_PROFILE_H264_HIGH        = 100;               ///< FF_PROFILE_H264_HIGH

    public static final int FF_PROFILE_H264_HIGH_10           =  110;
    public static final int FF_PROFILE_H264_HIGH_422	      =  122;
    public static final int FF_PROFILE_H264_HIGH_444          =  144;

    /**
     * Set in the constructor from LibraryManager.loadLibrary; the native methods are only called
     * after it reads true.
     */
    public Boolean mLoadSuccess = false;

    public MediaInfo() {
        mLoadSuccess = LibraryManager.loadLibrary();
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "duration=" + duration +
                ", bitrate=" + bitrate +
                ", width=" + width +
                ", height=" + height +
                ", profile=" + profile +
                ", level=" + level +
                ", mLoadSuccess=" + mLoadSuccess +
                '}';
    }

    public static MediaInfo getMvMediaInfo(String path) {
        MediaInfo mediainfo = MediaInfoCache.getInstance().get(path);
        if (mediainfo != null) {
            return mediainfo;
        }

        mediainfo = new MediaInfo();
        if (!mediainfo.mLoadSuccess) {
            return null;
        }

        Map<String, Object> info = mediainfo.getMVInfo(path);
        if (info == null) {
            return null;
        }
        // Each value is cast to Long or Integer, so the native map must hold those boxed types
        // under exactly these keys.
        mediainfo.duration = ((Long) info.get("duration")).longValue();
        mediainfo.bitrate = ((Integer) info.get("bitrate")).intValue();
        mediainfo.width = ((Integer) info.get("width")).intValue();
        mediainfo.height = ((Integer) info.get("height")).intValue();
        mediainfo.profile = ((Integer) info.get("profile")).intValue();
        mediainfo.level = ((Integer) info.get("level")).intValue();

        // The stored profile is replaced by its converted value, so cached entries hold the
        // codec-style number, not the raw one; for example, raw 100 is stored as 8.
        final int profile = convertProfileH264toMediaCodec(mediainfo.profile);
        if (KGLog.DEBUG) {
            KGLog.i("MediaInfo", "MediaUtils getMVMediaInfo profile:" + mediainfo.profile + ":" + profile);
        }
        mediainfo.profile = profile;
        MediaInfoCache.getInstance().cache(path, mediainfo);
        return mediainfo;
    }

    @SuppressLint("InlinedApi")
    public static int convertProfileH264toMediaCodec(final int p) {
       int profile = p;
        // Values of 256 or more are reduced modulo 256 before matching. For example, 578 becomes
        // 66, the baseline value, and maps to 1.
        if (profile >= 256) {
            profile %= 256;
        }
        // Stays 0 for any profile not listed below, after a debug warning.
        int codecProfile = 0;
        // Outputs are the powers of two from 1 to 64, matching Android's
        // MediaCodecInfo.CodecProfileLevel AVC profile constants.
        switch (profile) {
            case FF_PROFILE_H264_BASELINE:
                codecProfile = 1;
                break;
            case FF_PROFILE_H264_MAIN:
                codecProfile = 2;
                break;
            case FF_PROFILE_H264_EXTENDED:
                codecProfile = 4;
                break;
            case FF_PROFILE_H264_HIGH:
                codecProfile = 8;
                break;
            case FF_PROFILE_H264_HIGH_10:
                codecProfile = 16;
                break;
            case FF_PROFILE_H264_HIGH_422:
                codecProfile = 32;
                break;
            case FF_PROFILE_H264_HIGH_444:
                codecProfile = 64;
               break;
            default:
                if (KGLog.DEBUG) {
                    KGLog.w("MediaInfo", "MediaUtils getMvProfile invalid profile:" + profile);
                }
        }

        if (KGLog.DEBUG) {
            KGLog.i("MediaInfo", "MediaUtils getMVProfile profile:" + profile + ":" + codecProfile);
        }
        return codecProfile;
    }

    @SuppressLint("InlinedApi")
    public static int getMvProfile(String path){
        MediaInfo mediainfo = new MediaInfo();
        if (!mediainfo.mLoadSuccess) {
            return 0;
        }

        int profile = mediainfo.getMVProfile(path);
        return convertProfileH264toMediaCodec(profile);
    }

    private final native Map<String, Object> getMVInfo(String path);
    private native int getMVProfile(String path);
}
