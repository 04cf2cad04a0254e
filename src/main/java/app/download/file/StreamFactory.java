/*
 * Stand-in for the download engine's native stream factory, which made a readable stream handle
 * of a song while it downloads. That engine can't be had; here a song is opened by its path: a
 * file on disk as a local stream, an http(s) address as a network stream the player reads itself.
 * No native handles are made, so releasing one only forgets it.
 */
package app.download.file;

import android.text.TextUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.player.model.StreamInfo;

public class StreamFactory {

    private static final Set<Long> handles = ConcurrentHashMap.newKeySet();

    /**
     * A stream of the song at the given path or address; the empty (unavailable) stream when it
     * is neither a file nor a web address.
     */
    public static StreamInfo makeStream(String source) {
        if (TextUtils.isEmpty(source)) {
            return new StreamInfo();
        }
        if (new File(source).isFile()) {
            return new StreamInfo(source, true);
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return new StreamInfo(source, false);
        }
        return new StreamInfo();
    }

    public static void releaseHandle(long handle) {
        handles.remove(handle);
    }
}
