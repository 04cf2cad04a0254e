package core.app.music.data.lyric.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One timed line of an LRC lyric: its start time in milliseconds and its text. Lines order by
 * time, so a parsed list can be sorted and searched by progress.
 */
public class LyricLine implements Comparable<LyricLine> {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    public long time;
    public String text;

    public LyricLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    /**
     * Reads "[mm:ss.xx]text" rows; a row with several time tags gives one line per tag. Tag rows
     * such as "[ti:...]" and rows without a time are skipped. The result is in text order.
     */
    public static List<LyricLine> parse(String lyric) {
        List<LyricLine> lines = new ArrayList<>();
        if (lyric == null) {
            return lines;
        }
        for (String row : lyric.split("\r?\n|\r")) {
            row = row.trim();
            Matcher matcher = TIME_TAG.matcher(row);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long millis = 0;
                if (matcher.group(3) != null) {
                    millis = Long.parseLong((matcher.group(3) + "00").substring(0, 3));
                }
                times.add(Long.parseLong(matcher.group(1)) * 60000L + Long.parseLong(matcher.group(2)) * 1000L + millis);
                end = matcher.end();
            }
            String text = row.substring(end).trim();
            for (Long time : times) {
                lines.add(new LyricLine(time, text));
            }
        }
        return lines;
    }

    @Override
    public int compareTo(@NonNull LyricLine other) {
        return Long.compare(time, other.time);
    }
}
