/*
 * Holds timing and width arrays for lyric lines, indexed by line in the outer dimension. The
 * constructor builds a one-line timeline and copies the word and char times it is given, while the
 * setters replace whole arrays by reference. Width arrays start null until setCharWidths or
 * setWordWidths is called.
 */
package app.lyric.render2;

public class LyricTimeline {


    public float[][] wordWidths;

    public float[] charWidths;
    public long[] times;
    public long[][] wordTimes;
    public long[][] charTimes;

    /**
     * Both time arrays are copied with System.arraycopy, so later changes to the caller's arrays
     * do not show here. Null arrays fail at the length read.
     */
    public LyricTimeline(long time, long[] wordTimes, long[] charTimes) {
        this.times = new long[1];
        this.wordTimes = new long[1][];
        this.charTimes = new long[1][];
        this.times[0] = time;
        this.wordTimes[0] = new long[wordTimes.length];
        this.charTimes[0] = new long[charTimes.length];
        System.arraycopy(wordTimes, 0, this.wordTimes[0], 0, wordTimes.length);
        System.arraycopy(charTimes, 0, this.charTimes[0], 0, charTimes.length);
    }

    public long[] getTimes() {
        return times;
    }

    /**
     * Stores the given array itself, so changes the caller makes afterwards are visible through
     * getCharTimes.
     */
    public void setCharTimes(long[][] charTimes) {
        this.charTimes = charTimes;
    }

    public long[][] getCharTimes() {
        return this.charTimes;
    }

    public float[] getCharWidths() {
        return this.charWidths;
    }

    public float[][] getWordWidths() {
        return this.wordWidths;
    }

    public void setTimes(long[] times) {
        this.times = times;
    }

    public long[][] getWordTimes() {
        return this.wordTimes;
    }

    public void setWordTimes(long[][] wordTimes) {
        this.wordTimes = wordTimes;
    }

    /**
     * Returns 0 when no widths are set or the index is at or past the end; with three widths,
     * index 3 gives 0.0.
     */
    public float getCharWidth(int index) {

        if(this.charWidths != null && this.charWidths.length > index){

            return this.charWidths[index];
        } else {
            return 0.0F;
        }

    }

    public void setCharWidths(float[] widths) {
        this.charWidths = widths;
    }

    public void setWordWidths(float[][] widths) {
        this.wordWidths = widths;
    }
}
