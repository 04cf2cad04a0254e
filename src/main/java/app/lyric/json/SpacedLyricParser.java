/*
 * Copies the lyricContent array of arrays into a jagged string grid, as the plain parser does, but
 * appends one space to each string.
 */
package app.lyric.json;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpacedLyricParser implements LyricParser {
    @Override
    public String [][]parseLines(@NonNull JSONObject data) {
        // On a parse error the lines read so far are still returned
        String[][] lyricLines = null;
        try {
            // If lyricContent is missing or is not an array, this fails before the grid exists, so
            // null is returned.
            JSONArray jContent = data.getJSONArray("lyricContent");
            int contentCount = jContent.length();
            lyricLines = new String[contentCount][];
            for (int i = 0; i < contentCount; i++) {
                JSONArray line = jContent.getJSONArray(i);
                lyricLines[i] = new String[line.length()];
                for (int j = 0; j < line.length(); j++) {
                    // Each piece gets a trailing space, so row ["a","b"] becomes ["a ","b "] and
                    // joined pieces stay apart.
                    lyricLines[i][j] = line.optString(j, "") + ' ';
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lyricLines;
    }
}
