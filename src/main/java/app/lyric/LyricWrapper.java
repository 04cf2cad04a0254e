/*
 * Re-flows timed lyrics to fit a display width. A line whose measured words are too wide is cut
 * into several rows, at word boundaries where possible and inside a word when one word crosses the
 * limit. Every row keeps a start time, and each word keeps a start offset and a duration, so
 * rebased times and shares of cut-word durations are computed as rows are made. Rows collect in
 * oversized scratch arrays that the ensure* helpers enlarge, then are copied into exact-size
 * arrays of a new LyricData.
 */
package app.lyric;

import android.graphics.Paint;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;

import java.util.HashMap;

public class LyricWrapper {
    // Splits every lyric line wider than the given width into several rows, keeping word timings.
    public static LyricData wrapLyric(LyricData lyricData, float width, Paint paint) {
        // Per line, wordTimes holds one more entry than there are words: entry k is word k's start
        // offset within the line and entry k + 1 its end, which the rebasing below reads as
        // lineWordTimes[l + 1].
        HashMap<String, String> tags = lyricData.getTags();
        long[] lineTimes = lyricData.getRowBeginTimes();
        long[][] wordTimes = lyricData.getWordBeginTimes();
        long[][] wordDurations = lyricData.getWordDurations();
        String[][] words = lyricData.getWords();
        // Scratch rows start at 200 and grow by 100. index is the next row to write, and each
        // row's arrays are filled before the ensure* calls and before index moves on.
        long[] tempLineTimes = new long[200];
        long[][] tempWordTimes = new long[200][];
        long[][] tempWordDurations = new long[200][];
        String[][] tempWords = new String[200][];
        int index = 0;
        for (int i = 0; i < words.length; i++) {
            // A line without words is copied as is, and the output shares its row arrays with the
            // input.
            if (words[i].length == 0) {
                tempLineTimes[index] = lineTimes[i];
                tempWords[index] = words[i];
                tempWordTimes[index] = wordTimes[i];
                tempWordDurations[index] = wordDurations[i];
                // Checked after writing row index, so that row index + 1 and the trailing time
                // written after the loop always fit.
                tempWords = ensureStringCapacity(index, tempWords);
                tempLineTimes = ensureLongCapacity(index, tempLineTimes);
                tempWordTimes = ensureLongRowCapacity(index, tempWordTimes);
                tempWordDurations = ensureLongRowCapacity(index, tempWordDurations);
            } else {
                String[] lineWords = words[i];
                long[] lineWordTimes = wordTimes[i];
                long[] lineWordDurations = wordDurations[i];
                int wordCount = lineWords.length;
                float wordsWidth = 0.0F;
                // The line width is the sum of the words measured one by one, so spacing counts
                // only where it is inside the word strings.
                for (String word : lineWords) {
                    wordsWidth += paint.measureText(word);
                }
                // A line exactly as wide as width is split too.
                if (!(wordsWidth < width)) {
                    // Example: 1000 / 400 = 2.5, and adding 0.2 gives 2.7, so ceil gives 3 rows
                    // and splitWidth = 333.3; a ratio of 2.9 would give 4 rows.
                    double splitCount = Math.ceil((wordsWidth) / width + 0.2);
                    // A row is closed once the words gathered in it exceed this target, which is
                    // always below width.
                    float splitWidth = wordsWidth / (int) splitCount;
                    long lineStartTime = lineTimes[i];
                    // Kept as an int, so each running sum drops its fraction.
                    int currentWidth = 0;
                    // rowRemaining is the tail of a word cut in an earlier row, carried to open
                    // the next row; rowTimeDiff and prevPartWordDuration both hold that tail's
                    // duration. timePassed is the time used by the words handled so far,
                    // rowStartTime is the current row's offset from the line start, and wordStart
                    // is the first whole word not yet placed in a row.
                    String rowRemaining = "";
                    long timePassed = 0;
                    long rowStartTime = 0;
                    long rowTimeDiff = 0;
                    long prevPartWordDuration = 0;
                    int wordStart = 0;
                    for (int j = 0; j < wordCount; j++) {
                        String curWord = lineWords[j];
                        float oneWordWidth = paint.measureText(curWord);
                        currentWidth = (int) (currentWidth + oneWordWidth);
                        // Three cases follow: the row is still under splitWidth; it is past
                        // splitWidth but within width, so the row closes after this word; or it is
                        // past width, so this word is cut by characters.
                        if (currentWidth > splitWidth) {
                            if (!(currentWidth > width)) {
                                // Added before the row is built so that rowStartTime, set after
                                // it, points at the end of word j.
                                timePassed += lineWordDurations[j];
                                // Row start is line start plus time consumed. A carried fragment
                                // already starts there, so the fragment opens the row. Example:
                                // 10000 + 1500 = 11500.
                                tempLineTimes[index] = lineStartTime + rowStartTime;
                                boolean hasRowRemaining = !TextUtils.isEmpty(rowRemaining);
                                // Counts words wordStart through j, plus one slot for a carried
                                // tail. Example: wordStart 2 and j 4 with a tail give 4.
                                int partWordsLen = j - wordStart + 1 + (hasRowRemaining ? 1 : 0);
                                tempWords[index] = new String[partWordsLen];
                                // Times hold one more entry than words. Entry 0 stays 0 because
                                // each row starts at offset zero, and the last duration slot stays
                                // 0.
                                tempWordTimes[index] = new long[partWordsLen + 1];
                                tempWordDurations[index] = new long[partWordsLen + 1];
                                int partWordsIndex = 0;
                                long timeOffset = 0;
                                // A carried tail leads the row and ends at its own duration;
                                // timeOffset then shifts every whole word after it by that much.
                                if (hasRowRemaining) {
                                    tempWords[index][partWordsIndex] = rowRemaining;
                                    tempWordTimes[index][partWordsIndex + 1] = prevPartWordDuration;
                                    tempWordDurations[index][partWordsIndex] = rowTimeDiff;
                                    timeOffset = rowTimeDiff;
                                    rowTimeDiff = 0;
                                    prevPartWordDuration = 0;
                                    rowRemaining = "";
                                    partWordsIndex++;
                                }
                                // Whole-word end offsets are rebased to this row's first word.
                                // Example: line offsets 0, 500, 1200, 2000 with wordStart 1 give
                                // ends 700 and 1500, or 1000 and 1800 after a 300 ms tail.
                                long lineTimeDiff = lineWordTimes[wordStart];
                                for (int l = wordStart; l < j + 1; l++) {
                                    tempWords[index][partWordsIndex] = lineWords[l];
                                    tempWordTimes[index][partWordsIndex + 1] = lineWordTimes[l + 1] - lineTimeDiff + timeOffset;
                                    tempWordDurations[index][partWordsIndex] = lineWordDurations[l];
                                    partWordsIndex++;
                                }
                                wordStart = j + 1;
                                tempWords = ensureStringCapacity(index, tempWords);
                                tempLineTimes = ensureLongCapacity(index, tempLineTimes);
                                tempWordTimes = ensureLongRowCapacity(index, tempWordTimes);
                                tempWordDurations = ensureLongRowCapacity(index, tempWordDurations);
                                index++;
                                rowStartTime = timePassed;
                                currentWidth = 0;
                            } else {
                                // the word itself overflows the row: split it by characters
                                char[] rowPartChars = curWord.toCharArray();
                                long wholeWordDuration = lineWordDurations[j];
                                // This is the width of the whole words already pending in the row.
                                // Only the first cut in this word counts it, because it is reset
                                // to 0 after each cut.
                                float lastCharsWidth = currentWidth - oneWordWidth;
                                long partWordDuration = 0;
                                long prevCutDuration = 0;
                                float charsWidth = 0.0F;
                                int lastSpaceIndex = 0;
                                int rowPartStart = 0;
                                for (int n = 0; n < rowPartChars.length; n++) {
                                    if (rowPartChars[n] == ' ') {
                                        lastSpaceIndex = n;
                                    }
                                    // Measures the current part from rowPartStart through
                                    // character n.
                                    charsWidth = paint.measureText(rowPartChars, rowPartStart, n - rowPartStart + 1);
                                    if (!(charsWidth + lastCharsWidth < width)) {
                                        tempLineTimes[index] = lineStartTime + rowStartTime;
                                        boolean hasRowRemaining = !TextUtils.isEmpty(rowRemaining);
                                        // Here the whole words wordStart through j - 1 precede the
                                        // fragment, and word j itself adds only the fragment slot.
                                        int partWordsLen = j - wordStart + 1 + (hasRowRemaining ? 1 : 0);
                                        tempWords[index] = new String[partWordsLen];
                                        tempWordTimes[index] = new long[partWordsLen + 1];
                                        tempWordDurations[index] = new long[partWordsLen + 1];
                                        int partWordsIndex = 0;
                                        long timeOffset = 0;
                                        if (hasRowRemaining) {
                                            tempWords[index][partWordsIndex] = rowRemaining;
                                            tempWordTimes[index][partWordsIndex + 1] = prevPartWordDuration;
                                            tempWordDurations[index][partWordsIndex++] = rowTimeDiff;
                                            timeOffset = rowTimeDiff;
                                            rowTimeDiff = 0;
                                            prevPartWordDuration = 0;
                                            rowRemaining = "";
                                        }
                                        long lineTimeDiff = lineWordTimes[wordStart];
                                        long logTimeDiff = timeOffset;
                                        // With no space since the part start, the cut falls right
                                        // before character n, which leads the next part (a part keeps
                                        // at least one character). Otherwise it falls before the last
                                        // space, which then leads the next part.
                                        int cutEnd = n > rowPartStart ? n : n + 1;
                                        // Example: in "abc def" overflowing at n = 5, the row
                                        // takes "abc" and the next part starts at the space; in
                                        // "abcdef" overflowing at n = 4, the row takes "abcd".
                                        String rowPart = lastSpaceIndex == rowPartStart ? new String(rowPartChars, rowPartStart, cutEnd - rowPartStart) :
                                                new String(rowPartChars, rowPartStart, lastSpaceIndex - rowPartStart);
                                        if (lastSpaceIndex == rowPartStart) {
                                            rowPartStart = cutEnd;
                                        } else {
                                            rowPartStart = lastSpaceIndex;
                                        }
                                        // The word's duration is shared out by character count
                                        // from the start of the word up to the cut. Example: 800 ms
                                        // over 10 characters, cut before character 4, gives
                                        // 800 / 10 * 4 = 320.
                                        partWordDuration = (long) (((float) wholeWordDuration / rowPartChars.length) * rowPartStart);
                                        for (int l = wordStart; l < j; l++) {
                                            tempWords[index][partWordsIndex] = lineWords[l];
                                            tempWordTimes[index][partWordsIndex + 1] = lineWordTimes[l + 1] - lineTimeDiff + timeOffset;
                                            tempWordDurations[index][partWordsIndex] = lineWordDurations[l];
                                            // Keeps the end offset of the last whole word, so the
                                            // fragment's time follows it. It stays timeOffset when
                                            // there is no such word.
                                            logTimeDiff = tempWordTimes[index][partWordsIndex + 1];
                                            partWordsIndex++;
                                        }
                                        tempWords[index][partWordsIndex] = rowPart;
                                        // The fragment ends its share after the previous word.
                                        // Example: a whole word ending at 700, a cumulative share
                                        // of 320 and no earlier cut give an end of 1020 and a
                                        // duration of 320 ms.
                                        tempWordTimes[index][partWordsIndex + 1] = logTimeDiff + partWordDuration - prevCutDuration;
                                        tempWordDurations[index][partWordsIndex] = partWordDuration - prevCutDuration;
                                        // Later cuts in this word then carry no whole words, as
                                        // the loop above runs from j to j - 1.
                                        wordStart = j;
                                        tempWords = ensureStringCapacity(index, tempWords);
                                        tempLineTimes = ensureLongCapacity(index, tempLineTimes);
                                        tempWordTimes = ensureLongRowCapacity(index, tempWordTimes);
                                        tempWordDurations = ensureLongRowCapacity(index, tempWordDurations);
                                        index++;
                                        // timePassed still stops before word j here, so the next
                                        // row starts after the part of the word already placed.
                                        rowStartTime = timePassed + partWordDuration;
                                        // The part now starts at the old cut point, so a space
                                        // there does not count as a break for the next cut.
                                        lastSpaceIndex = rowPartStart;
                                        lastCharsWidth = 0.0F;
                                        prevCutDuration = partWordDuration;
                                    }
                                }
                                // Whatever is left after the last cut goes on as the carried tail;
                                // with no cut, the tail is the whole word.
                                rowRemaining = new String(rowPartChars, rowPartStart, rowPartChars.length - rowPartStart);
                                currentWidth = (int) charsWidth;
                                timePassed += lineWordDurations[j];
                                // The tail keeps the rest of the word's time. Example: 800 - 320 =
                                // 480 ms.
                                prevPartWordDuration = wholeWordDuration - partWordDuration;
                                rowTimeDiff = prevPartWordDuration;
                                // Word j now lives on only in rowRemaining, so whole-word
                                // placement resumes after it.
                                wordStart = j + 1;
                            }
                        } else {
                            timePassed += lineWordDurations[j];
                        }
                        // On the last word, any words still pending or a carried tail form the
                        // final row.
                        if (j == lineWords.length - 1 && (wordStart < wordCount || !TextUtils.isEmpty(rowRemaining))) {
                            tempLineTimes[index] = lineStartTime + rowStartTime;
                            boolean hasRowRemaining = !TextUtils.isEmpty(rowRemaining);
                            int partWordsLen = wordCount - wordStart + (hasRowRemaining ? 1 : 0);
                            tempWords[index] = new String[partWordsLen];
                            tempWordTimes[index] = new long[partWordsLen + 1];
                            tempWordDurations[index] = new long[partWordsLen + 1];
                            int partWordsIndex = 0;
                            long timeOffset = 0;
                            if (hasRowRemaining) {
                                tempWords[index][partWordsIndex] = rowRemaining;
                                tempWordTimes[index][partWordsIndex + 1] = prevPartWordDuration;
                                tempWordDurations[index][partWordsIndex++] = rowTimeDiff;
                                timeOffset = rowTimeDiff;
                                rowTimeDiff = 0;
                                prevPartWordDuration = 0;
                                rowRemaining = "";
                            }
                            // With only a tail left, wordStart equals wordCount and this reads the
                            // line's end entry, which the extra entry per line keeps valid.
                            long lineTimeDiff = lineWordTimes[wordStart];
                            for (int l = wordStart; l < wordCount; l++) {
                                tempWords[index][partWordsIndex] = lineWords[l];
                                tempWordTimes[index][partWordsIndex + 1] = lineWordTimes[l + 1] - lineTimeDiff + timeOffset;
                                tempWordDurations[index][partWordsIndex] = lineWordDurations[l];
                                partWordsIndex++;
                            }
                            tempWords = ensureStringCapacity(index, tempWords);
                            tempLineTimes = ensureLongCapacity(index, tempLineTimes);
                            tempWordTimes = ensureLongRowCapacity(index, tempWordTimes);
                            tempWordDurations = ensureLongRowCapacity(index, tempWordDurations);
                            index++;
                        }
                    }
                    // the split rows have already advanced the index
                    continue;
                } else {
                    // A line narrower than width is copied as is, sharing the input's row arrays.
                    tempLineTimes[index] = lineTimes[i];
                    tempWords[index] = words[i];
                    tempWordTimes[index] = wordTimes[i];
                    tempWordDurations[index] = wordDurations[i];
                    tempWords = ensureStringCapacity(index, tempWords);
                    tempLineTimes = ensureLongCapacity(index, tempLineTimes);
                    tempWordTimes = ensureLongRowCapacity(index, tempWordTimes);
                    tempWordDurations = ensureLongRowCapacity(index, tempWordDurations);
                }
            }
            index++;
        }
        // The input's last row time follows the final row, so the output row times hold one entry
        // more than there are rows; an empty rowBeginTimes fails here.
        tempLineTimes[index] = lineTimes[lineTimes.length - 1];
        long[] lastLineTimesArray = new long[index + 1];
        long[][] lastWordTimes = new long[index][];
        long[][] lastWordDurations = new long[index][];
        String[][] lastWords = new String[index][];
        System.arraycopy(tempLineTimes, 0, lastLineTimesArray, 0, lastLineTimesArray.length);
        // Only the outer arrays are new; the rows of lines left unsplit are the input's own
        // arrays.
        System.arraycopy(tempWordTimes, 0, lastWordTimes, 0, lastWordTimes.length);
        System.arraycopy(tempWordDurations, 0, lastWordDurations, 0, lastWordDurations.length);
        System.arraycopy(tempWords, 0, lastWords, 0, lastWords.length);
        // The type and tags are passed through unchanged.
        LyricData wrappedLyricData = new LyricData();
        wrappedLyricData.setType(lyricData.getType());
        wrappedLyricData.setTags(tags);
        wrappedLyricData.setRowBeginTimes(lastLineTimesArray);
        wrappedLyricData.setWordBeginTimes(lastWordTimes);
        wrappedLyricData.setWordDurations(lastWordDurations);
        wrappedLyricData.setWords(lastWords);
        return wrappedLyricData;
    }

    /**
     * Each ensure* helper grows its array when index is within two slots of the end. Example:
     * length 200 and index 198 give length 300.
     */
    public static String[][] ensureStringCapacity(int index, String[][] dst) {
        if (index >= dst.length - 2) {
            return growStringRows(dst);
        }
        return dst;
    }

    public static long[] ensureLongCapacity(int index, long[] dst) {
        if (index >= dst.length - 2) {
            return growLongArray(dst);
        }
        return dst;
    }

    public static long[][] ensureLongRowCapacity(int index, long[][] dst) {
        if (index >= dst.length - 2) {
            return growLongRows(dst);
        }
        return dst;
    }

    /**
     * Copies into an array 100 longer, whose new slots hold 0.
     */
    public static long[] growLongArray(long[] dst) {
        long[] n = new long[dst.length + 100];
        System.arraycopy(dst, 0, n, 0, dst.length);
        return n;
    }

    /**
     * New rows in the enlarged array are null.
     */
    public static long[][] growLongRows(long[][] dst) {
        long[][] n = new long[dst.length + 100][];
        System.arraycopy(dst, 0, n, 0, dst.length);
        return n;
    }

    public static String[][] growStringRows(String[][] dst) {
        String[][] n = new String[dst.length + 100][];
        System.arraycopy(dst, 0, n, 0, dst.length);
        return n;
    }
}
