/*
 * A header view for a KTV song list that shows a cover image, a scrolling title and a song count,
 * plus buttons that open other lists or clear the current one. The `type` value decides both which
 * buttons are visible and which wording setTotalNum writes, so set `type` before calling
 * setTotalNum. The clear button sends a status request and then runs the clearKtvList callback at
 * once, without waiting for the reply. Cover bitmaps come back through a loader callback and are
 * passed through an observable before being shown.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.activity.ActivityTracker
import app.ktv.AppContainer
import app.ktv.helper.ErrorRetryUtil
import app.core.ModelManager
import app.cache2.HttpRequestRegistry
import app.device.DbccReporter
import app.ui.anim.ResourceUtils
import app.image.ImageLoader
import app.image.util.ImageListeners
import app.rx.HttpObserver
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton
import com.dalsaria.dbmusic.business.widget.MNiceImageView
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvCoverViewBinding
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class KtvCoverView : DBConstraintLayout {
    private lateinit var binding:LayoutKtvCoverViewBinding
    /**
     * Called from the delete button's click handler right after the request is sent; if it is
     * null, only the request happens.
     */
    var clearKtvList: (() -> Unit)? = null
    /**
     * The setter reads `binding`, which init assigns during construction, so setting it from
     * outside is fine. It does not update the description text; call setTotalNum again after
     * changing it.
     */
    var type = 0
    set(value) {
        field = value
        // Shows the buttons that fit the list type
        when(value){
            // 102 shows only the history button.
            102 -> {
                ViewHelper.setVisible(binding.historyButton)
                ViewHelper.setGone(binding.orderedButton)
                ViewHelper.setGone(binding.deleteButton)
            }
            // 103 shows the ordered and delete buttons and hides history.
            103 -> {
                ViewHelper.setGone(binding.historyButton)
                ViewHelper.setVisible(binding.orderedButton)
                ViewHelper.setVisible(binding.deleteButton)
            }
            else -> {
                // Any other value shows only the ordered button.
                ViewHelper.setGone(binding.historyButton)
                ViewHelper.setVisible(binding.orderedButton)
                ViewHelper.setGone(binding.deleteButton)
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(context,null,0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context,attrs,0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflating with `this` as the parent attaches the layout to this view, so the returned
        // root is bound directly.
        val view = View.inflate(getContext(),R.layout.layout_ktv_cover_view,this)
        binding = LayoutKtvCoverViewBinding.bind(view)
        initView()
        setListener()
    }

    private fun initView() {
        binding.deleteButton.setButton("清空", R.drawable.icon_ktv_delete_nor,R.drawable.icon_ktv_delete_foc)
        binding.deleteButton.setButtonBg(ResourceUtils.getDrawableSafe(R.drawable.shape_ktv_history_button))
    }

    private fun loadImageBg(url: String?, view: MNiceImageView) {
        // A null or empty URL returns early and keeps whatever cover is already shown.
        if(TextUtils.isEmpty(url)) {
            return
        }
        // The image is requested at 420 by 420 pixels.
        ImageLoader.load(view.context, url, 420, 420, BitmapLoadCallback(view))
    }

    private class BitmapLoadCallback(private val view: MNiceImageView) : ImageListeners.LoadCallback {
        override fun onComplete() {
        }

        override fun onBitmapReady(bitmap: Bitmap) {
            // The bitmap is re-emitted on the scheduler from getPlaylistCache, so setImageBitmap
            // runs on that scheduler's thread.
            Observable.just(bitmap).observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : HttpObserver<Bitmap?>() {
                        override fun onSubscribed(d: Disposable) {}
                        override fun onResult(bitmap: Bitmap?) {
                            view.setImageBitmap(bitmap)
                        }
                    })
        }
    }

    private fun setListener() {
        binding.apply {
            orderedButton.setOnClickListener(AddListClickListener(orderedButton))
            historyButton.setOnClickListener(FinishClickListener(historyButton))
            deleteButton.setOnClickListener {
                // The response goes to ClearListObserver, which ignores it, so the result never
                // affects whether the list is cleared.
                ModelManager.getInstance().getDownloadStore().getKtvApi()
                    .fetchBaseStatus()
                    .compose<BaseHttpResponse>(ErrorRetryUtil.bizResponseTransformer<BaseHttpResponse>())
                    .subscribe(ClearListObserver())
                clearKtvList?.invoke()
            }
        }
    }

    fun loadImageUrl(url: String?) {
        loadImageBg(url, binding.cover)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the marquee started by setTitle when the view leaves the window.
        binding.title.stopMarquee()
    }

    fun setTitle(title: String) {
        binding.title.text = title
        // An empty title clears the text without starting the marquee, and any marquee already
        // running is left as it is.
        if(title.isNotEmpty()){
            binding.title.startMarquee()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTotalNum(num:Int) {
        // For example, with type 103 and num 5 the text is "已唱5首". Any type other than 102 or 103
        // clears the text.
        when(type){
            102 -> {
                binding.description.text = "已点"+num+"首"
            }
            103 -> {
                binding.description.text = "已唱"+num+"首"
            }
            else -> {
                binding.description.text = ""
            }
        }
    }

    /**
     * Both callbacks are empty, so the clear request's outcome is dropped.
     */
    private class ClearListObserver : HttpObserver<BaseHttpResponse>() {
        override fun onSubscribed(d: Disposable) {}
        override fun onResult(t: BaseHttpResponse) {}
    }

    private class AddListClickListener(private val button: MBSimpleImageButton) : View.OnClickListener {
        override fun onClick(v: View) {
            // Finishes the top activity first, then opens the new list with the button's context.
            ActivityTracker.getTopActivity()?.finish()
            AppContainer.getInstance().getAppPresenter().openNewList(button.context)
            // Reports the "added_list" event with all other fields empty.
            DbccReporter.getInstance()
                .reportSongListDetailByAccompany("added_list", "", "", "", "")
        }

    }

    private class FinishClickListener(private val button: MBSimpleImageButton) : View.OnClickListener {
        override fun onClick(v: View) {
            // Same finish-then-open order as the ordered button, but it opens the hot list and
            // sends no report.
            ActivityTracker.getTopActivity()?.finish()
            AppContainer.getInstance().getAppPresenter().openHotList(button.context)
        }
    }
}
