/*
 * A two-child view switcher that cross-fades to a new bitmap by loading it into whichever child is
 * hidden and then flipping to that child, so the two children take turns in front. loadBlurImageBg
 * asks ImageLoader for a bitmap at 192 by 108 and passes it through an Rx Observable. That
 * Observable is observed on the scheduler returned by HttpRequestRegistry.getPlaylistCache(), and
 * its onNext hands the bitmap to setImageBitmap. Each constructor loads the alpha_in and alpha_out
 * animations that the flip uses.
 */
package com.dalsaria.dbmusic.business.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver
import app.image.ImageLoader
import app.image.util.ImageListeners
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.R
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class FadeImageSwitcher : ViewSwitcher {
    constructor(context: Context?) : super(context) {
        XLog.i("FadeImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in)
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        XLog.i("FadeImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in)
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out)
    }

    fun loadBlurImageBg(url: String) {
        // An empty url returns before any fetch, so the image already on screen stays.
        if (TextUtils.isEmpty(url)) return
        ImageLoader.fetchBitmap(context,
            url,
            192,
            108,
            object : ImageListeners.LoadCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    // Observable.just emits the fetched bitmap object itself, so onNext receives
                    // that same bitmap and shows it as it is.
                    Observable.just(bitmap)
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(object : HttpObserver<Bitmap?>() {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(blurbitmap: Bitmap) {
                                setImageBitmap(blurbitmap)
                            }
                        })
                }

                override fun onComplete() {}
            })
    }

    /**
     * A null bitmap is ignored. If the current view is child 0, the bitmap goes into child 1 and
     * showNext brings child 1 in. The next call then fills child 0 and uses showPrevious. If the
     * current view is neither child, nothing happens.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            val itemView = currentView
            if (itemView == this.getChildAt(0)) {
                val image = this.getChildAt(1)
                // A hidden child that is not an ImageView gets no bitmap, but the switcher still
                // flips to it.
                if (image is ImageView) {
                    image.setImageBitmap(bitmap)
                }
                this.showNext()
            } else if (itemView == this.getChildAt(1)) {
                val image = this.getChildAt(0)
                if (image is ImageView) {
                    image.setImageBitmap(bitmap)
                }
                this.showPrevious()
            }
        }
    }
}
