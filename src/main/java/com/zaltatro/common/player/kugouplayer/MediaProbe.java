/*
 * Probes an audio source through native code at construction, from either a path or a numeric
 * handle, and exposes the result as public fields. The path constructor loads the native library,
 * rejects paths whose header matches headerMagic, calls probe, and on success decodes the raw tag
 * byte arrays as GBK into the matching String fields. An exception or a failed library load leaves
 * mMediaProbeState at its failure value, and the String tags stay null.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class MediaProbe {
    public static final String TAG = "KugouPlayer/MediaProbe";

    /**
     * Sample format codes mirror FFmpeg's AVSampleFormat numbering; mSample_fmt starts at -1,
     * which is AV_SAMPLE_FMT_NONE.
     */
    public static final int AV_SAMPLE_FMT_NONE = -1;
    public static final int AV_SAMPLE_FMT_U8 = 0;
    public static final int AV_SAMPLE_FMT_S16 = 1;
    public static final int AV_SAMPLE_FMT_S32 = 2;
    public static final int AV_SAMPLE_FMT_FLT = 3;
    public static final int AV_SAMPLE_FMT_DBL = 4;
    public static final int AV_SAMPLE_FMT_U8P = 5;
    public static final int AV_SAMPLE_FMT_S16P = 6;
    public static final int AV_SAMPLE_FMT_S32P = 7;
    public static final int AV_SAMPLE_FMT_FLTP = 8;
    public static final int AV_SAMPLE_FMT_DBLP = 9;
    public static final int AV_SAMPLE_FMT_NB = 10;

    /**
     * Starts as MediaProbe_File_Analysis_Fail, so the state reads as a failure unless probe or the
     * blacklist sets another value.
     */
    public int mMediaProbeState = MediaProbe_File_Analysis_Fail;
    /**
     * MediaProbe_NO_SUCH_FILE and MediaProbe_Not_Auido_Stream are never assigned by the Java code
     * here, so they can only arrive as the result of probe.
     */
    public static final int MediaProbe_Success = 0;
    public static final int MediaProbe_NO_SUCH_FILE = 1;
    public static final int MediaProbe_File_Analysis_Fail = 2;
    public static final int MediaProbe_Not_Auido_Stream = 3;

    public static final byte[] headerMagic = {0x55, 0x6E, 0x69,0x74,0x79,0x46,0x53}; // UnityFS

    /**
     * Each String tag pairs with the byte array of the same name. No Java code here assigns the
     * arrays, so they hold only what the native probe stores, and the Strings are derived from
     * them after success.
     */
    public String mArtist = null;
    public byte[] _artist = null;
    public String mTitle = null;
    public byte[] _title = null;
    public String mAlbum = null;
    public byte[] _album = null;
    public String mGenre = null;
    public byte[] _genre = null;
    public String mComment = null;
    public byte[] _comment = null;
    public String mCopyright = null;
    public byte[] _copyright = null;
    public String mMimetype = null;
    public byte[] _mimetype = null;

    public long mDuration = 0;
    public int mBitrate = 0;
    public int mSampleRate = 0;
    public int mChannels = 0;
    public int mSample_fmt = -1;
    public int mLastErrorCode = 0;

    public int getLastError() {
        return  mLastErrorCode;
    }

    public MediaProbe(String intent) {
        try {
            if (LibraryManager.loadLibrary()) {
                if (isBlackList(intent)) {
                    mMediaProbeState = MediaProbe_File_Analysis_Fail;
                } else {
                    // probe's return value becomes the state, so the native code must return one
                    // of the MediaProbe_ codes for the success check below to work.
                    mMediaProbeState = probe(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tags are only decoded on success; a null array leaves its String null.
        if(mMediaProbeState == MediaProbe_Success) {
            if (_artist != null)mArtist = new String(_artist, Charset.forName("GBK"));
            if (_title != null) mTitle = new String(_title, Charset.forName("GBK"));
            if (_album != null) mAlbum = new String(_album, Charset.forName("GBK"));
            if (_genre != null) mGenre = new String(_genre, Charset.forName("GBK"));
            if (_comment != null) mComment = new String(_comment, Charset.forName("GBK"));
            if (_copyright != null) mCopyright = new String(_copyright, Charset.forName("GBK"));
            if (_mimetype != null) mMimetype = new String(_mimetype, Charset.forName("GBK"));
        }

    }

    public boolean isBlackList(String path) {
        // A header match is the only reason a path is rejected here.
        if (isUnityFS(path)) {
            return true;
        }
        return false;
    }

    public boolean isUnityFS(String path) {
    boolean isUnityFS = false;
    DataInputStream dis = null;
    try {
        // Empty paths and files shorter than the header are skipped without opening. A missing
        // file reports length 0, so it is skipped too.
        if (!TextUtils.isEmpty(path)
                && new File(path).length() >= headerMagic.length) {
            dis = new DataInputStream(new FileInputStream(path));
            byte[] c = new byte[headerMagic.length];
            // readFully reads exactly headerMagic.length bytes. Any read error is swallowed by the
            // catch, and the result stays false.
            dis.readFully(c);
            if (Arrays.equals(headerMagic, c)) {
                isUnityFS = true;
            }
        }
    } catch (Exception e) {
    } finally {
        // Closing in finally releases the file handle whether the header matched, differed, or the
        // read threw.
        if (dis != null) {
            try {
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    return isUnityFS;
}

    /**
     * The handle form has no path to read, so it skips the blacklist check, and it swallows
     * exceptions without logging them.
     */
    public MediaProbe(long intent) {
        try {
            if (LibraryManager.loadLibrary()) {
                mMediaProbeState = probe(intent);
            }
        } catch (Exception e) {
        }

        if(mMediaProbeState == MediaProbe_Success)
        {
           if (_artist != null)mArtist = new String(_artist, Charset.forName("GBK"));
           if (_title != null) mTitle = new String(_title, Charset.forName("GBK"));
           if (_album != null) mAlbum = new String(_album, Charset.forName("GBK"));
           if (_genre != null) mGenre = new String(_genre, Charset.forName("GBK"));
           if (_comment != null) mComment = new String(_comment, Charset.forName("GBK"));
           if (_copyright != null) mCopyright = new String(_copyright, Charset.forName("GBK"));
           if (_mimetype != null) mMimetype = new String(_mimetype, Charset.forName("GBK"));
        }

    }



    private native int probe(String intent);
    private native int probe(long intent);
}
