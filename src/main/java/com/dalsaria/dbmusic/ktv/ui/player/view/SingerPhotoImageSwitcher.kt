/*
 * Holds the state behind the photo cross-fade. loadLeaflet puts one image into bgImage1 right away
 * and records the time. loadData either shows a single photo, once per account id, or starts a
 * repeating rotation whose steps call changeUrl. changeUrl swaps the front view and calls
 * handleAnim to fade between the two. mCurrentShowView, mCurrentShowNum and mDisposable carry the
 * rotation state; stop and detaching cancel it, and start restarts it from the stored list.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.cache2.HttpRequestRegistry
import app.image.ImageLoader
import app.rx.HttpObserver
import app.util.collection.CollectionUtils
import com.dalsaria.dbfresco.view.DBFrescoView
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutSingerPhotoImageBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Cross-fades singer photos between two stacked views, bgImage1 and bgImage2. With more than one photo
 * it switches every 5 seconds.
 */
class SingerPhotoImageSwitcher : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    lateinit var bind: LayoutSingerPhotoImageBinding

    /**
     * Last account id accepted; a single-photo load with the same id is ignored, and null and ""
     * count as equal.
     */
    var mAccId: String? = null

    /**
     * Set by loadLeaflet so that a rotation can skip a first photo that is already on screen.
     */
    var mCurrentUrl: String? = null

    var mCurrentShowView: DBFrescoView? = null

    /**
     * Index of the next photo to show; wraps back to 0 after the last one.
     */
    var mCurrentShowNum = 0

    var mDisposable: Disposable? = null

    /**
     * Time of the last loadLeaflet, used to choose the first rotation delay.
     */
    var currentTimeMillis: Long = 0

    /**
     * Stored only by the multi-photo branch of loadData; clear sets it to null, so start then does
     * nothing.
     */
    var photos: List<String>? = null

    private fun initView(context: Context) {
        bind =
            LayoutSingerPhotoImageBinding.bind(View.inflate(context, R.layout.layout_singer_photo_image, this))
    }

    /**
     * 无图
     */
    fun clear() {
        mCurrentUrl = ""
        photos = null
        bind.bgImage1.setActualImageResource(ViewHelper.errorImage)
        bind.bgImage2.setActualImageResource(ViewHelper.errorImage)
    }


    fun loadLeaflet(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val bind = bind
        // bgImage1 is marked as shown, so the next changeUrl fades in bgImage2.
        mCurrentShowView = bind.bgImage1
        mCurrentUrl = url
        ImageLoader.load(bind.bgImage1, url)
        currentTimeMillis = System.currentTimeMillis()
    }

    fun loadData(photos: List<String>, mAccId: String?) {
        // Any earlier rotation is disposed first, even when the new list turns out to be empty.
        val disposable = mDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        if (photos.isEmpty()) return
        //无需轮播
        if (photos.size == 1) {
            if (TextUtils.equals(this.mAccId ?: "", mAccId ?: "")) return else this.mAccId = mAccId
            changeUrl(photos[0])
        } else {
            this.mAccId = mAccId
            // The leaflet already shows photos[0], so the rotation begins at index 1.
            if (TextUtils.equals(photos[0], mCurrentUrl)) mCurrentShowNum = 1
            //距上次加载单张图超过5秒则立即轮播，否则延迟4秒
            val initialDelay = if (System.currentTimeMillis() - currentTimeMillis > KEY_TIME) 0L else 4000L
            this.photos = photos
            // The subscription arrives through onSubscribeCompat and is kept in mDisposable so
            // that later calls and stop can cancel it.
            Observable.interval(initialDelay, KEY_TIME, TimeUnit.MILLISECONDS)
                    .observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(object : HttpObserver<Long>() {
                        fun showNextPhoto(t: Long?) {
                            var urlTemp = CollectionUtils.getOrDefault(photos, mCurrentShowNum, null)
                            // An empty entry at the current index falls back to the first photo.
                            if (TextUtils.isEmpty(urlTemp)) urlTemp = CollectionUtils.getOrDefault(photos, 0, null)
                            changeUrl(urlTemp)
                            // With 3 photos, the shown indexes run 0, 1, 2, 0 and so on.
                            mCurrentShowNum++
                            if (mCurrentShowNum >= photos.size) {
                                mCurrentShowNum = 0
                            }
                        }

                        override fun onSubscribeCompat(d: Disposable) {
                            mDisposable = d
                        }


                        override fun onNextCompat(t: Long?) {
                            showNextPhoto(t)
                        }

                    })
        }
    }

    private fun changeUrl(url: String?) {
        val mCurrentShowView = mCurrentShowView
        val bind = bind
        // When no view is marked as shown yet, bgImage2 comes in first.
        val viewIn = if (mCurrentShowView == bind.bgImage1) bind.bgImage2 else bind.bgImage1
        val viewOut = if (viewIn == bind.bgImage1) bind.bgImage2 else bind.bgImage1 //轮播 前后图交替显示
        // The front marker flips even when the url is empty, but no image is loaded and no fade
        // runs.
        this.mCurrentShowView = viewIn
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(viewIn, url)
            handleAnim(viewIn, viewOut)
        }
    }

    //执行动画逻辑
    fun handleAnim(viewIn: DBFrescoView, viewOut: DBFrescoView) {
        // The incoming view fades in over 3 s and the outgoing one fades out over 2 s, so both are
        // partly visible while they overlap.
        viewIn.alpha = 0.1f
        viewIn.animate().setDuration(3000).alpha(1f).start()
        viewOut.animate().setDuration(2000).alpha(0f).start()
    }

    /**
     * Stops the interval so it no longer changes a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun start() {
        photos?.let {
            // Because photos is only stored for lists with more than one entry, this always
            // restarts the rotation; the empty id only replaces mAccId.
            loadData(it, "");
        }
    }

    fun stop() {
        // Keeps photos and mCurrentShowNum, so start carries on from the next index.
        mDisposable?.dispose()
        bind.bgImage1.animate().cancel()
        bind.bgImage2.animate().cancel()
    }

    companion object {
        /**
         * Both the rotation period and the age limit for a leaflet: one loaded 3 s earlier delays
         * the first switch by 4000 ms, while one loaded 6 s earlier gives no delay.
         */
        const val KEY_TIME = 5000L
    }
}
