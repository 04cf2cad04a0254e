package app.player.model;

import android.text.TextUtils;

/**
 * What the song player opens: a local path, or a stream handle of the download engine (with
 * whether it reads a local file). The empty form is neither and is not available.
 */
public class StreamInfo {

    private final String path;
    private final long streamPtr;
    private final boolean localStream;

    public StreamInfo() {
        this.path = null;
        this.streamPtr = 0L;
        this.localStream = false;
    }

    public StreamInfo(long streamPtr, boolean localStream) {
        this.path = null;
        this.streamPtr = streamPtr;
        this.localStream = localStream;
    }

    public StreamInfo(String path, boolean localStream) {
        this.path = path;
        this.streamPtr = 0L;
        this.localStream = localStream;
    }

    public String getPath() {
        return path;
    }

    public long getStreamPtr() {
        return streamPtr;
    }

    public boolean isLocalStream() {
        return localStream;
    }

    public boolean isPathValid() {
        return !TextUtils.isEmpty(path);
    }

    public boolean isStreamValid() {
        return streamPtr != 0L;
    }

    public boolean isAvailable() {
        return isPathValid() || isStreamValid();
    }

    @Override
    public String toString() {
        return "StreamInfo{path='" + path + "', streamPtr=" + streamPtr + ", localStream=" + localStream + '}';
    }
}
