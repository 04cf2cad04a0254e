/*
 * Shows the currently playing song as a screensaver page: album art, a background image, singer
 * and song names, a progress bar and, when lyrics exist, a lyric view. onViewCreated registers a
 * load service over the lyric frame, subscribes to the view model, and then posts the player's
 * current song. The view model answers through two callbacks: one for song info, which redraws art
 * and text and resets progress, and one for lyrics, which is applied on the next idle pass and
 * animates the layout between its with-lyrics and without-lyrics sizes. Play-status events repost
 * a song and switch between the loading layout and the success state.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment

import android.animation.ValueAnimator
import android.media.audiofx.Visualizer
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentAlbumPlayBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.AlbumPlayView
import com.dalsaria.dbmusic.model.play.ui.screensaver.vm.AlbumPlayViewModel
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.zenderex.gamma.callback.SuccessCallback
import app.image.ImageLoader
import core.app.music.data.lyric.model.LyricLine
import app.transceiver.fragment.contract.BaseFragmentHost
import app.playback.jump.PlayerManager
import app.playbar.view.PlayBarTouchListener
import app.ui.anim.ResourceUtils

class AlbumPlayFragment : LyricBaseFragment(), BaseFragmentHost {

    companion object {
        fun newInstance(): AlbumPlayFragment {
            return AlbumPlayFragment()
        }
    }


    /**
     * Scoped to this fragment; it takes posted songs and reports song info and lyrics back through
     * observeSong.
     */
    private val mViewModel by viewModels<AlbumPlayViewModel>()

    lateinit var mBinding: FragmentAlbumPlayBinding

    /**
     * Assigned in onViewCreated, so showLoading, showSuccess and onResume depend on that call
     * having run first.
     */
    lateinit var loadService: LoadService<*>

    private fun loadCurrentSong() {
        mViewModel.postSong(PlayerManager.getInstance().currentSong)
    }

    /**
     * Compares against the current callback so that repeated status events do not re-show a layout
     * that is already visible.
     */
    private fun showLoading() {
        if (loadService.currentCallback != LayoutLoading::class.java) {
            loadService.showCallback(LayoutLoading::class.java)
        }
    }

    private fun showSuccess() {
        if (loadService.currentCallback != SuccessCallback::class.java) {
            loadService.showSuccess()
        }
    }

    /**
     * Animates only when the container is exactly offset(1920) wide, so a repeat call after the
     * change, or during it, does not restart the animation. The lyric view is made visible either
     * way. Both animators start together and run for 300 ms.
     */
    private fun expandInfoContainer() {
        if (mBinding.fragmentAlbumInfoContainer.width == ResourceUtils.getDimensionPixelOffset(1920)) {
            ValueAnimator.ofInt(
                ResourceUtils.getDimensionPixelOffset(1920),
                ResourceUtils.getDimensionPixelOffset(1080)
            ).apply {
                duration = 300
                addUpdateListener {
                    // A new LayoutParams is built on every frame, with the height kept at
                    // MATCH_PARENT.
                    mBinding.fragmentAlbumInfoContainer.layoutParams = FrameLayout.LayoutParams(
                        it.animatedValue as Int,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                start()
            }
            ValueAnimator.ofInt(
                ResourceUtils.getDimensionPixelOffset(720),
                ResourceUtils.getDimensionPixelOffset(600)
            ).apply {
                duration = 300
                addUpdateListener {
                    // The art stays square, with both sides set to the animated value, and stays
                    // centred.
                    mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(
                        it.animatedValue as Int,
                        it.animatedValue as Int
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }

                    // The rules and the offset(45) top margin are set again because the params
                    // object is replaced. This keeps the progress bar below the art, with its
                    // width following the art's size and its own height unchanged.
                    mBinding.fragmentAlbumPlayProgress.layoutParams = RelativeLayout.LayoutParams(
                        it.animatedValue as Int,
                        mBinding.fragmentAlbumPlayProgress.height
                    ).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                        topMargin = ResourceUtils.getDimensionPixelOffset(45)
                    }
                }
                start()
            }
        }

        mBinding.fragmentAlbumPlayLyricView.visibility = View.VISIBLE
    }


    /**
     * Reverse of expandInfoContainer. It animates only when the width is exactly offset(1080) and
     * always hides the lyric view with GONE, so the view takes no space.
     */
    private fun collapseInfoContainer() {
        if (mBinding.fragmentAlbumInfoContainer.width == ResourceUtils.getDimensionPixelOffset(1080)) {
            ValueAnimator.ofInt(
                ResourceUtils.getDimensionPixelOffset(1080),
                ResourceUtils.getDimensionPixelOffset(1920)
            ).apply {
                duration = 300
                addUpdateListener {
                    mBinding.fragmentAlbumInfoContainer.layoutParams = FrameLayout.LayoutParams(
                        it.animatedValue as Int,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                start()
            }
            ValueAnimator.ofInt(
                ResourceUtils.getDimensionPixelOffset(600),
                ResourceUtils.getDimensionPixelOffset(720)
            ).apply {
                duration = 300
                addUpdateListener {
                    mBinding.fragmentAlbumPlayFresco.layoutParams = RelativeLayout.LayoutParams(
                        it.animatedValue as Int,
                        it.animatedValue as Int
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }

                    mBinding.fragmentAlbumPlayProgress.layoutParams = RelativeLayout.LayoutParams(
                        it.animatedValue as Int,
                        mBinding.fragmentAlbumPlayProgress.height
                    ).apply {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.BELOW, R.id.fragment_album_play_fresco)
                        topMargin = ResourceUtils.getDimensionPixelOffset(45)
                    }
                }
                start()
            }
        }
        mBinding.fragmentAlbumPlayLyricView.visibility = View.GONE
    }


    /**
     * Reads mBinding, so it must only be called after onCreateView has assigned the binding.
     */
    override fun createPlayView(): PlayBarTouchListener = AlbumPlayView(mBinding.fragmentAlbumPlayFlContainer)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentAlbumPlayBinding.bind(
                inflater.inflate(
                        R.layout.fragment_album_play, container, false
                )
        )

        return mBinding.root
    }


    override fun onResume() {
        super.onResume()

        // Forces the success state on every resume, even if a loading layout was showing before.
        loadService.showSuccess()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound before loadCurrentSong posts, so the first song posted after
        // view creation is delivered to them.
        loadService = Gamma.getDefault().register(mBinding.fragmentAlnumFlLyric)
        bindViewModelObservers()
        loadCurrentSong()
    }


    private fun bindViewModelObservers() {
        mViewModel.observeSong(
                viewLifecycleOwner,
                { handleSongInfo(it) },
                { lyric, lyricLines -> handleViewByLyric(lyric, lyricLines) }
        )
    }


    /**
     * Returns the first non-empty image field in the order medium, small, mini, album, img. For
     * example, an empty medium and a set small returns small. If every field is empty, it returns
     * "".
     */
    private fun resolveAlbumImage(bean: SongBean): String {
        return when {
            !TextUtils.isEmpty(bean.album_img_medium) -> bean.album_img_medium
            !TextUtils.isEmpty(bean.album_img_small) -> bean.album_img_small
            !TextUtils.isEmpty(bean.album_img_mini) -> bean.album_img_mini
            !TextUtils.isEmpty(bean.album_img) -> bean.album_img
            !TextUtils.isEmpty(bean.img) -> bean.img
            else -> ""
        }
    }


    /**
     * A null song is only logged. Otherwise, progress is reset to 0/0 before the new art and text
     * are applied.
     */
    private fun handleSongInfo(songBean: SongBean?) {

        XLog.e("handleSongInfo songBean:${songBean}")

        songBean?.let {
            updateProgress(0L, 0L)
            val url = resolveAlbumImage(songBean)
            ImageLoader.load(mBinding.fragmentAlbumPlayFresco, url)
            ImageLoader.loadWithSize(mBinding.fragmentAlbumPlayBackground, url, 16, 6)
            ViewHelper.setTextIfChanged(mBinding.fragmentAlbumPlaySingerName, songBean.singerName)
            ViewHelper.setTextIfChanged(mBinding.fragmentAlbumPlaySongName, songBean.songName)
        }
    }


    /**
     * A list with a single line counts as no lyric, so a song needs at least two lines to expand
     * the layout. The update is queued as an idle handler on the calling thread's queue and runs
     * once, because it returns false. Each call adds a new handler, and lyrics are set before the
     * layout expands.
     */
    private fun handleViewByLyric(lyric: String, lyricLines: List<LyricLine>) {
        val hasLyric = lyricLines.size > 1
        XLog.e("当前歌曲是否包含歌词 :${hasLyric}")
        Looper.myQueue().addIdleHandler {
            if (hasLyric) {
                mBinding.fragmentAlbumPlayLyricView.setLyrics(lyric, lyricLines)
                expandInfoContainer()
            } else {
                collapseInfoContainer()
            }
            return@addIdleHandler false
        }
    }


    /**
     * Sends the same position to both the progress bar and the lyric view, so that lyric
     * highlighting follows playback.
     */
    override fun updateProgress(progress: Long, duration: Long) {
        mBinding.fragmentAlbumPlayProgress.updateCurTime(progress, duration)
        mBinding.fragmentAlbumPlayLyricView.updateProgress(progress)
    }


    fun onProgress(progress: Long, duration: Long) {
        updateProgress(progress, duration)
    }


    override fun handleStatusChange(event: PlayStatusChangedEvent?) {
        XLog.e("onPlayStatusChanged: ${event} ")
        // A null event falls to the else branch and shows success. State 30 reposts the player's
        // current song. State 32 posts the song carried by the event and shows loading; the event
        // is non-null there because its state matched.
        when (event?.state) {
            30 -> {
                mViewModel.postSong(PlayerManager.getInstance().currentSong)
                showSuccess()
            }
            32 -> {
                mViewModel.postSong(event!!.songBean)
                showLoading()
            }
            else -> {
                showSuccess()
            }
        }
    }


    /**
     * These overrides are empty, so visualizer data, wave bytes and play-list changes cause no
     * update on this page.
     */
    override fun updateVisualizer(visualizer: Visualizer?, bytes: ByteArray?, rate: Int) {
    }


    override fun updateWave(bytes: ByteArray?) {
    }


    override fun handlePlayListChange(state: Int) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Gives the host this fragment as its base fragment.
     */
    override fun requestBaseFragment(): BaseFragment = this


    /**
     * Always reports false, so this page does not report that it took focus.
     */
    override fun requestFocus(): Boolean = false


    fun isSupported(): Boolean = true

}
