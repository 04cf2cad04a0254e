/*
 * Presenter for a song list screen. It handles collecting and uncollecting songs after network and
 * login checks, queues a song to play next, starts playback from the first playable entry or from
 * a tapped row, deletes songs from server-side lists, and finds a queued song in the shown data so
 * the view can remove it. Every play request goes through playWithCallbacks, which sends the song
 * through SongPlaybackHelper's queue transformer and then hands a success to playSongOrAudition,
 * or a failure to startPlayMv, a retry or a fallback callback. The field pendingSong is written
 * during each play attempt and read later when the play or MV screen opens, so it reflects the
 * most recent attempt.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.ui.util.ToastHelper;
import app.ui.anim.ResourceUtils;
import app.paging.DataSource2;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.playback.jump.PlayHelper;
import app.playback.jump.PlayerManager;
import app.songlist.support.SongListBaseMapper;
import app.songlist.support.SongListRefreshMapper;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.base.util.NetworkUtils2;
import app.rx.BaseTask;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Single;
import io.reactivex.Observable;

/**
 * View calls go through getViewer(); the result and failure paths of playWithCallbacks check it
 * for null before use.
 */
public class SongListPresenter extends BasePresenter<SongListContract.IView>
    implements SongListContract.Presenter {

  /**
   * Holds the song being tried when audition state is ignored and is cleared to null otherwise.
   * playSongOrAudition passes it to the play screen, and startPlayMv prefers it over its own song.
   */
  public SongBean pendingSong;

  public SongListPresenter(SongListContract.IView view) {
    super(view);
  }

  /**
   * Order matters: network first, then an empty song id is rejected, and only then is login
   * resolved. A valid user yields true at once; otherwise the view's login flow decides. The
   * filter drops false, so a declined login ends silently. Only true reaches collectSong or
   * unCollectSong, chosen by isAddCollect.
   */
  @Override
  public void onSongSelected(int position, SongBean songBean, boolean isAddCollect) {
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络");
      return;
    }
    Single<Boolean> apiStream;
    if (TextUtils.isEmpty(songBean.getSongId())) {
      ToastHelper.showToastOnMainThread(
          ResourceUtils.getStringSafe(R.string.operation_failed_data_error));
      return;
    }

    if (MusicPermissions.isCurrentUserValid()) {
      apiStream = Single.just(true);
    } else {
      apiStream = getViewer().onRequestLogin();
    }
    addDisposable(
        apiStream
            .filter((Predicate<Boolean>) b -> b)
            .subscribe(
                (Consumer<Boolean>)
                    login -> {
                      if (isAddCollect) {
                        collectSong(position, songBean);
                      } else {
                        unCollectSong(position, songBean);
                      }
                    }));
  }

  /**
   * Network is checked again because this can run after an asynchronous login. doOnSuccess updates
   * the bean and persists it through the music store before observeOn switches schedulers, so the
   * stored state is already updated when the view callback, toast and bus event fire.
   */
  private void collectSong(int position, SongBean songBean) {
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络");
      return;
    }
    AppCore.getInstance()
        .getDownloadStore()
        .getCollectApi()
        .collect(songBean)
        .compose(SongPlaybackHelper.bizErrorTransformer())
        .map(SongListRefreshMapper.INSTANCE)
        .doOnSuccess(
            (Consumer<BaseHttpResponse>)
                baseHttpResponse -> {
                  // After a successful collect, 1 is written (unCollectSong writes 2). The nested
                  // info bean gets the same value so both copies agree before updateSong stores
                  // the bean.
                  songBean.setIsCollect(1);
                  if (songBean.getSongInfoBean() != null) {
                    songBean.getSongInfoBean().setIscollect(1);
                  }
                  AppCore.getInstance().getMusicStore().updateSong(songBean);
                })
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(
            new BaseTask<BaseHttpResponse>() {
              @Override
              public void onSubscribed(Disposable disposable) {
                addDisposable(disposable);
              }

              @Override
              public void onResult(BaseHttpResponse baseHttpResponse) {
                getViewer().onRequestCollectionSuccess(position, songBean);
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.collection_of_songs_successfully));
                //分发收藏事件
                RxBusHelper.postCollectSong(true, songBean);
              }

              @Override
              public void onFailure(RxCompatException e) {

              }

            });
  }

  /**
   * Mirror of collectSong. It differs in the unCollect call, the SongListBaseMapper mapping, the
   * flag value 2, the view callback and the false bus event.
   */
  private void unCollectSong(int position, SongBean songBean) {
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络");
      return;
    }
    AppCore.getInstance()
        .getDownloadStore()
        .getCollectApi()
        .unCollect(songBean)
        .compose(SongPlaybackHelper.bizErrorTransformer())
        .map(SongListBaseMapper.INSTANCE)
        .doOnSuccess(
            (Consumer<BaseHttpResponse>)
                baseHttpResponse -> {
                  songBean.setIsCollect(2);
                  if (songBean.getSongInfoBean() != null) {
                    songBean.getSongInfoBean().setIscollect(2);
                  }
                  AppCore.getInstance().getMusicStore().updateSong(songBean);
                })
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(
            new BaseTask<BaseHttpResponse>() {
              @Override
              public void onSubscribed(Disposable disposable) {
                addDisposable(disposable);
              }

              @Override
              public void onResult(BaseHttpResponse baseHttpResponse) {
                getViewer().onRequestUnCollectionSuccess(position, songBean);
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.uncollected_songs_successfully));
                // 分发收藏事件
                RxBusHelper.postCollectSong(false, songBean);
              }

              @Override
              public void onFailure(RxCompatException e) {
              }
            });
  }

  /**
   * The return value only covers the synchronous checks. Null gives true, and the currently
   * playing song (matched by id) gives a toast and false. Any other song gives true as soon as the
   * asynchronous queueing starts, whether or not addNext later runs.
   */
  @Override
  public boolean addSongToPlaylist(SongBean songBean) {
    if (songBean == null) {
      return true;
    }
    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
    // 正在播放的歌曲不再加入播放列表
    if (currentSong != null && TextUtils.equals(songBean.getSongId(), currentSong.getSongId())) {
      ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.song_is_playing));
      return false;
    }
    Observable.just(songBean)
        .compose(SongPlaybackHelper.songQueueTransformer(true, false, false, false, null))
        .doOnNext(song -> PlayerManager.getInstance().addNext(song))
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(
            new HttpObserver<SongBean>() {
              @Override
              public void onSubscribed(Disposable disposable) {
                addDisposable(disposable);
              }

              @Override
              public void onResult(SongBean value) {
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.added_to_playlist));
              }
            });
    return true;
  }

  /**
   * Picks a start index for playing the whole list. An entry matches if it has a playable MV, or
   * if MusicPermissions.getPlayableCode returns empty for it. A null search result becomes (-1,
   * null), which shows a play-failed toast instead of starting playback.
   */
  @Override
  public void onListLoaded(DataSource2<SongBean> source, List<SongBean> songList) {
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络");
      return;
    }
    Observable.just("")
        .subscribeOn(HttpRequestRegistry.getChannelCache())
        .map(b -> AppCore.getInstance().getStorage().isMvPriority())
        .map(
            b -> {
              // For example, in the list [A: no MV, non-empty code; B: no MV, empty code], A fails
              // the predicate and B passes it, so the pair carries index 1 and B.
              XPair<Integer, SongBean> withIndex =
                  CollectionSearch.findWithIndex(
                      (ParamFunction<SongBean, Boolean>)
                          song -> {
                            if (MusicPermissions.hasMv(song)
                                && MusicPermissions.isSongPlayable(song.getMvId())) {
                              return true;
                            }
                            return TextUtils.isEmpty(MusicPermissions.getPlayableCode(song));
                          },
                      songList,
                      ParamFunction::call);
              return withIndex == null ? new XPair<Integer, SongBean>(-1, null) : withIndex;
            })
        .subscribe(
            new HttpObserver<XPair<Integer, SongBean>>() {
              @Override
              public void onResult(XPair<Integer, SongBean> value) {
                if (value.key == -1) {
                  ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                } else {
                  tryPlayFrom(source, songList, value.key);
                }
              }

              @Override
              public void onSubscribed(Disposable disposable) {
              }
            });
  }

  /**
   * Tries the entry at currentIndex and steps forward on failure. With MV priority on and a
   * playable MV, audition state is respected (false). In every other case it is ignored (true),
   * which also makes playWithCallbacks set pendingSong. A success dismisses the loading dialog,
   * reports the index to the view and plays.
   */
  private void tryPlayFrom(
      DataSource2<SongBean> source, List<SongBean> songList, final int currentIndex) {
    // A one-element array lets the failure lambda update the index. Each recursive call builds its
    // own array from its own currentIndex.
    final int[] currentIndexFinal = {currentIndex};
    SongBean songBean = CollectionUtils.getOrDefault(songList, currentIndex, null);
    boolean canPlayMv =
        MusicPermissions.hasMv(songBean) && MusicPermissions.isSongPlayable(songBean.getMvId());

    // 尝试播放歌曲
    playWithCallbacks(
        canPlayMv,
        !AppCore.getInstance().getStorage().isMvPriority() || !canPlayMv,
        source,
        songList,
        currentIndex,
        (song, playingIndex) -> {
          getViewer().cancelLoadingDialog();
          getViewer().onRequestPlayAllSong(playingIndex);
          playSongOrAudition(song, source, songList, playingIndex);
        },
        (indexToPlay) -> {
          // For a list of 3 that starts at 1: a failure at 1 tries 2, and a failure at 2 gives 3,
          // which is past size-1 = 2, so the loop stops and only the dialog is dismissed.
          currentIndexFinal[0] = currentIndexFinal[0] + 1;
          // 递归获取可播放歌曲
          if (currentIndexFinal[0] <= songList.size() - 1) {
            tryPlayFrom(source, songList, currentIndexFinal[0]);
          } else {
            getViewer().cancelLoadingDialog();
          }
        });
  }

  /**
   * An out-of-range index emits an empty SongBean. On the timed-cache scheduler the song is sent
   * through PlayHelper.sendSong unless it is already the current song. It then goes through the
   * queue transformer, and the result is observed on the playlist-cache scheduler.
   */
  private void playWithCallbacks(
      final boolean isPlayIfMvIsAllPass,
      final boolean isIgnoreAuditionState,
      DataSource2<SongBean> source,
      List<SongBean> songList,
      final int currentIndex,
      BiAction<SongBean, Integer> onSuccess,
      ParamAction<Integer> onCheckInPlayQueueFailed) {
    Observable.just(CollectionUtils.getOrDefault(songList, currentIndex, new SongBean()))
        .doOnNext(
            (Consumer<SongBean>)
                songBean -> {
                  if (isIgnoreAuditionState) {
                    pendingSong = songBean;
                  } else {
                    pendingSong = null;
                  }
                })
        .subscribeOn(HttpRequestRegistry.getTimedCache())
        .doOnNext(
            (Consumer<SongBean>)
                songBean -> {

                  // 获取当前播放队列信息
                  DataSource2<SongBean> songBeanDataSource2 = PlayerManager.getInstance().getDataSource();
                  // For source type 63, the current-song match applies whichever queue is loaded.
                  // Otherwise it applies only when isSameSong pairs the player's source with this
                  // one. A return here only skips sendSong; the song still flows into the
                  // transformer.
                  if (source.type() == 63) {
                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                    if (currentSong != null
                        && TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                      return;
                    }
                  }
                  if (SongDataFactorys.isSameSong(songBeanDataSource2, source)) {
                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                    if (currentSong != null
                        && TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
                      return;
                    }
                  }
                  PlayHelper.sendSong(songBean);
                }).compose(SongPlaybackHelper.songQueueTransformer(
                false,
                isPlayIfMvIsAllPass,
                true,
                isIgnoreAuditionState,
                source
            )
        )
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(
            new HttpObserver<SongBean>() {
              // OnlyPlayMvException switches to MV playback with the song carried by the
              // exception. PlayListMvStateException retries the same index with audition state
              // ignored, which also sets pendingSong. Any other error goes to the fallback
              // callback with the index, and then PlayHelper.sendCode(36) is sent.
              @Override
              public void onFailure(RxCompatException value) {
                super.onFailure(value);
                XLog.e(value);
                if (getViewer() == null) {
                  return;
                }
                if (value instanceof OnlyPlayMvException) {
                  // 特殊处理MV
                  startPlayMv(
                      ((OnlyPlayMvException) value).getSongBean(), source, songList, currentIndex);
                } else if (value instanceof PlayListMvStateException) {
                  // 忽略试听状态后重试
                  playWithCallbacks(
                      isPlayIfMvIsAllPass,
                      true,
                      source,
                      songList,
                      currentIndex,
                      onSuccess,
                      onCheckInPlayQueueFailed);
                } else {
                  onCheckInPlayQueueFailed.call(currentIndex);
                  PlayHelper.sendCode(36);
                }
              }

              @Override
              public void onResult(SongBean value) {
                // A null viewer means the view is gone, so onSuccess is not called.
                if (getViewer() == null) {
                  return;
                }
                if (onSuccess != null) {
                  onSuccess.accept(value, currentIndex);
                }
              }

              @Override
              public void onSubscribed(Disposable disposable) {
              }
            });
  }

  /**
   * Plays exactly the tapped position, with MV all-pass on and audition state respected. A
   * listener that returns true from onSongClick takes over, and local playback is skipped. The
   * empty failure callback means a failure does not move to the next song, unlike tryPlayFrom.
   */
  @Override
  public void onListPaged(
      DataSource2<SongBean> songBeanDataSource,
      List<SongBean> songList,
      int position,
      SongListFragment.OnSelectItemListener listener) {
    XLog.e("requestPlayMusic:点击单个进行播放");
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络");
      return;
    }
    playWithCallbacks(
        true,
        false,
        songBeanDataSource,
        songList,
        position,
        (songBean, p) -> {
          // 分发当前点击的歌曲或者MV
          if (listener == null
              || !listener.onSongClick(
              p, songBean)) { // 如果返回true给外部拦截了，否者继续本地播放流程
            // 本地播放流程
            playSongOrAudition(songBean, songBeanDataSource, songList, p);
          }
        },
        (p) -> {});
  }

  /**
   * isVip holds isMvPriority(). When the player's source matches and a song is playing, the same
   * song opens the play screen with null. A song with an MV id opens it with pendingSong after
   * removeSong, if isVip is set or a playable code exists. Any other song goes to containsSong and
   * the audition dialog. Without a match or a current song, the queue is replaced.
   */
  private void playSongOrAudition(
      SongBean songBean,
      DataSource2<SongBean> songBeanDataSource1,
      List<SongBean> songBeanList,
      int position) {
    DataSource2<SongBean> dataSource1 = PlayerManager.getInstance().getDataSource();
    boolean isVip = AppCore.getInstance().getStorage().isMvPriority();

    if (SongDataFactorys.isSameSong(dataSource1, songBeanDataSource1)) {
      SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
      if (currentSong != null) {
        // 检查当前播放歌曲,如果是刚才点击的歌曲ID相同直接进入播放页面
        if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
          getViewer().onRequestGoToPlayActivity(null);
          return;
        }
        if (!TextUtils.isEmpty(songBean.getMvId())) {
          boolean isPlayable = !TextUtils.isEmpty(MusicPermissions.getPlayableCode(songBean));
          if (isVip || isPlayable) {
            PlayerManager.getInstance().removeSong(songBean);
            getViewer().onRequestGoToPlayActivity(pendingSong);
            return;
          }
        }

        PlayerManager.getInstance().containsSong(songBean);
        // Every other song of the current queue plays in place (containsSong plays it); the
        // audition dialog then shows for a trial song only.
        getViewer().onRequestShowAuditionDialog(songBean);
        return;
      }
    }

    // 切换全新播放列表，添加歌曲（播放歌曲）
    boolean playList =
        PlayerManager.getInstance()
            .playList(
                !isVip,
                songBeanDataSource1.type(),
                songBeanDataSource1.getTitle(),
                songBeanList,
                position);

    if (playList) {
      getViewer().onRequestGoToPlayActivity(pendingSong);
    } else {
      ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
    }
  }

  /**
   * Same branching as playSongOrAudition, but here removal needs both an MV id and a non-empty
   * playable code, with no priority shortcut. Inside the same queue, every branch except the
   * same-song case opens the MV screen.
   */
  private void startPlayMv(
      SongBean songBean,
      DataSource2<SongBean> source,
      List<SongBean> songList,
      int currentIndex1) {
    XLog.i("startPlayMv：开始播放mv:" + songBean.getSongId());
    DataSource2<SongBean> dataSource1 = PlayerManager.getInstance().getDataSource();
    if (SongDataFactorys.isSameSong(dataSource1, source)) {
      SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
      if (currentSong != null) {
        XLog.i("startPlayMv：开始播放mv:检查当前正在播放的mv" + currentSong.getSongId());
        if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
          getViewer().onRequestGoToPlayActivity(null);
          return;
        }
        if (!TextUtils.isEmpty(songBean.getMvId())
            && !TextUtils.isEmpty(MusicPermissions.getPlayableCode(songBean))) {
          PlayerManager.getInstance().removeSong(songBean);
          getViewer().onRequestGoToPlayMvActivity(songBean);
          return;
        } else {
          PlayerManager.getInstance().containsSong(songBean);
          getViewer().onRequestGoToPlayMvActivity(songBean);
        }
        return;
      }
    }

    // A new queue opens the MV screen with pendingSong when one was recorded, otherwise with the
    // song from the exception.
    boolean playList =
        PlayerManager.getInstance()
            .playList(
                false, source.type(), source.getTitle(), songList, currentIndex1);
    if (playList) {
      getViewer()
          .onRequestGoToPlayMvActivity(pendingSong != null ? pendingSong : songBean);
    } else {
      ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
    }
  }

  /**
   * Picks the delete request by source type: 59 deletes by song id alone, while 56 and 65 call
   * deleteListSong with the list id, singer id and extra id. Any other type leaves observable
   * null, so the dialog is dismissed at once. Both the result and the failure dismiss the dialog.
   */
  @Override
  public void onItemChanged(
      DataSource2<SongBean> dataSource, int position, SongBean songBean) {
    getViewer().showLoadingDialog();
    final int type = dataSource.type();
    final String id = dataSource.id();
    Single observable = null;
    if (type == 59) {
      getViewer().showLoadingDialog();
      observable = AppCore.getInstance().getDownloadStore().getDeleteApi().deleteSong(songBean.getSongId());
    } else if (type == 56 || type == 65) {
      // 根据类型判断
      final int collectionType = type == 56 ? 2 : 1;
      observable =
          AppCore.getInstance()
              .getDownloadStore()
              .getDeleteApi()
              .deleteListSong(
                  collectionType,
                  songBean.getSongId(),
                  id,
                  songBean.getSingerId(),
                  songBean.getSongExtraId());
    }
    if (observable != null) {
      getViewer().showLoadingDialog();
      observable
          .compose(SongPlaybackHelper.bizErrorTransformer())
          .observeOn(HttpRequestRegistry.getPlaylistCache())
          .subscribe(
              new BaseTask<BaseHttpResponse>() {

                @Override
                public void onSubscribed(Disposable disposable) {
                  addDisposable(disposable);
                }

                @Override
                public void onResult(BaseHttpResponse baseHttpResponse) {
                  ToastHelper.showToastOnMainThread("删除成功");
                  // The view removes the row at the position given by the caller, and the bus
                  // event carries the source list id so other screens can react.
                  getViewer().onRequestDeleteSuccess(position);
                  getViewer().cancelLoadingDialog();
                  RxBusHelper.postDelete(dataSource.id());
                }

                @Override
                public void onFailure(RxCompatException e) {
                  getViewer().cancelLoadingDialog();
                }
              });
    } else {
      getViewer().cancelLoadingDialog();
    }
  }

  /**
   * bean.index must lie within sourceData, since List.get throws otherwise. count is the size
   * before removal. If the entry at bean.index has the same song id, that index is used. Otherwise
   * the list is searched for a SongBean with that id, and nothing happens if none is found.
   */
  @Override
  public void onViewModelLoaded(PlayViewModelVm.PlayQueueState bean, List<?> sourceData) {
    Object object = sourceData.get(bean.index);
    int count = sourceData.size();
    if (object instanceof SongBean
        && TextUtils.equals(((SongBean) object).getSongId(), bean.song.getSongId())) {
      getViewer().onRequestRemoveSong(bean.index, count);
    } else {
      // 查找后删除指定歌曲
      XPair withIndex =
          CollectionSearch.findWithIndex(
              bean.song,
              sourceData,
              (song, item) ->
                  item instanceof SongBean
                      && TextUtils.equals(
                      song.getSongId(), ((SongBean) item).getSongId()));
      if (withIndex == null) {
        return;
      }
      getViewer().onRequestRemoveSong((Integer) withIndex.key, count);
    }
  }
}
