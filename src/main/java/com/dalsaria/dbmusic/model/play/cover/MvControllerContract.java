package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.List;

import app.mv.cover.ctrl.MvInfo;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public interface MvControllerContract {

    interface IView extends MenuPlayViewContract.IView {
        void showMenu(ArrayList<MenBarVm> menus);

        void showKtvSong(KtvSongBean bean);

        void onRequestUpdateData(MenBarVm menBarVm);
    }

    interface Presenter extends MenuPlayViewContract.VmProvider {
        void updateSongInfo(MvInfo mvInfo);

        void updateMenuItems(boolean selected, int menuItem, List<Integer> typeList);
        
        void updateData(@MenuDataType int type, MvInfo info);

        /**
         * Returns whether a load was started. The result itself arrives later through showKtvSong.
         */
        boolean loadKtvSong(final String songId, String songName, String singerName);

        boolean addDisposable(Disposable disposable);

        Single<String> fetchPlayableCode(String mvId);
    }
}
