/*
 * Maps a TOP or BOTTOM lyric location to fixed pixel offsets read through ResourceUtils, with 0
 * for anything else including null, and splits a lyric string into two lengths for showing it on
 * two lines.
 */
package com.dalsaria.dbmusic.model.play.view.base;

import app.ui.anim.ResourceUtils;

public class LyricLocationUtil {
    public static int getLyricOffsetY(LyricLocation location) {
        if (location == LyricLocation.TOP) {
            return ResourceUtils.getDimensionPixelOffset(687);
        } else if (location == LyricLocation.BOTTOM) {
            return ResourceUtils.getDimensionPixelOffset(1150);
        } else {
            return 0;
        }
    }

    public static int getLyricOffsetX(LyricLocation location) {
        if (location == LyricLocation.TOP) {
            return ResourceUtils.getDimensionPixelOffset(360);
        } else if (location == LyricLocation.BOTTOM) {
            return ResourceUtils.getDimensionPixelOffset(786);
        } else {
            return 0;
        }
    }

    /**
     * Returns {first length, second length}, which sum to the lyric length. With more than two
     * space-separated words it keeps a running end index (word plus one space) and cuts after the
     * first word that passes half: "ab cd ef gh" (11 chars, half 5) gives 3, then 6, so {6, 5}.
     * Otherwise it halves plainly: 7 chars gives {3, 4}. A null lyric throws.
     */
    public static int[] splitLyricLine(String lyric) {
        int[] ints = new int[2];
        int length = lyric.length();
        String[] split = lyric.split("[ ]");
        if (split.length > 2) {// 分割数组数量大于2，进行等分符合截取
            int index = 0;
            for (String word : split) {
                index += word.length() + 1;
                if (index > length >> 1) {
                    ints[0] = index;
                    ints[1] = length - index;
                    break;
                }
            }

            // The running index also counts a space after the last word, so it can reach length +
            // 1; stepping back one keeps the second length from going negative.
            if (ints[0] >= length) {
                ints[0]--;
                ints[1] = length - ints[0];
            }

        } else {
            ints[0] = length >> 1;
            ints[1] = length - ints[0];
        }
        return ints;
    }

    public enum LyricLocation {
        TOP,
        BOTTOM
    }
}
