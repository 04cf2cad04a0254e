/*
 * Adapts the play screen's MusicPlayContract.IView to SongListContract.IView so that a
 * SongListPresenter can report through it. Only the play-all and go-to-play callbacks act. The
 * loading, audition, collection, delete and remove callbacks do nothing, and getLifecycle is taken
 * from the wrapped view.
 */
package com.dalsaria.dbmusic.model.play.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;

import java.util.List;

import app.util.collection.CollectionUtils;
import app.playback.jump.PlayerManager;

import io.reactivex.Single;

public class MusicPlaySimpleViewer implements SongListContract.IView {

    public MusicPlayContract.IView view;

    /**
     * Filled by setSongList and read by onRequestPlayAllSong to map a position to a song.
     */
    public List<SongBean> songList;

    public MusicPlaySimpleViewer(MusicPlayContract.IView view) {
        this.view = view;
    }

    public void setSongList(List<SongBean> songList) {
        this.songList = songList;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void onRequestShowAuditionDialog(SongBean data) {

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return view.getLifecycle();
    }


    @Override
    public void onRequestPlayAllSong(int position) {
        if (view != null) {
            // When position has no song, the null default is what the view receives as both
            // current data and audition target.
            SongBean songBean = CollectionUtils.getOrDefault(songList, position, null);
            view.onRequestCurrentData(songBean);
            view.onRequestShowAuditionDialog(songBean);
        }
    }

    @Override
    public void onRequestCollectionSuccess(int position, SongBean songBean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(int position, SongBean songBean) {

    }

    @Override
    public void onRequestDeleteSuccess(int position) {

    }

    @Override
    public void onRequestRemoveSong(Integer position, int adapterSize) {

    }

    @Override
    public Single<Boolean> onRequestLogin() {
        return null;
    }

    @Override
    public void onRequestGoToPlayActivity(SongBean data) {
        //正在播放发射器列表时直接播放
        if (PlayerManager.getInstance().getDataSource().type() == 11) {
            PlayerManager.getInstance().play();
        }
    }

    @Override
    public void onRequestGoToPlayMvActivity(SongBean data) {
        //正在播放发射器列表时直接播放
        if (PlayerManager.getInstance().getDataSource().type() == 11) {
            PlayerManager.getInstance().play();
        }
    }
}
