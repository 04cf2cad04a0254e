/*
 * Small string helpers built on Android's TextUtils.
 */
package app.player.model;

import android.text.TextUtils;

/**
 * 文本工具类
 */
public class TextUtil {
    /**
     * 移除末尾的括号
     * @param text 输入文本
     * @return 移除括号后的文本
     */
    public static String stripTrailingParens(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input returns null, not the empty string.
            return null;
        }

        if (text.contains("(") && text.contains(")")) {
            int begin = text.lastIndexOf("(");
            int end = text.lastIndexOf(")");
            // Only a final ')' after the last '(' counts. Example: "Song (Live)" gives "Song "
            // with the space kept, while "A (x) b" is returned unchanged.
            if (end > begin && end == text.length() - 1) {
                return text.substring(0, begin);
            }
        }

        return text;
    }

    /**
     * 判断字符串是否不为空
     * @param s 输入字符串
     * @return 是否不为空
     */
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
