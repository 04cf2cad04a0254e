/*
 * Displays the current accompaniment's name, album image, elapsed and total time and a progress
 * bar for the karaoke player. Nothing is wired until register runs with the host activity.
 * register takes both view models from the activity scope, fills the song fields on each song
 * change and reacts to the player's state strings. START begins polling the player every 500 ms to
 * refresh the labels and progress and to publish the position back into the player view model. Any
 * other state stops that polling, and so does detaching from the window.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.image.ImageLoader
import app.core.AppCore
import app.main.module.core.rx.RxSchedulers
import app.ui.anim.DateUtils
import app.ktv.helper2.KtvHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayStateBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * 歌曲播放状态改变
 */
class KtvPlayStateBusinessView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to this FrameLayout itself, because View.inflate with a root attaches the layout and
     * returns that root.
     */
    lateinit var mBinding: LayoutKtvPlayStateBinding
    /**
     * startCountdown disposes the previous subscription before storing a new one, so at most one
     * timer runs.
     */
    var mCountDownDisposable: Disposable? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvPlayStateBinding.bind(View.inflate(context, R.layout.layout_ktv_play_state, this))
    }

    /**
     * Set only by register. The polling callback reads ktvPlayerViewModel, and polling only starts
     * from the observer that register installs.
     */
    lateinit var ktvPlayActivityViewModel: KtvPlayActivityViewModel
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    fun register(activity: FragmentActivity) {
        ktvPlayActivityViewModel = ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)

        ktvPlayerViewModel.observeSong(activity, Observer {
            setCurrentPlayingAcc(it)
        })
        ktvPlayerViewModel.observeState(activity, Observer {
            when (it) {
                "LOAD" -> {
                    // LOAD clears labels and progress; the total is refilled by the song observer
                    // or by polling.
                    ViewHelper.setTextIfChanged(mBinding.layoutKtvPlayStateTime, DEFAULT_TIME)
                    ViewHelper.setTextIfChanged(mBinding.layoutKtvPlayStateTotalTime, DEFAULT_TIME)
                    mBinding.progressBar.progress = 0
                }
                "START" -> {
                }
                "ERROR" -> {
                    mBinding.progressBar.progress = 0
                    mBinding.layoutKtvPlayStateTime.text = DEFAULT_TIME
                    mBinding.layoutKtvPlayStateTotalTime.text = DEFAULT_TIME
                }
                "COMPLETE" -> {
                    ViewHelper.setTextIfChanged(mBinding.layoutKtvPlayStateTime, DEFAULT_TIME)
                    ViewHelper.setTextIfChanged(mBinding.layoutKtvPlayStateTotalTime, DEFAULT_TIME)
                    mBinding.progressBar.progress = 0
                    // COMPLETE also clears the song name and the album image.
                    mBinding.llayoutKtvPlayStateSongName.text = ""

                    mBinding.layoutMusicPlayIcon.clearAndDefault()
                }
            }
            XLog.i("registerKtvPlayStateChangeListener:$it")
            // Polling runs only in START. Every other value, including ones not matched above,
            // stops it.
            if (it == "START") {
                startCountdown()
            } else {
                stopCountdown()
            }
        })

        // Checked once, when register runs. The no-record layout's visibility follows the inverse
        // of the loading flag.
        if (AppCore.getInstance().storage.isKtvRecordState()) {
            ktvPlayerViewModel.observeLoading(activity) {
                ViewHelper.setVisibleOrGone(mBinding.llLayoutKtvPlayStateNoRecord, !it)
            }
        }
    }

    private fun setCurrentPlayingAcc(song: KtvSongBean?) {
        // A null song, or one without accompaniment, leaves the previous name, total and image in
        // place.
        if (song != null) {
            song.getAccompaniment()?.apply {
                mBinding.llayoutKtvPlayStateSongName.setText3(songName, 5)
                // Once polling runs, this total is overwritten on every tick with the player's
                // duration.
                mBinding.layoutKtvPlayStateTotalTime.text = DateUtils.formatDuration(this.duration.toLong())
                ImageLoader.loadResized(mBinding.layoutMusicPlayIcon, this.getAlbumImg(), 70, 70)
                if (songName.length > 5) {
                    mBinding.llayoutKtvPlayStateSongName.startMarquee()
                } else {
                    mBinding.llayoutKtvPlayStateSongName.stopMarquee()
                }
            }
        }
    }

    private fun startCountdown() {
        stopCountdown()
        // No initial delay, so the labels update at once. map runs on the timer thread; the
        // subscriber runs on the main thread, where views may be touched.
        mCountDownDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, RxSchedulers.newTimerThread())
                .map(PlaybackTimeMapper)
                .observeOn(RxSchedulers.main())
                .subscribe {
                    val position = KtvHelper.getPlayPositionMs2()
                    val current = DateUtils.formatDuration(position)
                    mBinding.layoutKtvPlayStateTime.text = if (TextUtils.isEmpty(current)) DEFAULT_TIME else current

                    val duration = KtvHelper.getPlayDurationMs2()
                    val total = DateUtils.formatDuration(duration)
                    mBinding.layoutKtvPlayStateTotalTime.text = if (TextUtils.isEmpty(total)) DEFAULT_TIME else total

                    // For example, 45,000 ms of 180,000 ms gives 25. A zero duration gives 0
                    // instead of dividing by zero. Any result outside 0 to 100 leaves the bar
                    // unchanged.
                    val percent = if (duration == 0L) 0L else position * 100 / duration
                    if (percent in 0..100) {
                        mBinding.progressBar.progress = percent.toInt()
                    }

                    // Published on every tick for other observers of the player view model.
                    ktvPlayerViewModel.progressLiveData.value = position
                }
    }

    private fun stopCountdown() {
        // Disposing an already disposed subscription does nothing, so repeated calls are harmless.
        mCountDownDisposable?.dispose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so it no longer touches a detached layout, and halts the marquee.
        stopCountdown()
        mBinding.llayoutKtvPlayStateSongName.stopMarquee()
    }

    object PlaybackTimeMapper : Function<Long, Long> {
        override fun apply(it: Long): Long {
            // Yields the play position while playing and 0 otherwise.
            return if (KtvHelper.isPlaying2()) {
                KtvHelper.getPlayPositionMs2()
            } else {
                0L
            }
        }
    }

    companion object {

        /**
         * Shown in both time labels whenever no time is known.
         */
        val DEFAULT_TIME = "00:00"
            get() = field

    }


}
