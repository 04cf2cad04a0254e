package com.zaltatro.framework.lyric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A parsed lyric: one row per line with its begin time and duration (ms), and for each row its
 * words, each word's begin offset from the row begin and its duration. Type 1 is a word-timed
 * lyric (KRC), 2 a line-timed lyric (LRC), 3 plain text without times.
 * <p>
 * Word begin offsets of a row hold one entry more than its words: entry k is where word k begins,
 * the last entry where the last word ends. Example: words {"a", "b"} with durations {400, 600}
 * give offsets {0, 400, 1000}.
 */
public class LyricData {

    public static final int TYPE_KRC = 1;
    public static final int TYPE_LRC = 2;
    public static final int TYPE_TXT = 3;

    private int type = TYPE_KRC;
    private HashMap<String, String> tags = new HashMap<>();
    private long[] rowBeginTimes = new long[0];
    private long[] rowDurations;
    private long[][] wordBeginTimes = new long[0][];
    private long[][] wordDurations = new long[0][];
    private String[][] words = new String[0][];
    private String[][] translateWords;
    private String[][] transliterationWords;

    // Playback state, updated by setCurrentTime.
    private long currentTime = -1;
    private int currentRow = -1;
    private int currentWord = -1;
    private float restWidth;
    private boolean rowChanged;
    private boolean newRowStarted;
    private boolean dataChanged = true;

    public int getType() {
        return type;
    }

    public int getLyricType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HashMap<String, String> getTags() {
        return tags;
    }

    public void setTags(HashMap<String, String> tags) {
        this.tags = tags;
    }

    public long[] getRowBeginTimes() {
        return rowBeginTimes;
    }

    public void setRowBeginTimes(long[] rowBeginTimes) {
        this.rowBeginTimes = rowBeginTimes;
        dataChanged = true;
    }

    /**
     * Given durations are kept; without them a row lasts until its last word ends.
     */
    public long[] getRowDurations() {
        if (rowDurations != null && rowDurations.length == rowBeginTimes.length) {
            return rowDurations;
        }
        long[] durations = new long[rowBeginTimes.length];
        for (int i = 0; i < durations.length; i++) {
            long[] offsets = i < wordBeginTimes.length ? wordBeginTimes[i] : null;
            durations[i] = offsets != null && offsets.length > 0 ? offsets[offsets.length - 1] : 0;
        }
        return durations;
    }

    public void setRowDurations(long[] rowDurations) {
        this.rowDurations = rowDurations;
    }

    public long[][] getWordBeginTimes() {
        return wordBeginTimes;
    }

    public long[][] getWordStartTimes() {
        return wordBeginTimes;
    }

    /**
     * Each word's end offset from its row begin: its begin offset plus its duration.
     */
    public long[][] getWordEndTimes() {
        long[][] ends = new long[words.length][];
        for (int i = 0; i < words.length; i++) {
            int count = words[i] == null ? 0 : words[i].length;
            ends[i] = new long[count];
            for (int w = 0; w < count; w++) {
                long begin = i < wordBeginTimes.length && wordBeginTimes[i] != null && w < wordBeginTimes[i].length ? wordBeginTimes[i][w] : 0;
                long duration = i < wordDurations.length && wordDurations[i] != null && w < wordDurations[i].length ? wordDurations[i][w] : 0;
                ends[i][w] = begin + duration;
            }
        }
        return ends;
    }

    public void setWordBeginTimes(long[][] wordBeginTimes) {
        this.wordBeginTimes = wordBeginTimes;
    }

    public long[][] getWordDurations() {
        return wordDurations;
    }

    public void setWordDurations(long[][] wordDurations) {
        this.wordDurations = wordDurations;
    }

    public String[][] getWords() {
        return words;
    }

    public void setWords(String[][] words) {
        this.words = words;
        dataChanged = true;
    }

    public String[][] getTranslateWords() {
        return translateWords;
    }

    public String[][] getTranslationWords() {
        return translateWords;
    }

    public void setTranslateWords(String[][] translateWords) {
        this.translateWords = translateWords;
    }

    public String[][] getTransliterationWords() {
        return transliterationWords;
    }

    public String[][] getAlternateWords() {
        return transliterationWords;
    }

    public void setTransliterationWords(String[][] transliterationWords) {
        this.transliterationWords = transliterationWords;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getCurrentRow() {
        return currentRow;
    }

    public int getCurrentWord() {
        return currentWord;
    }

    /**
     * The part of the current word not sung yet, from 1 (not begun) to 0 (done).
     */
    public float getRestWidth() {
        return restWidth;
    }

    /**
     * True once after the rows or words were replaced.
     */
    public boolean isDataChanged() {
        boolean changed = dataChanged;
        dataChanged = false;
        return changed;
    }

    public boolean isRowChanged() {
        return rowChanged;
    }

    public boolean isNewRowStarted() {
        return newRowStarted;
    }

    /**
     * The row playing at the given time: the last row begun by then, -1 before the first.
     */
    public int findRow(long time) {
        int row = -1;
        for (int i = 0; i < rowBeginTimes.length; i++) {
            if (rowBeginTimes[i] <= time) {
                row = i;
            } else {
                break;
            }
        }
        return row;
    }

    /**
     * Moves the playback state to the given time: current row, current word and how much of it is
     * left.
     */
    public void setCurrentTime(long time) {
        int row = findRow(time);
        rowChanged = row != currentRow;
        newRowStarted = rowChanged && row >= 0;
        currentRow = row;
        currentTime = time;
        currentWord = -1;
        restWidth = 1f;
        if (row < 0 || row >= words.length || words[row] == null) {
            return;
        }
        long offset = time - rowBeginTimes[row];
        long[] begins = row < wordBeginTimes.length ? wordBeginTimes[row] : null;
        long[] durations = row < wordDurations.length ? wordDurations[row] : null;
        for (int w = 0; w < words[row].length; w++) {
            long begin = begins != null && w < begins.length ? begins[w] : 0;
            if (begin <= offset) {
                currentWord = w;
            }
        }
        if (currentWord >= 0) {
            long begin = begins != null && currentWord < begins.length ? begins[currentWord] : 0;
            long duration = durations != null && currentWord < durations.length ? durations[currentWord] : 0;
            restWidth = duration <= 0 ? 0f : Math.max(0f, 1f - (offset - begin) / (float) duration);
        }
    }

    /**
     * The rows of a lyric that overlap [startTime, endTime], with their times kept.
     */
    public static LyricData slice(LyricData source, long startTime, long endTime) {
        List<Integer> rows = new ArrayList<>();
        long[] begins = source.getRowBeginTimes();
        long[] durations = source.getRowDurations();
        for (int i = 0; i < begins.length; i++) {
            if (begins[i] + durations[i] >= startTime && begins[i] <= endTime) {
                rows.add(i);
            }
        }
        int count = rows.size();
        long[] sliceBegins = new long[count];
        long[] sliceDurations = new long[count];
        long[][] sliceWordBegins = new long[count][];
        long[][] sliceWordDurations = new long[count][];
        String[][] sliceWords = new String[count][];
        String[][] sliceTranslate = source.getTranslateWords() == null ? null : new String[count][];
        String[][] sliceTransliteration = source.getTransliterationWords() == null ? null : new String[count][];
        for (int n = 0; n < count; n++) {
            int i = rows.get(n);
            sliceBegins[n] = begins[i];
            sliceDurations[n] = durations[i];
            sliceWordBegins[n] = i < source.getWordBeginTimes().length ? source.getWordBeginTimes()[i] : new long[0];
            sliceWordDurations[n] = i < source.getWordDurations().length ? source.getWordDurations()[i] : new long[0];
            sliceWords[n] = source.getWords()[i];
            if (sliceTranslate != null && i < source.getTranslateWords().length) {
                sliceTranslate[n] = source.getTranslateWords()[i];
            }
            if (sliceTransliteration != null && i < source.getTransliterationWords().length) {
                sliceTransliteration[n] = source.getTransliterationWords()[i];
            }
        }
        LyricData slice = new LyricData();
        slice.setType(source.getType());
        slice.setTags(new HashMap<>(source.getTags()));
        slice.setRowBeginTimes(sliceBegins);
        slice.setRowDurations(sliceDurations);
        slice.setWordBeginTimes(sliceWordBegins);
        slice.setWordDurations(sliceWordDurations);
        slice.setWords(sliceWords);
        slice.setTranslateWords(sliceTranslate);
        slice.setTransliterationWords(sliceTransliteration);
        return slice;
    }
}
