package core.app.tools.text.util;

import android.text.TextUtils;

/**
 * 字符串判空
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 空串、全空白或字面上的 "null" 都算空
     */
    public static boolean isEmptyWithNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }
}
