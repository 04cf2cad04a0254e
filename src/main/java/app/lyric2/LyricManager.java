/*
 * Keeps the parsed lyric lines of one song in a single shared instance, together with a playback
 * position and offset set by callers. `load` replaces the lines when the song id changes, and
 * `setTime` updates the position. `getCurrentLine` binary-searches the lines by time and returns
 * the text of the matching line, or an empty string on any failure; the lookup reads only
 * `position`, not `offset`.
 */
package app.lyric2;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared instance that holds the lyric lines of the current song and returns the line for the current position.
 */
public final class LyricManager {

    public static final LyricManager INSTANCE = new LyricManager();

    public static LyricManager getInstance() {
        return INSTANCE;
    }

    public String songId;

    public List<LyricLine> lines;

    public int position;

    public int offset;

    public void setTime(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }

    public void load(String songId, String lyric) {
        // Parsing is skipped only when the id matches and lines are non-empty, so position and
        // offset survive a repeated load of the same song, while a song with no lines is reparsed
        // and reset each time.
        if (TextUtils.equals(this.songId, songId) && !lines.isEmpty()) {
            return;
        }
        this.songId = songId;
        this.position = 0;
        this.offset = 0;
        if (TextUtils.isEmpty(lyric)) {
            lines = new ArrayList<>();
        }
        // A null parse result becomes an empty list so later size and get calls have a list to
        // work on.
        lines = LyricLine.parse(lyric);
        if (lines == null) {
            lines = new ArrayList<>();
        }
    }

    public String getCurrentLine() {
        try {
            if (lines == null) {
                lines = new ArrayList<>();
            }
            List<LyricLine> finalLines = lines;
            // Example: line times 0, 1000 and 5000 with position 3000 give middle 1, then the next
            // time 5000 is after 3000, so index 1 is returned.
            int idx = findLineIndex(finalLines, position);
            if (idx < 0) {
                XLog.e("歌词内容没有找到------" + position + "-->" + finalLines.size());
                return "";
            }
            // For an empty list the index is 0, so get throws and the catch below turns that into
            // an empty string.
            LyricLine line = finalLines.get(idx);
            if (line != null) {
                return line.getText();
            }

        } catch (Exception e) {

        }
        return "";
    }

    // Binary search for the last line whose time is not after the given position.
    private int findLineIndex(List<LyricLine> finalLines, long position) {
        if (finalLines == null || finalLines.isEmpty()) {
            return 0;
        }
        int low = 0;
        int high = finalLines.size();
        while (low <= high) {
            int middle = (low + high) / 2;
            if (position < finalLines.get(middle).getTime()) {
                high = middle - 1;
            } else {
                low = middle + 1;
                // Stops at middle once it is the last line or the next line starts after position,
                // which makes middle the last line not after position.
                if (low >= finalLines.size() || position < finalLines.get(low).getTime()) {
                    return middle;
                }
            }
        }
        // Also reached for positions before the first line: times 1000 and 2000 with position 500
        // shrink high to -1, and index 0 is returned.
        return 0;
    }
}
