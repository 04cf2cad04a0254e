/*
 * Receives per-song results for lyric, file, accompaniment, MV, pitch and singer photo downloads,
 * each with an integer code, plus status updates.
 */
package app.accompaniment;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

public interface ResourceDownloadCallback {

    void onLyricResult(int code, LyricInfo lyricInfo, String songID);

    void onFileResult(int code, String filePath, String songId);

    void onStatus(int status);

    void onAccompanimentResult(int code, AccompanimentInfo accInfo, String songID);

    void onMvResult(int code, MvInfo mvInfo, String songID);

    void onPitchResult (int code, PitchInfo pitchInfo, String songId);

    /**
     * Unlike the other result methods, the last argument here is a response message rather than a
     * song ID.
     */
    void onSingerPhotoResult(int code, SingerPhotoInfo info, String responseMsg);
}
