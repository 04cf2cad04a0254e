/*
 * Grades a numeric score into six tiers, SSS down to C, and turns a tier into a drawable, text,
 * title or random praise message. Every lookup goes through resolveLevel, which lets an explicit
 * label override the score. It reads optional cut-offs from the shared static thresholds map. Two
 * lyric helpers compute the row under a playback time and the scoring window for a lyric file.
 */
package app.ktv.score;

import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;

import android.content.Context;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ScoreUtil {
    static public final String LEVEL_SSS = "SSS";
    static public final String LEVEL_SS = "SS";
    static public final String LEVEL_S = "S";
    static public final String LEVEL_A = "A";
    static public final String LEVEL_B = "B";
    static public final String LEVEL_C = "C";

    public final static String LEVEL_NONE = "";

    /**
     * Optional per-label cut-offs keyed by the LEVEL_ strings; when the map is null or lacks a
     * key, resolveLevel uses its default. The map is shared process-wide, and setThresholds
     * replaces it rather than merging into it.
     */
    public static Map<String, Float> thresholds;
    public static Map<Integer, Integer> levelCache = new HashMap<Integer, Integer>();

    public static void setThresholds(Map<String, Float> thresholds) {
        ScoreUtil.thresholds = thresholds;
    }

    public enum ScoreLevel {
        SSS(LEVEL_SSS),
        SS(LEVEL_SS),
        S(LEVEL_S),
        A(LEVEL_A),
        B(LEVEL_B),
        C(LEVEL_C);

        public String label;

        ScoreLevel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }


    public static ScoreLevel getLevel(float score) {
        return resolveLevel(score, null);
    }

    public static String getLevelName(float score) {
        return getLevel(score).getLabel();
    }
    
    public static Map<String, Float> getThresholds() {
        return thresholds;
    }

    /**
     * Starts from the C drawable, so a C grade keeps it.
     */
    public static int getLevelDrawable(float score) {
        int level = R.drawable.ktv_scorelevel_c;
        ScoreLevel scoreLevel = getLevel(score);
        if (scoreLevel == ScoreLevel.SSS) {
            level = R.drawable.ktv_scorelevel_sss;
        } else if (scoreLevel == ScoreLevel.SS) {
            level = R.drawable.ktv_scorelevel_ss;
        } else if (scoreLevel == ScoreLevel.S) {
            level = R.drawable.ktv_scorelevel_s;
        } else if (scoreLevel == ScoreLevel.A) {
            level = R.drawable.ktv_scorelevel_a;
        } else if (scoreLevel == ScoreLevel.B) {
            level = R.drawable.ktv_scorelevel_b;
        }
        return level;
    }

    @Deprecated
    public static int getDefaultSmallLevelDrawable(float score) {
        return getSmallLevelDrawable(score, null);
    }

    /**
     * Unlike getLevelDrawable, a matching levelName can force the tier, and any case not listed
     * falls to the C drawable.
     */
    public static int getMediumLevelDrawable(float score, String levelName) {
        int level;
        ScoreLevel scoreLevel = resolveLevel(score, levelName);
        if (scoreLevel == ScoreLevel.SSS) {
            level = R.drawable.ktv_scorelevel_m_sss;
        } else if (scoreLevel == ScoreLevel.SS) {
            level = R.drawable.ktv_scorelevel_m_ss;
        } else if (scoreLevel == ScoreLevel.S) {
            level = R.drawable.ktv_scorelevel_m_s;
        } else if (scoreLevel == ScoreLevel.A) {
            level = R.drawable.ktv_scorelevel_m_a;
        } else if (scoreLevel == ScoreLevel.B) {
            level = R.drawable.ktv_scorelevel_m_b;
        } else {
            level = R.drawable.ktv_scorelevel_m_c;
        }

        return level;
    }

    public static int getSmallLevelDrawable(float score, String levelName) {
        int level;
        ScoreLevel scoreLevel = resolveLevel(score, levelName);
        if (scoreLevel == ScoreLevel.SSS) {
            level = R.drawable.ktv_scorelevel_small_sss;
        } else if (scoreLevel == ScoreLevel.SS) {
            level = R.drawable.ktv_scorelevel_small_ss;
        } else if (scoreLevel == ScoreLevel.S) {
            level = R.drawable.ktv_scorelevel_small_s;
        } else if (scoreLevel == ScoreLevel.A) {
            level = R.drawable.ktv_scorelevel_small_a;
        } else if (scoreLevel == ScoreLevel.B) {
            level = R.drawable.ktv_scorelevel_small_b;
        } else {
            level = R.drawable.ktv_scorelevel_small_c;
        }

        return level;
    }

    public static String getLevelText(float score) {
        return getLevelText(score, null);
    }

    /**
     * Passes score 0, so a name that matches no label grades as score 0, which is C under the
     * default cut-offs.
     */
    public static String getLevelTextByName(String levelName) {
        return getLevelText(0f, levelName);
    }

    /**
     * Returns the same strings as the tier's label, via the LEVEL_ constants.
     */
    public static String getLevelText(float score, String levelName) {
        ScoreLevel scoreLevel = resolveLevel(score, levelName);

        if (scoreLevel == ScoreLevel.SSS) {
            return LEVEL_SSS;
        } else if (scoreLevel == ScoreLevel.SS) {
            return LEVEL_SS;
        } else if (scoreLevel == ScoreLevel.S) {
            return LEVEL_S;
        } else if (scoreLevel == ScoreLevel.A) {
            return LEVEL_A;
        } else if (scoreLevel == ScoreLevel.B) {
            return LEVEL_B;
        } else {
            return LEVEL_C;
        }
    }

    /**
     * A levelName equal to a tier label wins outright. Otherwise each cut-off defaults to 95, 90,
     * 80, 70 or 50 unless thresholds holds that label. The first cut-off the score reaches, from
     * SSS down, decides the tier; e.g. 85 gives S by default, but A if thresholds maps "S" to 86.
     * Scores below the B cut-off give C, which has no cut-off of its own.
     */
    public static ScoreLevel resolveLevel(float score, String levelName) {
        if (levelName != null) {
            for (ScoreLevel level : ScoreLevel.values()) {
                if (level.getLabel().equals(levelName)) {
                    return level;
                }
            }
        }

        ScoreLevel level = ScoreLevel.C;
        float sssScoreThreshold = 95;
        if (thresholds != null && thresholds.containsKey(LEVEL_SSS)) {
            sssScoreThreshold = thresholds.get(LEVEL_SSS);
        }

        float ssScoreThreshold = 90;
        if (thresholds != null && thresholds.containsKey(LEVEL_SS)) {
            ssScoreThreshold = thresholds.get(LEVEL_SS);
        }

        float sScoreThreshold = 80;
        if (thresholds != null && thresholds.containsKey(LEVEL_S)) {
            sScoreThreshold = thresholds.get(LEVEL_S);
        }

        float aScoreThreshold = 70;
        if (thresholds != null && thresholds.containsKey(LEVEL_A)) {
            aScoreThreshold = thresholds.get(LEVEL_A);
        }

        float bScoreThreshold = 50;
        if (thresholds != null && thresholds.containsKey(LEVEL_B)) {
            bScoreThreshold = thresholds.get(LEVEL_B);
        }

        // Checks run highest first and use >=, so a score exactly on a cut-off takes the higher
        // tier, e.g. 90 gives SS by default.
        if (score >= sssScoreThreshold) {
            level = ScoreLevel.SSS;
        } else if (score >= ssScoreThreshold) {
            level = ScoreLevel.SS;
        } else if (score >= sScoreThreshold) {
            level = ScoreLevel.S;
        } else if (score >= aScoreThreshold) {
            level = ScoreLevel.A;
        } else if (score >= bScoreThreshold) {
            level = ScoreLevel.B;
        }

        return level;
    }

    /**
     * SSS and SS share one message array. The tier picks a resource array, and an empty array
     * makes Random.nextInt throw IllegalArgumentException.
     */
    static public String getRandomSuccessText(Context context,float score) {
        ScoreLevel scoreLevel = getLevel(score);
        String[] messages = null;
        if (scoreLevel == ScoreLevel.SSS || scoreLevel == ScoreLevel.SS) {
            messages = context.getResources().getStringArray(R.array.ktv_record_success_level_ss);
        } else if (scoreLevel == ScoreLevel.S) {
            messages = context.getResources().getStringArray(R.array.ktv_record_success_level_s);
        } else if (scoreLevel == ScoreLevel.A) {
            messages = context.getResources().getStringArray(R.array.ktv_record_success_level_a);
        } else if (scoreLevel == ScoreLevel.B) {
            messages = context.getResources().getStringArray(R.array.ktv_record_success_level_b);
        } else {
            messages = context.getResources().getStringArray(R.array.ktv_record_success_level_c);
        }

        if (messages == null) {
            return "";
        }

        int length = messages.length;
        Random random = new Random();
        int index = random.nextInt(length);
        return (index < length) ? messages[index] : "";
    }

    /**
     * Uses the same tier choice as getLevelText and appends a fixed Chinese suffix to the label.
     */
    public static String getLevelTitle(float score, String levelName) {
        ScoreLevel scoreLevel = resolveLevel(score, levelName);
        if (scoreLevel == ScoreLevel.SSS) {
            return "SSS级评分";
        } else if (scoreLevel == ScoreLevel.SS) {
            return "SS级评分";
        } else if (scoreLevel == ScoreLevel.S) {
            return "S级评分";
        } else if (scoreLevel == ScoreLevel.A) {
            return "A级评分";
        } else if (scoreLevel == ScoreLevel.B) {
            return "B级评分";
        } else {
            return "C级评分";
        }
    }

    public final String className = ScoreUtil.class.getSimpleName();

    /**
     * Unlike ScoreTracker.findLineIndex, a row matches when timeMs lies in its span or anywhere
     * before the next row's start, so times before the first row map to row 0. With rows at 0
     * (3000 long) and 5000 (2000 long), time 4000 gives 0 and time 5000 gives 1. Time 8000 matches
     * no row and gives 0.
     */
    public static int findLineIndex(LyricData lyric, long timeMs) {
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

            if ((timeMs >= s && timeMs <= e)
                    || (start > 0 && timeMs < start))  //先尝试播放时间在当前行的时间段中
            {
                // On an exact tie with the next row's start while this row still reaches it, the
                // later row wins. For example, a row at 0 lasting 5000 gives way, at time 5000, to
                // the row starting at 5000.
                if (start > 0 && start == timeMs
                        && (e >= start)) {
                    continue; //当前行又正好与下一行时间重合，则取下一行.
                }
                return i;
            } else if (timeMs > s) {
                if (0 == d) //当前行没有时长，超过当前行的开始时间就取当前行.
                    return i;
            }
        }
        return 0;
    }

    /**
     * Applies the same window rule as ScoreTracker.updateBounds, with the same row and word-time
     * length needs, to a freshly loaded file. Returns {start, end}, or {0, 0} when the lyric
     * reports an error or has no data.
     */
    public static long[] getLyricBounds(String lyricPath, long offset) {
        long durationstart = 0;
        long durationend = 0;
        LyricErrorInfo lrcInfo = LyricController.getInstance().loadLyric(lyricPath);
        if (!lrcInfo.hasError && lrcInfo.lyricData != null) {
            String[][] lrctext = lrcInfo.lyricData.getWords();
            long[] alltimes = lrcInfo.lyricData.getRowBeginTimes();
            long[] duration = lrcInfo.lyricData.getRowDurations();
            long[][] zitimes = lrcInfo.lyricData.getWordBeginTimes();
            long ltimelastword = zitimes[zitimes.length - 1][zitimes[zitimes.length - 1].length - 2];
            long slasttime = ltimelastword + alltimes[zitimes.length - 1]; //打分区域结束的位置.
            durationstart = alltimes[0] - offset; //打分区域的开始位置.
            if (slasttime <= 0) {
                slasttime = alltimes[lrctext.length - 1] + duration[lrctext.length - 1] - offset;
            }
            durationend = slasttime;
        }
        return new long[]{durationstart, durationend};
    }


}
