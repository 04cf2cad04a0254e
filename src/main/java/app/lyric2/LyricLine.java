package app.lyric2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of an LRC lyric: its start time in ms and its text. parse() reads "[mm:ss.xx]text"
 * lines (several time tags may share one text) and returns them sorted by time; lines without a
 * time tag, such as "[ti:...]" headers, are skipped.
 */
public class LyricLine implements Comparable<LyricLine> {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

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

    public static List<LyricLine> parse(String lyric) {
        List<LyricLine> lines = new ArrayList<>();
        if (TextUtils.isEmpty(lyric)) {
            return lines;
        }
        for (String raw : lyric.split("\\r?\\n|\\r")) {
            Matcher m = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long ms = Long.parseLong(m.group(1)) * 60000L + Long.parseLong(m.group(2)) * 1000L;
                String frac = m.group(3);
                if (frac != null) {
                    // "5" is 500 ms, "05" is 50 ms, "005" is 5 ms.
                    ms += Long.parseLong(frac) * (frac.length() == 1 ? 100 : frac.length() == 2 ? 10 : 1);
                }
                times.add(ms);
                end = m.end();
            }
            String text = raw.substring(end).trim();
            for (Long t : times) {
                lines.add(new LyricLine(t, text));
            }
        }
        Collections.sort(lines);
        return lines;
    }

    @Override
    public int compareTo(LyricLine other) {
        return Long.compare(time, other.time);
    }
}
