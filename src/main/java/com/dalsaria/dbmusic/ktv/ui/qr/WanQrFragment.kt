/*
 * Shows a KTV order QR code and keeps it current. loadData starts the WAN socket service and
 * subscribes to socket events on the RxBus. Each event's wsId drives loadQr: fetch,
 * business-response check, PathExtractor, then QrBitmapMapper. The bitmap is shown and a scanner
 * animation starts. A Gamma LoadService wraps the layout for loading, error and success states,
 * and onReload reruns loadData. onDestroyView unregisters the bus subscription, disposes the
 * request and stops the animation.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentQrBinding
import com.dalsaria.dbmusic.ktv.wansocket.server.KtvWanService
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWanSocketEvent
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zenderex.gamma.callback.GammaCallback
import io.reactivex.disposables.Disposable
import app.core.AppCore
import app.cache2.HttpRequestRegistry
import app.ktv.helper.ErrorRetryUtil
import app.ui.anim.ResourceUtils
import app.rx.HttpObserver
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import app.ui.anim.RxBus
import app.event.bus.RxBus2

class WanQrFragment : BaseLifeCycleFragment(), GammaCallback.OnReloadListener {

    /**
     * Replaced on every loadData; the old one is unregistered first so repeated reloads don't
     * stack subscribers.
     */
    private lateinit var rxBusSubscription: RxBus2<KtvWanSocketEvent>
    /**
     * Set in onSubscribe to the latest QR request; onDestroyView disposes whichever request it
     * holds.
     */
    var disposable: Disposable? = null

    lateinit var mBinding: FragmentQrBinding
    /**
     * Lets startQrAnim run only once per fragment instance, even when QR codes arrive again.
     */
    private var isAnimStarted = false
    lateinit var mLoadService: LoadService<*>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentQrBinding.bind(inflater.inflate(R.layout.fragment_qr, container, false))
        // The load service wraps the inflated root, and returning its loadLayout lets state pages
        // replace the content and send reloads to this fragment.
        mLoadService = Gamma.getDefault().register(mBinding.root, this)
        return mLoadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        XLog.i("WanQRActivity loadData ===")
        KtvWanService.start()
        // 订阅 KtvWanSocketEvent
        if (::rxBusSubscription.isInitialized) {
            RxBus.get().unregister(KtvWanSocketEvent::class.java, rxBusSubscription)
        }
        rxBusSubscription = RxBus.get().register(KtvWanSocketEvent::class.java).apply {
            observable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(object : HttpObserver<KtvWanSocketEvent>() {
                    override fun onNext(ktvWanSocketEvent: KtvWanSocketEvent) {
                        // Each socket event triggers a fresh QR request for its wsId.
                        loadQr(ktvWanSocketEvent.wsId)
                    }
                })
        }
    }

    private fun loadQr(wsId: String) {
        // An empty path becomes an error in flatMap, so it reaches onError instead of the bitmap
        // step; results arrive on the scheduler from getPlaylistCache.
        AppCore.getInstance().downloadStore.getKtvApi()
                .fetchOrderQrCode(wsId)
                .compose(ErrorRetryUtil.bizResponseTransformer())
                .flatMap(PathExtractor.instance)
                .map(QrBitmapMapper.instance)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(object : HttpObserver<Bitmap?>() {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    // Reports success to the page state, shows the code, then starts the scanner
                    // animation if it isn't running yet.
                    override fun onNext(bitmap: Bitmap) {
                        onRequestPageSuccess()
                        mBinding.activityLoginQrIv.setImageBitmap(bitmap)
                        startQrAnim()
                    }

                    override fun onError(e: RxCompatException?) {
                        super.onError(e)
                        // NetErrorException gets the network-error page; any other error, such as
                        // the empty-path one, gets the generic error page with code 0.
                        if (e is NetErrorException) {
                            onRequestPageNetError()
                        } else {
                            onRequestPageError(0)
                        }
                    }
                })
    }

    private fun startQrAnim() {
        if (isAnimStarted) {
            return
        }
        isAnimStarted = true

        ViewHelper.setVisible(mBinding.fragmentVipQrScanner)
        // Keeps X fixed and moves the scanner down from its start by getDimensionPixelOffset(450)
        // pixels over 5000 ms.
        TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.ABSOLUTE,
                0f,
                Animation.ABSOLUTE,
                ResourceUtils.getDimensionPixelOffset(450).toFloat()).apply {
            // 持续时长
            duration = 5000
            repeatMode = Animation.INFINITE
            // With Int.MAX_VALUE repeats of 5 s each, the line keeps moving until clearAnimation
            // in onDestroyView.
            repeatCount = Int.MAX_VALUE
            interpolator = LinearInterpolator()
        }.also { translateAnimation ->
            mBinding.fragmentVipQrScanner.startAnimation(translateAnimation)
        }
    }

    /**
     * Puts the page back into loading, then reruns loadData, which restarts the service and
     * rebuilds the bus subscription.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        loadData()
    }

    override fun onRequestPageError(code: Int) {
        super.onRequestPageError(code)
        // Registers LayoutBackgroundSetter for the LayoutError layout so its item view gets the
        // shared background color.
        loadService?.setCallBack(LayoutError::class.java, LayoutBackgroundSetter.instance)
    }

    override fun loadService(): LoadService<*> = mLoadService

    override fun onDestroyView() {
        super.onDestroyView()
        // Requires that loadData has run at least once, since rxBusSubscription is lateinit.
        RxBus.get().unregister(KtvWanSocketEvent::class.java, rxBusSubscription)
        disposable?.dispose()
        mBinding.fragmentVipQrScanner.clearAnimation()
    }

    companion object {
        fun newInstance(): WanQrFragment {
            return WanQrFragment()
        }
    }
}
