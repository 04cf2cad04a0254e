/*
 * Holds the KTV player screen's state as LiveData and drives playback of accompaniment songs.
 * Screens register through the observe methods. playSong and playNext publish the chosen song to
 * currentSongLiveData and hand its mapped accompaniment to KtvHelper. loadSong fetches
 * accompaniment info by song id, checks its time against the local clock and publishes the
 * resulting KtvSongBean to selectedSongLiveData. stateLiveData carries the player's state strings,
 * which playSong reads to decide whether a repeated song may restart, while the order queue itself
 * is kept by the model manager.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.music.TimeException
import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zenderex.dbmusic.ultimatetv.ktv.KtvInitType
import app.rx.HttpObserver
import app.core.ModelManager
import app.core.MusicPermissions
import app.cache2.HttpRequestRegistry
import app.ktv.AccompanimentMapper
import app.ktv.AppContainer
import app.ktv.guide.data.OrderedListData
import app.ktv.helper.ErrorRetryUtil
import app.ui.util.ToastHelper
import app.base.util.BackgroundExecutor
import app.util.call.ParamAction
import app.ktv.helper2.KtvHelper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class KtvPlayerViewModel(app: Application) : BaseViewModel(app) {
    /**
     * These are the string states stored in stateLiveData; playSong compares the current value
     * against STATE_COMPLETE and STATE_NO to decide whether a restart is allowed.
     */
    companion object {
        const val STATE_ERROR = "ERROR"
        const val STATE_LOAD = "LOAD"
        const val STATE_COMPLETE = "COMPLETE"
        const val STATE_PAUSE = "PAUSE"
        const val STATE_START = "START"
        const val STATE_NO = "NO"
    }

    /**
     * Each lazy holder is created on first access, so observers and setters share one instance;
     * loading starts as false and the error code as 0, while the others hold no value until one is
     * set.
     */
    val loadingLiveData by lazy { MutableLiveData<Boolean>(false) }
    val errorCodeLiveData by lazy { MutableLiveData<Int>(0) }
    val initTypeLiveData by lazy { MutableLiveData<Int>() }

    val currentSongLiveData by lazy { MutableLiveData<KtvSongBean>() }
    val countLiveData by lazy { MutableLiveData<Int>() }
    val playlistLiveData by lazy { MutableLiveData<OrderedListData>() }
    val selectedSongLiveData by lazy { UnPeekLiveData<KtvSongBean>() }

    val stateLiveData = MutableLiveData<String>()
    val progressLiveData = UnPeekLiveData<Long>()

    /**
     * The assignment runs inside the block handed to BackgroundExecutor.post, so stateLiveData has
     * not been updated yet when this method returns.
     */
    fun postState(state: String) {
        BackgroundExecutor.post {
            stateLiveData.value = state
        }
    }

    fun setInitType(@KtvInitType initType: Int) {
        initTypeLiveData.value = initType
    }

    fun observeInitType(activity: FragmentActivity, listener: (Int) -> Unit) {
        initTypeLiveData.observe(activity, Observer { listener(it) })
    }


    /**
     * Unlike the other observe methods, this one registers through observeInActivity on the
     * UnPeekLiveData.
     */
    fun observeProgress(activity: FragmentActivity, listener: (Long) -> Unit) {
        progressLiveData.observeInActivity(activity, Observer { listener(it) })
    }

    fun observeErrorCode(owner: LifecycleOwner, observer: Observer<Int>) {
        errorCodeLiveData.observe(owner, observer)
    }

    fun observeSong(activity: FragmentActivity, observer: Observer<KtvSongBean>) {
        currentSongLiveData.observe(activity, observer)
    }

    fun observeState(activity: FragmentActivity, observer: Observer<String>) {
        stateLiveData.observe(activity, observer)
    }

    /**
     * Does nothing when the song has no accompaniment. A song with the same accId as the current
     * one is replayed through KtvHelper.restart2 only in the COMPLETE or NO state; otherwise a
     * toast is shown and nothing changes. A different song becomes current and starts through
     * playAccompaniment with the member flag from MusicPermissions.
     */
    fun playSong(safe: KtvSongBean) {
        if (safe.accompaniment == null) {
            return
        }
        val accId = currentSongLiveData.value?.accompaniment?.accId ?: ""
        if (TextUtils.equals(accId, safe.accompaniment?.accId)) {
            // The same accompaniment is only restarted once it has finished or never started
            if (TextUtils.equals(stateLiveData.value, STATE_COMPLETE) || TextUtils.equals(stateLiveData.value, STATE_NO)) {
                currentSongLiveData.value = safe
                KtvHelper.restart2()
            } else {
                ToastHelper.showToastOnMainThread("当前歌曲正在播放")
            }
        } else {
            currentSongLiveData.value = safe
            // formSource is set from the song's sourceApi, so the player receives the source
            // together with the mapped accompaniment.
            val accompaniment = AccompanimentMapper.copyAccompaniment(safe.accompaniment)
                .apply { formSource = safe.sourceApi }
            // The GL surface state is posted before playback starts, both on this path and in
            // playNext.
            KtvRxBusHelper.postGlSurfaceState()
            KtvHelper.playAccompaniment(accompaniment, MusicPermissions.isCurrentKtvMember())
        }
    }

    fun observePlaylist(activity: FragmentActivity, listener: ParamAction<List<KtvSongBean>>) {
        // Null values are skipped, so the listener only receives the songs list of a non-null
        // OrderedListData.
        playlistLiveData.observe(activity, Observer {
            it?.apply { listener.call(this.songs) }
        })
    }

    fun setPlaylist(data: List<KtvSongBean>) {
        playlistLiveData.value = OrderedListData(data)
    }

    fun addToQueue(ktvSongBean: KtvSongBean): Long {
        return AppContainer.getInstance().getModelManager().addToOrder(ktvSongBean)
    }

    /**
     * The listener receives true with null when the model manager has no next song; otherwise it
     * receives false with that song, after playback has been started.
     */
    fun playNext(listener: (Boolean, KtvSongBean?) -> Unit) {
        val nextSong = AppContainer.getInstance().getModelManager().nextSong()
        if (nextSong == null) {
            listener(true, null)
        } else {
            // postValue applies the new song asynchronously, so currentSongLiveData.value may
            // still hold the previous song while playAccompaniment runs; playSong sets the value
            // directly instead.
            currentSongLiveData.postValue(nextSong)
            val accompaniment = AccompanimentMapper.copyAccompaniment(nextSong.accompaniment).apply {
                formSource = nextSong.sourceApi
            }
            KtvRxBusHelper.postGlSurfaceState()
            KtvHelper.playAccompaniment(accompaniment, MusicPermissions.isCurrentKtvMember())
            listener(false, nextSong)
        }
    }

    var autoPlay = true

    /**
     * A null or empty songId fails at once through postError, without any request.
     */
    fun loadSong(songId: String?, sourceApi: String?, sourceId: String?, freeToken: String?, id: Long) {
        if (songId == null || songId.isEmpty()) {
            postError()
        } else {
            // The pipeline fetches accompaniment info and unwraps the response data. It then
            // applies the clock check and builds a KtvSongBean carrying freeToken, sourceApi,
            // sourceId and id. Finally it delivers the result on the playlist cache scheduler.
            ModelManager.getInstance().downloadStore
                    .getKtvApi()
                    .fetchAccInfo(songId).compose(ErrorRetryUtil.bizResponseTransformer())
                    .map { it.data }
                    .flatMap { accompanyInfo: AccompanyInfo ->
                        // Fails when the local clock is more than three days behind the server time
                        try {
                            // The comparison is in seconds. With a server time of 1000000, the
                            // limit is 1000000 - 259200 = 740800, so a local clock of 740800 or
                            // more passes and anything lower raises TimeException.
                            if (System.currentTimeMillis() / 1000 >= accompanyInfo.time.toLong() - 3 * 24 * 60 * 60) {
                                return@flatMap Observable.just(accompanyInfo)
                            }
                            return@flatMap Observable.error<AccompanyInfo>(TimeException())
                        } catch (e: Exception) {
                            // If reading or converting the time field throws, the info is passed
                            // on without the check.
                            return@flatMap Observable.just(accompanyInfo)
                        }
                    }
                    .map { accompanyInfo: AccompanyInfo ->
                        KtvSongBean().apply {
                            this.accompaniment = AccompanimentMapper.fromAccompanyInfo(accompanyInfo).apply {
                                this.freeToken = freeToken
                            }
                            this.sourceApi = sourceApi
                            this.sourceId = sourceId
                            this.id = id
                        }
                    }
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : HttpObserver<KtvSongBean>() {
                        override fun onSubscribe(d: Disposable) {
                            // The subscription is registered with addDisposable from the base
                            // class.
                            addDisposable(d)
                        }

                        override fun onNext(t: KtvSongBean) {
                            showContent()
                            selectedSongLiveData.setValue(t)
                        }

                        // The base handling runs first. After that, a NetErrorException leads to
                        // showEmpty, a TimeException posts error code 1017, and any other error
                        // posts the default error.
                        override fun onError(throwable: RxCompatException) {
                            super.onError(throwable)
                            if (throwable is NetErrorException) showEmpty()
                            else if (throwable is TimeException)
                                postError(1017)
                            else {
                                postError()
                            }
                        }
                    })
        }
    }

    fun observeLoading(owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        loadingLiveData.observe(owner, Observer { listener(it) })
    }

    /**
     * A response without songInfoBean maps to code -1, which is still looked up, and a null string
     * resource becomes an empty name. Nothing is subscribed here, so the caller chooses the
     * threads and handles disposal.
     */
    fun resolveSongName(songId: String): Single<String> {
        return ModelManager.getInstance().downloadStore.getSongApi().requestSongInfo(songId)
            .map {
                it.songInfoBean?.playableCodes ?: -1
            }.map {
                ModelManager.getInstance().fileStore.operateInterface.getStringRes(it) ?: ""
            }
    }

}
