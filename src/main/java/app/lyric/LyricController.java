package app.lyric;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the lyric that is playing and the views that show it: loads a lyric file (or lyric text),
 * hands the data to every view and syncs them to the play time.
 */
public class LyricController {

    private static volatile LyricController instance;
    private static final Parser PARSER = new Parser();

    private final List<ILyricView> lyricViews = new CopyOnWriteArrayList<>();
    private LyricData lyricData;
    private long playTime;

    public static LyricController getInstance() {
        if (instance == null) {
            synchronized (LyricController.class) {
                if (instance == null) {
                    instance = new LyricController();
                }
            }
        }
        return instance;
    }

    public static Parser getParser() {
        return PARSER;
    }

    /**
     * Loads a lyric from a file path, or, when no such file exists, from the given text itself.
     * On success every view gets the data.
     */
    public LyricErrorInfo loadLyric(String pathOrContent) {
        LyricErrorInfo info;
        if (TextUtils.isEmpty(pathOrContent)) {
            info = new LyricErrorInfo();
            info.hasError = true;
            info.errorMessage = "empty lyric";
        } else {
            File file = new File(pathOrContent);
            if (file.isFile()) {
                try {
                    info = PARSER.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    info = new LyricErrorInfo();
                    info.hasError = true;
                    info.errorMessage = String.valueOf(e.getMessage());
                }
                info.lyricFile = file.getAbsolutePath();
                info.lyricName = file.getName();
            } else {
                info = PARSER.parse(pathOrContent);
            }
        }
        setLyricData(info.hasError ? null : info.lyricData);
        return info;
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    public void setLyricData(LyricData data) {
        lyricData = data;
        if (data != null) {
            data.setCurrentTime(playTime);
        }
        for (ILyricView view : lyricViews) {
            view.setLyricData(data);
        }
    }

    public void addLyricView(ILyricView view) {
        if (view == null || lyricViews.contains(view)) {
            return;
        }
        lyricViews.add(view);
        if (lyricData != null) {
            view.setLyricData(lyricData);
        }
    }

    public void removeLyricView(ILyricView view) {
        lyricViews.remove(view);
    }

    public long getPlayTime() {
        return playTime;
    }

    /**
     * Moves the lyric to the given play time (ms) and syncs every view to it.
     */
    public void setPlayTime(long time) {
        playTime = time;
        if (lyricData != null) {
            lyricData.setCurrentTime(time);
        }
        for (ILyricView view : lyricViews) {
            view.syncLyric2(time);
        }
    }

    public void refresh() {
        for (ILyricView view : lyricViews) {
            view.refresh();
        }
    }

    /**
     * Drops the lyric and the play time; the views stay attached.
     */
    public void reset() {
        playTime = 0;
        setLyricData(null);
    }

    /**
     * Drops the lyric and releases and detaches every view.
     */
    public void release() {
        playTime = 0;
        lyricData = null;
        for (ILyricView view : lyricViews) {
            view.release();
        }
        lyricViews.clear();
    }

    /**
     * Reads lyric text: tag lines "[key:value]"; word-timed rows "[begin,duration]" followed by
     * "<offset,duration,0>word" for each word (type 1); line-timed rows "[mm:ss.xx]text" (type
     * 2); or, without any times, one row per text line (type 3).
     */
    public static class Parser {

        private static final Pattern TAG = Pattern.compile("^\\[([A-Za-z_#]+):(.*)\\]$");
        private static final Pattern KRC_ROW = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
        private static final Pattern KRC_WORD = Pattern.compile("<(\\d+),(\\d+),\\d+>([^<]*)");
        private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

        public LyricErrorInfo parse(String text) {
            LyricErrorInfo info = new LyricErrorInfo();
            if (text == null) {
                info.hasError = true;
                info.errorMessage = "no lyric text";
                return info;
            }
            if (text.startsWith("\ufeff")) {
                text = text.substring(1);
            }
            HashMap<String, String> tags = new HashMap<>();
            List<Long> begins = new ArrayList<>();
            List<Long> durations = new ArrayList<>();
            List<long[]> wordBegins = new ArrayList<>();
            List<long[]> wordDurations = new ArrayList<>();
            List<String[]> words = new ArrayList<>();
            List<String> plain = new ArrayList<>();
            int type = 0;
            String[] lines = text.split("\r?\n|\r");
            for (int n = 0; n < lines.length; n++) {
                String line = lines[n].trim();
                if (line.isEmpty()) {
                    continue;
                }
                Matcher tag = TAG.matcher(line);
                if (tag.matches()) {
                    tags.put(tag.group(1), tag.group(2).trim());
                    continue;
                }
                Matcher krc = KRC_ROW.matcher(line);
                if (krc.matches()) {
                    type = LyricData.TYPE_KRC;
                    List<Long> offsets = new ArrayList<>();
                    List<Long> lengths = new ArrayList<>();
                    List<String> texts = new ArrayList<>();
                    Matcher word = KRC_WORD.matcher(krc.group(3));
                    while (word.find()) {
                        offsets.add(Long.parseLong(word.group(1)));
                        lengths.add(Long.parseLong(word.group(2)));
                        texts.add(word.group(3));
                    }
                    if (texts.isEmpty()) {
                        info.hasError = true;
                        info.errorNum = n;
                        info.errorLine = line;
                        info.errorMessage = "row without words";
                        return info;
                    }
                    long[] rowBegins = new long[texts.size() + 1];
                    long[] rowLengths = new long[texts.size()];
                    for (int w = 0; w < texts.size(); w++) {
                        rowBegins[w] = offsets.get(w);
                        rowLengths[w] = lengths.get(w);
                    }
                    rowBegins[texts.size()] = offsets.get(texts.size() - 1) + lengths.get(texts.size() - 1);
                    begins.add(Long.parseLong(krc.group(1)));
                    durations.add(Long.parseLong(krc.group(2)));
                    wordBegins.add(rowBegins);
                    wordDurations.add(rowLengths);
                    words.add(texts.toArray(new String[0]));
                    continue;
                }
                Matcher lrc = LRC_TIME.matcher(line);
                if (lrc.lookingAt()) {
                    type = type == LyricData.TYPE_KRC ? type : LyricData.TYPE_LRC;
                    List<Long> times = new ArrayList<>();
                    int end = 0;
                    lrc.reset();
                    while (lrc.find() && lrc.start() == end) {
                        long fraction = 0;
                        if (lrc.group(3) != null) {
                            String f = (lrc.group(3) + "00").substring(0, 3);
                            fraction = Long.parseLong(f);
                        }
                        times.add(Long.parseLong(lrc.group(1)) * 60000L + Long.parseLong(lrc.group(2)) * 1000L + fraction);
                        end = lrc.end();
                    }
                    String content = line.substring(end);
                    for (Long time : times) {
                        begins.add(time);
                        durations.add(-1L);
                        wordBegins.add(null);
                        wordDurations.add(null);
                        words.add(new String[]{content});
                    }
                    continue;
                }
                plain.add(line);
            }
            LyricData data = new LyricData();
            if (type == 0) {
                if (plain.isEmpty()) {
                    info.hasError = true;
                    info.errorMessage = "no lyric rows";
                    return info;
                }
                type = LyricData.TYPE_TXT;
                for (String line : plain) {
                    begins.add(0L);
                    durations.add(0L);
                    wordBegins.add(new long[]{0, 0});
                    wordDurations.add(new long[]{0});
                    words.add(new String[]{line});
                }
            }
            int count = begins.size();
            Integer[] order = new Integer[count];
            for (int i = 0; i < count; i++) {
                order[i] = i;
            }
            // Lines given under several times, or out of order, are sorted by begin time.
            java.util.Arrays.sort(order, (x, y) -> Long.compare(begins.get(x), begins.get(y)));
            long offset = 0;
            try {
                offset = Long.parseLong(tags.containsKey("offset") ? tags.get("offset") : "0");
            } catch (NumberFormatException ignored) {
            }
            long[] rowBegins = new long[count];
            long[] rowDurations = new long[count];
            long[][] rowWordBegins = new long[count][];
            long[][] rowWordDurations = new long[count][];
            String[][] rowWords = new String[count][];
            for (int i = 0; i < count; i++) {
                int from = order[i];
                rowBegins[i] = Math.max(0, begins.get(from) - offset);
                rowWords[i] = words.get(from);
                long duration = durations.get(from);
                if (duration < 0) {
                    // A line-timed row lasts until the next row begins; the last one 5 s.
                    duration = i + 1 < count ? begins.get(order[i + 1]) - begins.get(from) : 5000;
                    rowWordBegins[i] = new long[]{0, duration};
                    rowWordDurations[i] = new long[]{duration};
                } else {
                    rowWordBegins[i] = wordBegins.get(from);
                    rowWordDurations[i] = wordDurations.get(from);
                }
                rowDurations[i] = duration;
            }
            data.setType(type);
            data.setTags(tags);
            data.setRowBeginTimes(rowBegins);
            data.setRowDurations(rowDurations);
            data.setWordBeginTimes(rowWordBegins);
            data.setWordDurations(rowWordDurations);
            data.setWords(rowWords);
            info.lyricData = data;
            return info;
        }
    }
}
