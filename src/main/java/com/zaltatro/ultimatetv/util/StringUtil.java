package com.zaltatro.ultimatetv.util;

import androidx.annotation.Keep;

/**
 * String helpers.
 */
@Keep
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The decimal number in text (surrounding spaces ignored), or defaultValue when text is null
     * or not a number.
     */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The MV's name made safe as a file name: characters a file system does not allow
     * (\ / : * ? " < > |) and control characters become '_'. null stays null.
     */
    public static String EncodeMvFileName(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0) {
                sb.append('_');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
