/*
 * Shows a dialog holding an activation QR code and closes it once the device reports that
 * activation succeeded. onCreate wraps the view in a Gamma load service, registers the activation
 * listener and starts loadData. loadData takes the stored activation code or fetches global info
 * first, then requestQr appends the device id, renders a bitmap off the caller and swaps the
 * loading state for the image plus a scanning animation. Any failure shows the error layout, whose
 * retry goes through onReload back into loadData. Detaching from the window removes the listener,
 * disposes the pending QR work and clears the animation.
 */
package com.dalsaria.dbmusic.model.set.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseDialog
import com.dalsaria.dbmusic.common.wan.WanConnectionManager
import com.dalsaria.dbmusic.databinding.DialogActivationCodeBinding
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zenderex.gamma.callback.GammaCallback

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import app.ui.util.QrCodeGenerator
import app.ui.anim.ResourceUtils
import app.core.AppManager
import app.core.DeviceInfo2
import app.core.ModelManager
import app.core.MusicPermissions
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver
import app.util.call.Action
import app.util.call.ParamAction
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

class ActivationCodeDialog constructor(context: Context) : BaseDialog(context), GammaCallback.OnReloadListener {

    /**
     * Held from onSubscribe so onDetachedFromWindow can cancel QR generation still in flight.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: DialogActivationCodeBinding
    private lateinit var loadService: LoadService<*>

    /** 二维码扫描动画是否已开启，避免重复开启 */
    private var isAnimStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogActivationCodeBinding.inflate(layoutInflater)
        // The dialog is its own reload listener, and the content view is the load service's
        // wrapping layout, so showSuccess and showCallback switch what the dialog displays.
        loadService = Gamma.getDefault().register(binding.root, this)
        setContentView(loadService.loadLayout)
        // The listener is set before loading, so a success during loading still dismisses the
        // dialog.
        setListener()
        loadData()
    }

    /**
     * 请求激活码，成功之后加载二维码
     */
    private fun loadData() {
        val settingInfo = ModelManager.getInstance().storage.getSettingInfo()
        // An empty or null stored code triggers a global-info fetch; otherwise the QR is built
        // straight from the stored code.
        if (TextUtils.isEmpty(settingInfo.activationCode)) {
            AppManager.getInstance().fetchGlobalInfo(object : ParamAction<SettingInfoResponse> {
                override fun call(settingInfoResponse: SettingInfoResponse) {
                    // After the fetch, the same settingInfo object is checked again; the QR is
                    // requested only if the response has data and that code is now non-empty, else
                    // the error layout is shown.
                    if (settingInfoResponse.getData() != null && !TextUtils.isEmpty(settingInfo.activationCode)) {
                        requestQr(settingInfo.activationCode)
                    } else {
                        onResquestError()
                    }
                }
            }, object : Action {
                override fun call() {
                    onResquestError()
                }
            })
        } else {
            requestQr(settingInfo.activationCode)
        }

    }

    /**
     * 生成二维码
     */
    private fun requestQr(qr: String) {
        Observable.just(qr)
                .map { s: String ->
                    val stringBuffer = StringBuffer()
                    stringBuffer.append(s)
                    // The device id goes in as a query parameter: "abc" becomes
                    // "abc?deviceeid=<id>", while "abc?x=1" becomes "abc?x=1&deviceeid=<id>".
                    if (s.contains("?")) {
                        stringBuffer.append("&deviceeid=").append(DeviceInfo2.getInstance().deviceId)
                    } else {
                        stringBuffer.append("?deviceeid=").append(DeviceInfo2.getInstance().deviceId)
                    }
                    stringBuffer.toString()
                }
                .map { s ->
                    QrCodeGenerator.createQrCode(s,
                            ResourceUtils.getDimensionPixelOffset(300),
                            ResourceUtils.getDimensionPixelOffset(300))
                }
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(object : HttpObserver<Bitmap>() {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(bitmap: Bitmap) {
                        // Leaves the loading or error layout before the bitmap and animation are
                        // applied.
                        loadService.showSuccess()
                        binding.activityLoginQrIv.setImageBitmap(bitmap)
                        startQrAnim()
                    }

                    override fun onError(e: RxCompatException?) {
                        super.onError(e)
                        onResquestError()
                    }
                })
    }

    /**
     * 监听激活成功，成功后关闭弹窗
     */
    private fun setListener() {
        wanConnectionManager.setActivationListener(object : WanConnectionManager.ActivationListener {
            override fun onActivationSuccess(bean: UserBean?) {
                // User info is reloaded only for a valid current user, but the dialog is dismissed
                // in every case.
                if (MusicPermissions.isCurrentUserValid()) {
                    ModelManager.getInstance().fileStore.operateInterface.loadUserInfo(null, null) { }
                }
                dismiss()
            }
        })
    }

    /**
     * 二维码扫描动画
     */
    private fun startQrAnim() {
        // A reload after an earlier success would otherwise start a second animation on the same
        // view.
        if (isAnimStarted) {
            return
        }
        isAnimStarted = true
        ViewHelper.setVisible(binding.fragmentVipQrScanner)
        // Only the vertical position moves: the scanner slides from 0 down by the pixel offset for
        // 450, in absolute pixels.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                ResourceUtils.getDimensionPixelOffset(450).toFloat())
        animation.duration = 5000
        animation.repeatMode = Animation.INFINITE
        // With this count and the linear interpolator, the 5000 ms sweep repeats at an even speed
        // until clearAnimation runs on detach.
        animation.repeatCount = Int.MAX_VALUE
        animation.interpolator = LinearInterpolator()
        binding.fragmentVipQrScanner.startAnimation(animation)
    }

    /**
     * Created lazily on first use in setListener, bound to this dialog.
     */
    private val wanConnectionManager: WanConnectionManager by lazy { WanConnectionManager.forActivationSuccess(this) }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wanConnectionManager.setActivationListener(null)
        if (disposable != null) {
            disposable!!.dispose()
        }
        binding.fragmentVipQrScanner.clearAnimation()
    }

    /**
     * Called from the error layout's retry; shows the loading state and then runs the whole load
     * path again.
     */
    override fun onReload(v: View) {
        loadService.showCallback(LayoutLoading::class.java)
        loadData()
    }

    fun onResquestError() {
        loadService.showCallback(LayoutError::class.java)
        // The renderer moves focus to the retry button and recolours the item view, whenever it is
        // found, to the background colour.
        loadService.setCallBack(LayoutError::class.java, object : ErrorRenderer {
            override fun order(context: Context, view: View) {
                ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
                view.findViewById<View>(R.id.item)?.setBackgroundColor(ResourceUtils.getColorSafe(R.color.color_background))
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context): ActivationCodeDialog {
            return ActivationCodeDialog(context)
        }
    }
}
