/*
 * Contract for turning a JSON object into rows of lyric strings.
 */
package app.lyric.json;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface LyricParser {
    String[][] parseLines(@NonNull JSONObject data);
}
