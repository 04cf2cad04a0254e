/*
 * Handles taps on songs in a search list. Empty ids are skipped and a network connection is
 * required. A song the player already holds plays at once; any other song first has its details
 * fetched behind a loading dialog. preparePlayback then either queues the song, or opens a
 * separate page and stops, and pollPlayingState checks until the player reports that song playing
 * before opening the player page. fetchDisposable and playDisposable each hold one running
 * request, disposed before a replacement starts, and playingSongId links play-status events to the
 * current poll.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.text.TextUtils
import app.util.call.BiAction
import app.core.AppCore
import app.core.AppManager
import app.core.MusicPermissions
import app.playback.jump.PlayerManager
import app.player.songlist.CurrentSongProvider
import app.cache2.HttpRequestRegistry
import app.helper.SongPlaybackHelper
import app.ui.util.ToastHelper
import app.rx.BaseTask
import app.rx.HttpObserver
import app.common.AppContextHolder
import app.base.util.NetworkUtils2
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.common.helper.RxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SearchMusicPresenter(viewer: SearchMusicContract.IView) : BasePresenter<SearchMusicContract.IView>(viewer), SearchMusicContract.Presenter {
  private var fetchDisposable: Disposable? = null
  private var playDisposable: Disposable? = null
  private var playingSongId: String? = null

  init {
    // Only events of type 1 reach handlePlayStatus.
    RxBusHelper.bindPlayStatusChanged(viewer, BiAction<Int, PlayStatusChangedEvent>({ type, bean ->
      if (type == 1) {
        handlePlayStatus(bean.state)
      }
    }))
  }

  override fun onDestroy() {
    super.onDestroy()
    // Only the poll is disposed here; the fetch subscription was also passed to addDisposable when
    // it started.
    playDisposable?.dispose()
  }

  private fun handlePlayStatus(status: Int) {
    when (status) {
      1300 -> {
        val songBean = PlayerManager.instance.currentSong
        // The status ends the poll only when the player's current song is the one being polled
        // for.
        if (songBean == null || !TextUtils.equals(playingSongId, songBean.songId)) {
          return
        }
        playDisposable?.dispose()
      }
    }
  }

  private fun playSong(songBean: SongBean) {
    songBean.fromType = "63"
    if (preparePlayback(songBean)) {
      // Polling starts only on a true result; false means bad data or that a separate page was
      // already opened.
      pollPlayingState(songBean)
    }
  }

  override fun onSongClick(position: Int, songBean: SongBean) {
    if (TextUtils.isEmpty(songBean.songId)) {
      return
    }
    if (!NetworkUtils2.isConnected()) {
      ToastHelper.showToastOnMainThread("网络异常，请连接网络")
      return
    }
    // Cancelling the earlier fetch stops a quick earlier tap from starting its song after this
    // one.
    fetchDisposable?.dispose()
    val currentSong = PlayerManager.instance.currentSong
    // The player already holds this song, so no fetch or loading dialog is needed.
    if (currentSong != null && TextUtils.equals(currentSong.songId, songBean.songId)) {
      playSong(songBean)
      return
    }
    viewer.showLoadingDialog()
    val songDB = AppCore.getInstance().musicStore.getSongById(songBean.songId)
    val songInfoBean = songDB?.songInfoBean
    // Lyric is requested only when the store has no info for the song or its lyric is empty; a
    // stored song with a non-empty lyric gives false.
    val fetchLyric = songInfoBean == null || TextUtils.isEmpty(songInfoBean.lyric)
    AppCore.getInstance().downloadStore
      .songApi.requestSongInfo(songBean.songId, 0, fetchLyric).toObservable()
      .compose(SongPlaybackHelper.songPlayTransformer(songBean, true, true))
      .map { obj: SongHttpResponse -> obj.songInfoBean }
      .map { songInfoBean ->
        songBean.songInfoBean = songInfoBean
        songBean
      }
      .observeOn(HttpRequestRegistry.getPlaylistCache())
      .subscribe(object : BaseTask<SongBean>() {
        override fun onResult(songBean: SongBean) {
          viewer.cancelLoadingDialog()
          playSong(songBean)
        }

        override fun onFailure(t: RxCompatException) {
          viewer.cancelLoadingDialog()
          // On failure the view gets the original bean through onSongAdded instead of playback.
          viewer.onSongAdded(position, songBean)
        }

        override fun onStart(disposable: Disposable) {
          // Stored so the next tap can cancel this fetch.
          fetchDisposable = disposable
          addDisposable(disposable)
        }
      })
  }

  // Checks once a second until the player reports this song as playing, then opens the player page.
  private fun pollPlayingState(songBean: SongBean) {
    // Only one poll runs at a time; a new one replaces the old.
    playDisposable?.dispose()
    playingSongId = songBean.songId
    // The first check runs immediately, then one runs every second until disposed.
    Observable
      .interval(0, 1, TimeUnit.SECONDS)
      .map {
        val player = PlayerManager.instance
        val playing = player.isPlaying

        return@map if (playing) {
          val curSong = player.currentSong
          playingSongId = songBean.songId
          curSong != null && TextUtils.equals(curSong.songId, songBean.songId) && playing
        } else {
          false
        }
      }
      .filter {
        // Only true values pass, so onResult runs only on a tick where the song is confirmed
        // current and playing.
        if (it == null) {
          throw NullPointerException()
        } else {
          it
        }
      }
      .observeOn(HttpRequestRegistry.getPlaylistCache())
      .subscribe(object : HttpObserver<Boolean?>() {
        override fun onResult(aBoolean: Boolean?) {
          // Nothing opens unless onStart has stored the subscription.
          if (playDisposable == null) {
            return
          }
          val appManager = AppManager.getInstance()
          appManager.playlistManager.openSong(AppContextHolder.getContext(), songBean)
          // The interval keeps ticking, so disposing here keeps the page from opening again.
          playDisposable?.dispose()
        }

        override fun onStart(disposable: Disposable) {
          playDisposable = disposable
        }
      })
  }

  private fun preparePlayback(songBean: SongBean): Boolean {
    val songId = songBean.songId
    if (TextUtils.isEmpty(songId)) {
      ToastHelper.showToastOnMainThread("播放失败，歌曲数据存在问题")
      return false
    }
    val player = PlayerManager.instance
    val currentSong = player.currentSong
    // A song that is already current and playing needs no change, and the caller goes on to poll.
    if (currentSong != null && TextUtils.equals(currentSong.songId, songId)) {
      if (!TextUtils.equals(currentSong.songId, songId)) {
        return true
      } else if (player.isPlaying) {
        return true
      }
    }
    val playDataSource = player.dataSource
    // For this data source type, the song goes in as a one-item list under CurrentSongProvider's
    // type and id, starting at index 0.
    if (playDataSource != null && playDataSource.type() == 66) {
      val currentSongProvider = CurrentSongProvider()
      PlayerManager.instance
        .addSongList(currentSongProvider.type(), currentSongProvider.id(), object : ArrayList<SongBean>() {
          init {
            add(songBean)
          }
        }, 0)
    } else {
      val hasMV = !TextUtils.isEmpty(songBean.mvId)
      if (hasMV) {
        val queryPermission = !TextUtils.isEmpty(MusicPermissions.getPlayableCode(songBean))
        // The separate page is taken when the stored MV setting is on or the song has a non-empty
        // playable code.
        val showMV: Boolean = AppCore.getInstance().storage.isMvPriority || queryPermission
        if (showMV) {
          PlayerManager.instance.insertSong(songBean, false)
          PlayerManager.instance.removeSong(songBean)
          val appManager = AppManager.getInstance()
          // The song is inserted and then removed before the page opens by song id; returning
          // false skips polling.
          appManager.playlistManager.openUrl(AppContextHolder.getContext(), songBean.songId)
          return false
        }
      }
      // Every other song is inserted with the flag true and reported ready.
      PlayerManager.instance.insertSong(songBean, true)
    }
    return true
  }
}
