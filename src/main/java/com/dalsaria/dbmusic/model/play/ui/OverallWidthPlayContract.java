/*
 * Declares the view and presenter sides of the full-width play screen on top of
 * SongOperateContract: play-mode display, KTV support checks, MV opening and playback controls.
 * IMvInfo combines that view with the MV operations.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;

public interface OverallWidthPlayContract {
    interface IView extends Viewer, SongOperateContract.IView {

        /**
         * Receives the mode value produced by loadPlayMode and switchPlayMode.
         */
        void onRequestPlayMode(int mode);

        /**
         * Called when the current song is found not to support KTV.
         */
        void onRequestHideKtv();
    }

    interface IPresenter extends SongOperateContract.SongOperateActions {

        boolean addDisposable(@NonNull Disposable d);

        /**
         * 切换播放模式
         */
        void switchPlayMode();

        /**
         * 检查Ktv
         *
         * @param songBean 歌
         */
        void checkKtvSupport(SongBean songBean);

        /**
         * 加载播放模式
         */
        void loadPlayMode();

        /**
         * 打开Mv播放
         *
         * @param context context
         */
        void openMvPlay(Context context);

        void refreshPlayState();

        void stopPlayback();

        void pausePlayback();

        void updatePlayMode(Integer mode);
    }

    interface IMvInfo extends IView, SongOperateContract.IMvOperate {

    }
}
