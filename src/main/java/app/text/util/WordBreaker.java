/*
 * Splits text into chunks: each run of ASCII characters stays together up to a space, each
 * non-ASCII character stands alone, and trailing plain or ideographic spaces join the chunk before
 * them.
 */
package app.text.util;

import java.util.ArrayList;
import java.util.List;

public class WordBreaker {


    public static String[] splitWords(String text) {
        List<String> words = new ArrayList<String>();
        if (text.length() > 0) {

            int from = 0;
            while (from <= text.length() - 1) {
                int len = findWordEnd(text, from);
                // findWordEnd returns the inclusive last index, so to is one past it; for "ab cd"
                // from 0 it returns 2, giving "ab ".
                int to = from + (len - from + 1);

                words.add(text.substring(from, to));
                from = to;
            }
        }
        return words.toArray(new String[words.size()]);
    }

    public static int findWordEnd(String s, int idx) {
        // A start outside the string returns 0; splitWords only passes starts inside it.
        if (idx < 0 || idx >= s.length())
            return 0;

        char beginChar = s.charAt(idx);
        char nextChar = 0;
        int lastIndex = idx;
        idx++;
        while (idx < s.length()) {
            nextChar = s.charAt(idx);
            if (nextChar > 0x7F || beginChar > 0x7F || nextChar == ' ') {
                break;
            }
            lastIndex = idx;
            idx++;
        }
        int retIndex = lastIndex;
        lastIndex++;
        while (lastIndex < s.length()) {
            if (s.charAt(lastIndex) != ' ' && s.charAt(lastIndex) != 0x3000) {
                break;
            }
            retIndex = lastIndex;
            lastIndex++;
        }
        return retIndex;
    }

}
