/*
 * Keeps a per-line score for one sung lyric, keyed by row index. loadLyric must run first: it
 * records the offset, loads the file through LyricController, derives the window
 * firstTime..lastTime and clears old scores. Each getScoreAt call inside that window maps the time
 * to a row and stores, once per row, the value from MainPlayer.getInstance().getVersion(). The
 * total and average read from that map. The map is static, so all instances share it, and each
 * constructor call replaces it.
 */
package app.ktv.score;

import app.audio.engine.MainPlayer;
import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ScoreTracker {
    public final static String TAG = "a";
    public static Map<Integer, Integer> scores; //key-lineindex, value-score
    public LyricData lyric = null;
    public long firstTime;
    public long lastTime;
    public long offsetMs; //歌词偏移毫秒.

    public long getOffsetMs() {
        return offsetMs;
    }

    public void setOffsetMs(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    /**
     * Stores the row under time first, then returns the truncated integer mean of all stored
     * scores, e.g. 90 and 85 give 175 / 2 = 87; an empty map gives 0.
     */
    public int getAverageScore(long time) {

        getScoreAt(time);
        int score = 0;
        if (null != scores) {
            int count = scores.size();
            if (count == 0)
                return 0;

            for (int mark : scores.keySet()) {
                score += scores.get(mark);
            }
            score = score / count;
        }
        return score;
    }

    /**
     * Outside the open window (firstTime, lastTime) this returns 0 without storing anything.
     * Before loadLyric both bounds are 0, so nothing is stored. A row's first stored value is
     * reused on later calls.
     */
    public int getScoreAt(long time) {
        int score = 0;
        if (time > firstTime && time < lastTime) {
            final int index = findLineIndex(time);
            if (scores.containsKey(index)) {
                score = scores.get(index);
            } else {
                score = MainPlayer.getInstance().getVersion();
                scores.put(index, score);
            }
        }
        return score;
    }


    public boolean loadLyric(String filepath, long offset) {
        setOffsetMs(offset);
        if (TextUtils.isEmpty(filepath))
            return false;

        File f = new File(filepath);
        if (!f.exists()) {
            return false;
        }
        LyricErrorInfo info = LyricController.getInstance().loadLyric(filepath);
        if (info != null && !info.hasError && info.lyricData != null) {
            lyric = info.lyricData;
            updateBounds();
            scores.clear();
            return true;
        }
        return false;
    }

    /**
     * Needs at least one row, and the last row's getWordBeginTimes() entry must hold two or more
     * values, or the indexing below throws.
     */
    public void updateBounds() {
        if (null != lyric) {
            String[][] lytxts = lyric.getWords();
            long[] lytimes = lyric.getRowBeginTimes();
            long[] lydurations = lyric.getRowDurations();

            long[][] zitimes = lyric.getWordBeginTimes();
            // The end is the last line's getWordBeginTimes() row (its second-to-last entry) plus that line's getRowBeginTimes()
            // value. If that is not positive, the last line's start plus duration minus the offset
            // is used instead.
            long ltimelastword = zitimes[zitimes.length - 1][zitimes[zitimes.length - 1].length - 2];
            long slasttime = ltimelastword + lytimes[zitimes.length - 1];
            firstTime = lytimes[0] - offsetMs;
            if (slasttime <= 0) {
                slasttime = lytimes[lytxts.length - 1] + lydurations[lytxts.length - 1] - offsetMs;
            }

            lastTime = slasttime;
        }
    }

    public ScoreTracker() {
        scores = new HashMap<Integer, Integer>();
    }

    public int getTotalScore() {
        int total = 0;
        if (scores != null) {
            for (int mark : scores.keySet())
                total += scores.get(mark);
        }
        return total;
    }

    public void clearScores() {
        scores.clear();
    }

    /**
     * A row matches when timeMs lies in [start, start+duration] or in the gap after it up to the
     * next row's start, so gaps go to the earlier row. For example, rows at 0 (3000 long) and 5000
     * give row 0 for time 4000. Times before the first row, times past the last row's end, and a
     * missing lyric all give 0.
     */
    public int findLineIndex(long timeMs) {
        if (lyric == null)
            return 0;
        long[] starttimes = lyric.getRowBeginTimes();
        long[] durations = lyric.getRowDurations();
        int durationcount = durations.length;
        for (int i = 0; i < starttimes.length; i++) {
            long s = starttimes[i];
            long d = 0;
            if (durationcount > i) {
                d = durations[i];
            }
            long e = starttimes[i] + d;
            long start = i + 1 < starttimes.length ? starttimes[i + 1] : 0;
            if ((timeMs >= s && timeMs <= e) || ((timeMs >= e) && (start > 0 && timeMs <= start))) {
                return i;
            }
        }
        return 0;
    }
}
