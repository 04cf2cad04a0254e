/*
 * Percent-encodes strings for use in URLs. Both encode methods rewrite the '+' produced by
 * URLEncoder as %20, so spaces come out as %20, and both return an empty string for null or empty
 * input. The charset-taking version falls back to the platform-default form when the charset is
 * unsupported. escape produces a JavaScript-style escape: it keeps digits and letters and writes
 * every other character as %XX or %uXXXX in lowercase hex.
 */
package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoderUtil {

    public static String encode(String value)  {
        if (TextUtils.isEmpty(value))  {
            return "";
        }
        return URLEncoder.encode(value).replace("+","%20");
    }

    /**
     * Null input gives "". A tab (9) becomes "%09", a space (32) becomes "%20" and U+20AC becomes
     * "%u20ac". Non-ASCII letters such as 'é' pass through unchanged because isLowerCase accepts
     * them.
     */
    public static String escape(String src) {

        final int MAXLEN=20;
        int i;
        char j;
        StringBuilder tmp = new StringBuilder(MAXLEN);
        if (null!=src) {
            // Six chars per input char covers the longest output form, "%u" plus four hex digits.
            tmp.ensureCapacity(src.length()*6); //enlarge max length

            for (i = 0; i < src.length(); i++) {
                j = src.charAt(i);
                if (Character.isDigit(j) || Character.isLowerCase(j)
                        || Character.isUpperCase(j)) {
                    tmp.append(j);
                } else if (j < 256) {
                    tmp.append("%");
                    if (j < 16) {
                        tmp.append("0");
                    }
                    tmp.append(Integer.toString(j, 16));
                } else {
                    tmp.append("%u");
                    // j is at least 256 here, so its hex has three or four digits; one leading
                    // zero always yields four.
                    if (j < 0x1000) {
                        tmp.append("0");
                    }
                    tmp.append(Integer.toString(j, 16));
                }
            }
        }

        return tmp.toString();
    }

    public static String encode(String value, String enc)  {
        if (TextUtils.isEmpty(value))  {
            return "";
        }
        try {
            return URLEncoder.encode(value, enc).replace("+","%20");
        } catch (UnsupportedEncodingException e) {
            return encode(value);
        }
    }

}
