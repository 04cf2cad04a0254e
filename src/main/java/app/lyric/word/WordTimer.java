package app.lyric.word;

/**
 * The words of one lyric row with their start times and durations, as render2.LyricLine wraps them.
 * process() cuts the three arrays to the length they share, so they can be indexed together.
 */
public class WordTimer {

    public String[] words;
    public long[] begins;
    public long[] delays;

    public WordTimer(String[] words, long[] begins, long[] delays) {
        this.words = words != null ? words : new String[0];
        this.begins = begins != null ? begins : new long[0];
        this.delays = delays != null ? delays : new long[0];
    }

    public void process() {
        int n = Math.min(words.length, Math.min(begins.length, delays.length));
        if (words.length != n) {
            String[] w = new String[n];
            System.arraycopy(words, 0, w, 0, n);
            words = w;
        }
        if (begins.length != n) {
            long[] b = new long[n];
            System.arraycopy(begins, 0, b, 0, n);
            begins = b;
        }
        if (delays.length != n) {
            long[] d = new long[n];
            System.arraycopy(delays, 0, d, 0, n);
            delays = d;
        }
    }

    public String[] getWords() {
        return words;
    }

    public long[] getBegins() {
        return begins;
    }

    public long[] getDelays() {
        return delays;
    }
}
