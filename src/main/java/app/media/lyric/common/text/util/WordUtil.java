package app.media.lyric.common.text.util;

/**
 * Joins the words of a lyric row into its text.
 */
public final class WordUtil {

    private WordUtil() {
    }

    /**
     * The words of row line joined without separators (the words keep their own spaces); "" for
     * a missing row.
     */
    public static String getLineText(String[][] words, int line) {
        if (words == null || line < 0 || line >= words.length || words[line] == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : words[line]) {
            if (word != null) {
                sb.append(word);
            }
        }
        return sb.toString();
    }
}
