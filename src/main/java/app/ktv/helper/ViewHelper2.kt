/*
 * Helps with three view tasks: setting the content layout's top margin from a view's screen
 * position, loading fixed-size bitmaps into two custom image views, and switching a text marquee
 * on or off. The image loaders wait for the bitmap callback, move onto the scheduler from
 * HttpRequestRegistry.getPlaylistCache() and only then set the image. The ViewHelper2 object
 * republishes these helpers as static methods for Java callers.
 */
package app.ktv.helper

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import app.cache2.HttpRequestRegistry
import app.image.ImageLoader
import app.image.util.ImageListeners
import app.rx.HttpObserver
import app.ui.anim.ResourceUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher
import com.dalsaria.dbmusic.business.widget.MMaskImageView
import com.dalsaria.dbmusic.business.widget.base.DBTextView
import com.dalsaria.dbmusic.ktv.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * content view 上移
 */
fun moveContentTop(decorView: View?, originalView: View, heightL: Int = 100) {
    // A null decorView makes the call do nothing. The layout must hold layout_content inside a
    // FrameLayout, or the !! or the cast throws.
    decorView?.let {
        val contentView = it.findViewById<View>(R.id.layout_content)
        val contentLP = contentView!!.layoutParams as FrameLayout.LayoutParams
        val clickViewTop = getScreenLocation(originalView)[1]
        // abs gives a positive offset on either side of heightL: a view at y=340 with heightL 100
        // gives 240, and one at y=60 gives 40. The value then goes through
        // ResourceUtils.getDimensionPixelOffset.
        val dy = abs(clickViewTop - heightL)
        XLog.i("moveTop dy:$dy")
        contentLP.topMargin = ResourceUtils.getDimensionPixelOffset(dy)
        // Setting layoutParams again is what makes the view apply the new margin; changing the
        // object alone does not request a layout.
        contentView.layoutParams = contentLP
    }
}

/**
 * 获取控件屏幕位置，以左上角为原点
 */
fun getScreenLocation(view: View): IntArray {
    val position = IntArray(2)
    // Fills [x, y] in screen pixels; moveContentTop reads index 1.
    view.getLocationOnScreen(position)
    return position
}

/**
 * 根据大小加载图片
 */
fun loadMaskImage(url: String, mMaskMvWordMarquee: MMaskImageView?) {
    // An empty URL or a null view skips loading entirely.
    if (TextUtils.isEmpty(url) || mMaskMvWordMarquee == null) {
        return
    }
    // Requests a 192x108 bitmap; only onBitmapReady acts, and onComplete does nothing.
    ImageLoader.fetchBitmap(
            mMaskMvWordMarquee.context,
            url
            , 192
            , 108
            , object : ImageListeners.LoadCallback {
        override fun onComplete() {

        }

        override fun onBitmapReady(bitmap: Bitmap) {
            // Re-emits the bitmap through the getPlaylistCache() scheduler so setImageBitmap runs
            // there and not on the loader's callback thread.
            Observable.just(bitmap)
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : HttpObserver<Bitmap>() {
                        override fun onSubscribeCompat(d: Disposable) {}
                        override fun onNextCompat(baseHttpResponse: Bitmap?) {
                            mMaskMvWordMarquee.setImageBitmap(baseHttpResponse)
                        }
                    })
        }

    })
}

/**
 * 根据大小加载图片
 */
fun loadSwitcherImage(url: String, mMaskImageView: FadeImageSwitcher?) {
    if (TextUtils.isEmpty(url) || mMaskImageView == null) {
        return
    }
    ImageLoader.fetchBitmap(
            mMaskImageView.context,
            url
            , 192
            , 108
            , object : ImageListeners.LoadCallback {
        override fun onComplete() {

        }

        override fun onBitmapReady(bitmap: Bitmap) {
            // Same flow as loadMaskImage, but the target is a FadeImageSwitcher.
            Observable.just(bitmap)
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : HttpObserver<Bitmap>() {
                        override fun onSubscribeCompat(d: Disposable) {}
                        override fun onNextCompat(baseHttpResponse: Bitmap?) {
                            mMaskImageView.setImageBitmap(baseHttpResponse)
                        }
                    })
        }

    })
}


/**
 * The Boolean chooses between DBTextView's own startMarquee and stopMarquee; the call with no
 * arguments resolves to the member, not to this extension.
 */
fun DBTextView.startMarquee(autoStart: Boolean) {
    if (autoStart) {
        startMarquee()
    } else {
        stopMarquee()
    }
}

/**
 * The view helpers above under the name callers use.
 */
object ViewHelper2 {

    @JvmStatic
    @JvmOverloads
    fun moveContentTop(decorView: View?, originalView: View, heightL: Int = 100) =
            app.ktv.helper.moveContentTop(decorView, originalView, heightL)

    @JvmStatic
    fun loadMaskImage(url: String, mMaskMvWordMarquee: MMaskImageView?) =
            app.ktv.helper.loadMaskImage(url, mMaskMvWordMarquee)

    @JvmStatic
    fun loadSwitcherImage(url: String, mMaskImageView: FadeImageSwitcher?) =
            app.ktv.helper.loadSwitcherImage(url, mMaskImageView)

    /**
     * Starts the text view's marquee while it has focus and stops it otherwise.
     */
    @JvmStatic
    fun setMarquee(textView: DBTextView, hasFocus: Boolean) = textView.startMarquee(hasFocus)
}
