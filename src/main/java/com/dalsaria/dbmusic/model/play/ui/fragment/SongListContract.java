/*
 * Declares the two sides of the song list. The view reports selections, loaded data and paged data
 * to the Presenter. IView declares the requests the view must carry out: login, removing a song,
 * collection results, play-all, deletion and moving to playback screens.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import java.util.List;

import app.paging.DataSource2;

import io.reactivex.Single;

public interface SongListContract {

    interface Presenter {

        void onSongSelected(int position, SongBean songBean, boolean isPlayRightNow);

        void onViewModelLoaded(PlayViewModelVm.PlayQueueState state, List<?> songs);

        void onItemChanged(DataSource2<SongBean> oldDatasource, int firstDataIndex, SongBean firstData);

        void onListLoaded(DataSource2<SongBean> source, List<SongBean> data);

        /**
         * Also passes the position to select once the page arrives and the listener to tell about
         * that selection.
         */
        void onListPaged(DataSource2<SongBean> source, List<SongBean> data, int itemPosition, SongListFragment.OnSelectItemListener onSelectItemListener);

        boolean addSongToPlaylist(SongBean songBean);
    }

    /**
     * Also inherits the load-state display declared by LoadViewer.
     */
    interface IView extends LoadViewer {

        /**
         * Returns a Single, so the caller receives one Boolean result asynchronously.
         */
        Single<Boolean> onRequestLogin();

        /**
         * tipResId names the resource for the message shown with the removal.
         */
        void onRequestRemoveSong(Integer itemPosition, int tipResId);

        void onRequestUnCollectionSuccess(int songCount, SongBean song);

        void onRequestCollectionSuccess(int songCount, SongBean song);

        void onRequestPlayAllSong(int songCount);

        void onRequestDeleteSuccess(int songCount);

        void onRequestGoToPlayMvActivity(SongBean songBean);

        /**
         * 请求显示试听弹框
         */
        void onRequestShowAuditionDialog(SongBean songBean);

        /**
         * 请求跳转播放
         */
        void onRequestGoToPlayActivity(SongBean songBean);
    }

}
