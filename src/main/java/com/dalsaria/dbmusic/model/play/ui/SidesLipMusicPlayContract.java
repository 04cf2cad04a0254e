/*
 * MVP contract for the side music-play menu. IView extends the menu view contract and receives
 * menu bar models, a song refresh request and single-model updates. SidesLipActions extends the
 * view-model provider with operations to show a song menu, set a selection callback, handle KTV
 * songs, run a menu action on a song and queue a song.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;

public interface SidesLipMusicPlayContract {

  interface IView extends MenuPlayViewContract.IView {

    void onRequestData(List<MenBarVm> models);

    void onRequestRefreshSong();

    void onRequestUpdateData(MenBarVm model);

  }

  public interface SidesLipActions extends MenuPlayViewContract.VmProvider {

    void showSongMenu(Context context, int contentType, @NonNull ParamAction<Integer> onMenuClick, @NonNull ParamAction<ParamAction<Boolean>> onMenuPerformed);

    void setSelectCallback(ParamAction<Integer> callback);
    boolean handleKtvSong(String tip, @NonNull BiAction<KtvSongBean, ParamAction<Integer>> onReturn);
    void performMenuAction(@MenuDataType int type, SongBean songBean);
    void queueSong(SongBean songBean);
  }

}
