/*
 * Receives lyric, opus and file download results, each with an integer code, plus separate status
 * updates.
 */
package app.accompaniment;

import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.Opus;

public interface ContentDownloadCallback {
    void onLyricResult(int code, LyricInfo lyricInfo);

    void onOpusResult(int code, Opus opus);

    void onFileResult(int code, String filePath);

    void onStatus(int status);
}
