package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;

/**
 * What the KTV player reports: what it loaded (accompaniment, MV, singer photos), loading
 * progress and errors, playback and MV state, merging of the recording, and restarts.
 * {@link SimpleKtvCallback} implements every method with nothing.
 */
@Keep
public interface KtvCallback {

    void onReceiveMvSize(int width, int height);

    void onReceiveMv(Mv mv);

    void onReceiveAccompaniment(Accompaniment accompaniment);

    void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo);

    void onLoadProgressUpdate(int progress);

    void onLoadError(int error, int errorCode, String msg);

    void onPlayStart();

    void onPlayPause();

    void onPlayComplete();

    void onPlayError(int error, String msg);

    void onMvBufferingStart();

    void onMvBufferingEnd();

    void onMvComplete();

    void onMvPlayError(int error, String msg);

    void onMergeProgress(int progress);

    void onMergeCompleted(String targetFile);

    void onMergeError(int error, String msg);

    void onRestart(@Nullable Mv mv);
}
