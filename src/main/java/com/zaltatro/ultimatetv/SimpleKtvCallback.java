/*
 * Implements KtvCallback with empty method bodies, so a listener can extend it and override only
 * the callbacks it needs; every method here does nothing.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;

@Keep
public class SimpleKtvCallback implements KtvCallback {
    @Override
    public void onReceiveMvSize(int width, int height) {

    }

    @Override
    public void onReceiveMv(Mv mv) {

    }

    @Override
    public void onReceiveAccompaniment(Accompaniment accompaniment) {

    }

    @Override
    public void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo) {

    }

    @Override
    public void onLoadProgressUpdate(int progress) {

    }

    @Override
    public void onLoadError(int error, int errorCode, String msg) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onPlayError(int error, String msg) {

    }

    @Override
    public void onMvBufferingStart() {

    }

    @Override
    public void onMvBufferingEnd() {

    }

    @Override
    public void onMvComplete() {

    }

    @Override
    public void onMvPlayError(int error, String msg) {

    }

    @Override
    public void onMergeProgress(int progress) {

    }

    @Override
    public void onMergeCompleted(String targetFile) {

    }

    @Override
    public void onMergeError(int error, String msg) {

    }

    @Override
    public void onRestart(@Nullable Mv mv) {

    }
}
