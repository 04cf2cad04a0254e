/*
 * Plays a gift animation, with its sound, over a KTV activity whenever a gift event arrives on the
 * bus. init adds a lifecycle observer that subscribes to gift events on ON_CREATE, inflates the
 * gift view on the first event and passes the gift id to loadGift. loadGift looks the record up
 * off the main thread, playGiftInfo picks the full or low-quality file, and playAnimation starts
 * the AnimView. When the video starts, playSoundFile plays the matching audio through a
 * MediaPlayer. The observer stops the animation on pause and disposes the lookup on destroy.
 */
package com.dalsaria.dbmusic.ktv.ui.player.gift

import android.media.MediaPlayer
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import app.core.ModelManager
import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo
import app.cache2.HttpRequestRegistry
import app.base.util.BackgroundExecutor
import app.ktv.player.playback.gift.GiftFailToast
import app.ktv.player.playback.gift.GiftUnsupportedToast
import app.util.call.ParamAction
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException

class GiftPlayHelper {

    /**
     * Set true in onVideoStart and false on completion or failure; the shown code only writes it.
     */
    private var giftPlaying: Boolean = false

    /**
     * Null until the first gift event inflates stub_gift; after that the same view is reused for
     * every gift.
     */
    private var animView: AnimView? = null
    /**
     * Holds only the latest lookup subscription, which onDestroy disposes.
     */
    private var disposable: Disposable? = null
    /**
     * A new player is created for each sound, and CompletionListener releases the player it is
     * given.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * The activity's layout must contain R.id.stub_gift, because the event handler finds the stub
     * and anim_view_gift through this activity.
     */
    fun init(activity: FragmentActivity) {
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                XLog.e("kdev GiftPlayHelper onCreate")
                KtvRxBusHelper.registerKtvGiftEvent(activity, ParamAction {
                    XLog.e("kdev registerKtvGiftEvent event:$it")
                    // A ViewStub can be inflated only once, so this null check limits inflation to
                    // the first event.
                    if (animView == null) {
                        activity.findViewById<ViewStub>(R.id.stub_gift)?.inflate()
                        animView = activity.findViewById(R.id.anim_view_gift)
                    }

                    try {
                        // The event value is converted to an Int here, and any exception from that
                        // conversion or from loadGift is caught below and shown as a toast.
                        loadGift(it.toInt())
                    } catch (e: Exception) {
                        ToastUtils.showShort("礼物播放错误");
                        XLog.e("播放礼物 error：${e}")
                    }
                })
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                // Only stops the animation; no resume handler restarts it.
                animView?.stopPlay();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Disposing keeps a pending lookup from reaching playGiftInfo after the activity
                // is destroyed.
                disposable?.let { if (!it.isDisposed) it.dispose() }
                activity?.lifecycle?.removeObserver(this);
            }
        }

        activity.lifecycle.addObserver(observer)
    }

    private fun loadGift(giftId: Int) {
        if (isKtvBusy()) return;
        // There is no observeOn, so playGiftInfo and the error handler run on the channel cache
        // scheduler. A failed lookup shows the restart toast.
        disposable = Observable.just(giftId)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map { ModelManager.getInstance().historyStore.getById(giftId) }
                .subscribe({
                    playGiftInfo(it)
                }) {
                    showRestartToast()
                    XLog.e("礼物播放 Error: $it")
                }
    }

    private object RestartToastTask : Runnable {
        override fun run() {
            ToastUtils.showShort("礼物播放失败，建议重启应用恢复")
        }
    }

    private fun showRestartToast() {
        BackgroundExecutor.execute(RestartToastTask)
    }

    /**
     * Returns true when the player is not playing or is still loading accompaniment resources. For
     * example, a paused song gives true, so loadGift returns early and the gift is dropped.
     */
    private fun isKtvBusy(): Boolean {
        //播放K歌资源 切歌 暂停
        return !UltimateKtvPlayer.getInstance().isPlaying() || UltimateKtvPlayer.getInstance().isAccResLoading
    }

    private fun playGiftInfo(info: GiftVideoInfo?) {
        if (info != null) {
            // isPlayLowGift is set by onFailed below, so after one failed animation every later
            // gift uses low_path.
            val path: String = if (ModelManager.getInstance().storage.isPlayLowGift) {
                info.low_path
            } else {
                info.path
            }
            XLog.e("play gift path:$path")
            val file = File(path)
            if (!file.exists()) {
                showRestartToast()
                return;
            }
            playAnimation(info, file)
        } else {
            // A null record means no gift was stored under that id.
            BackgroundExecutor.execute(RebootToastTask)
        }
    }

    private object RebootToastTask : Runnable {
        override fun run() {
            ToastUtils.showShort("礼物播放失败，请重启设备")
        }
    }

    private fun playAnimation(gift: GiftVideoInfo, file: File) {
        // If the stub held no anim_view_gift, animView is null and nothing plays.
        animView?.let {
            // The listener is replaced on each call so that onVideoStart plays the sound of the
            // current gift.
            it.setAnimListener(object : IAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    XLog.e("giftAnimView onFailed errorType:$errorType ,errorMsg:$errorMsg")
                    // The first failure switches to low-quality files for later gifts. A failure
                    // while already on low quality shows the unsupported toast instead.
                    if (!ModelManager.getInstance().storage.isPlayLowGift) {
                        BackgroundExecutor.execute(GiftFailToast.INSTANCE)
                        ModelManager.getInstance().storage.isPlayLowGift = true
                    } else {
                        BackgroundExecutor.execute(GiftUnsupportedToast.INSTANCE)
                    }
                    giftPlaying = false
                }

                override fun onVideoDestroy() {
                    XLog.i("giftAnimView onVideoDestroy")
                }

                override fun onVideoStart() {
                    XLog.i("giftAnimView onVideoStart")
                    giftPlaying = true;
                    // 声音播放
                    BackgroundExecutor.execute(Runnable {
                        playSoundFile(gift.sound_path)
                    })
                }

                override fun onVideoComplete() {
                    XLog.i("giftAnimView onVideoComplete")
                    giftPlaying = false
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }
            })

            BackgroundExecutor.execute(Runnable {
                // 画面播放
                it.startPlay(file)
            })
        }
    }

    /**
     * These listener objects keep no state, so every MediaPlayer instance shares them.
     */
    private object PreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.start()
        }
    }

    private object ErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            XLog.e("mediaPlayer error $mp $what $extra")
            // Returning false makes MediaPlayer call the completion listener after an error, which
            // releases the player.
            return false
        }
    }

    private object CompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {
            XLog.e("mediaPlayer release")
            mp.release()
        }
    }


    private fun playSoundFile(soundPath: String) {
        try {
            // When the path is empty or the file is missing, the animation plays without sound.
            if (android.text.TextUtils.isEmpty(soundPath)) {
                XLog.e("playSound failed soundPath empty")
                return;
            }
            if (!File(soundPath).exists()) {
                XLog.e("playSound failed soundPath:$soundPath 文件不存在")
                return;
            }
            XLog.e("playSound start")
            mediaPlayer = MediaPlayer()
            mediaPlayer?.run {
                setDataSource(soundPath)
                // prepareAsync returns at once, and PreparedListener starts playback when
                // preparation finishes.
                prepareAsync()
                setOnPreparedListener(PreparedListener)
                setOnErrorListener(ErrorListener)
                setOnCompletionListener(CompletionListener)
            }
        } catch (e: IOException) {
            XLog.e("playSound error $e")
        }

    }
}
