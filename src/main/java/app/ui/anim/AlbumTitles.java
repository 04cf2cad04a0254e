/*
 * Static text helpers: one collects the regex matches in a string, the other wraps an album title
 * in 《》 brackets and shortens long titles.
 */
package app.ui.anim;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlbumTitles {
    /**
     * Returns null for null or empty input. An empty regex yields a one-element list holding the
     * whole input. Otherwise the list holds each non-overlapping match in order of find().
     */
    public static List<String> splitByRegex(String url, String regex) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        List<String> listString = new ArrayList<>();
        if (regex == null || regex.isEmpty()) {
            listString.add(url);
        } else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(url);
            while (m.find()) {
                listString.add(m.group());
            }
        }
        return listString;
    }


    public static String formatAlbumTitle(String albumTitle) {
        if(!TextUtils.isEmpty(albumTitle)){
            StringBuilder builder = null;
            // Titles of 8 or more characters keep their first 6 characters, and "..." goes before
            // the closing bracket: "ABCDEFGHI" becomes 《ABCDEF...》. A title of exactly 7
            // characters is kept whole.
            if (albumTitle.length() > 7) {
                builder = new StringBuilder(albumTitle.substring(0, 6));
                builder.insert(0, "《");
                builder.insert(builder.length(), "》");
                builder.insert(builder.length() - 1, "...");
            } else {
                builder = new StringBuilder(albumTitle);
                builder.insert(0, "《");
                builder.insert(builder.length(), "》");
            }
            return builder.toString();
        }else {
            // A null or empty title gives the localized unknown-album string, or "" if that lookup
            // throws.
            return ResourceUtils.getStringSafe(R.string.unknown_album);
        }
    }

}
