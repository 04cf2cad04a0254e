/*
 * Fetches an order QR code from the KTV server and shows it as a bitmap inside a load-service page
 * that switches between loading, success and error states. loadData connects to the server,
 * requests the QR code, checks the business response, extracts the path and encodes it as a
 * bitmap, then delivers the result on the main thread. Showing a bitmap also starts the KTV
 * service connection. The subscription is kept so onDestroy can dispose it, and onReload runs the
 * whole chain again from an error page.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.databinding.FragmentQrBinding
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zenderex.gamma.callback.GammaCallback
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import app.ktv.helper.ErrorRetryUtil
import app.ktv.order2.KtvOrderHelper
import app.ktv.order2.KtvServiceConnection
import app.core.ModelManager
import lib.music.app.model.scheduler.AppSchedulers
import app.ui.util.QrCodeGenerator
import app.ui.anim.ResourceUtils
import app.rx.HttpObserver
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

class QRFragment : BaseLifeCycleFragment(), GammaCallback.OnReloadListener {

    /**
     * Set in onCreateView and returned by loadService(), so it must not be read before the view is
     * created.
     */
    lateinit var mLoadService: LoadService<*>
    lateinit var getViewBinding: FragmentQrBinding
    var disposable: Disposable? = null

    companion object {
        fun newInstance() = QRFragment()
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        getViewBinding = FragmentQrBinding.inflate(inflater, container, false)

        // Registers the binding root with this fragment as the reload listener; the view returned
        // below is the service's loadLayout, not the root itself.
        mLoadService = Gamma.getDefault().register(getViewBinding.root, this)

        return mLoadService.loadLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        loadData()
    }


    override fun onReload(v: View) {
        onRequestLoading()
        loadData()
    }

    fun loadData() {

        // connectServer emits the string that QrOrderRequest passes to the request. The second
        // flatMap lets QrPathExtractor turn a missing path into an error.
        KtvOrderHelper.connectServer()
                .flatMap (QrOrderRequest)
                .compose(ErrorRetryUtil.bizResponseTransformer())
                .flatMap(QrPathExtractor)
                .map(QrBitmapEncoder)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(object : HttpObserver<Bitmap>() {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can cancel a request that is still in flight.
                        disposable = d
                    }

                    override fun onNext(t: Bitmap) {
                        onRequestPageSuccess()
                        getViewBinding.activityLoginQrIv.setImageBitmap(t)
                        // The service starts only after a QR bitmap has been shown, never on an
                        // error path.
                        KtvServiceConnection.startService()
                    }

                    override fun onError(exception: RxCompatException?) {
                        super.onError(exception)
                        // Network failures get the dedicated net-error page; every other failure
                        // gets the generic error page with code 0.
                        if (exception is NetErrorException) {
                            onRequestPageNetError()
                        } else {
                            onRequestPageError(0)
                        }
                    }
                })
    }


    fun setListener() {

    }

    private object QrOrderRequest : Function<String, Observable<KtvH5OrderQRCodeResponse>> {
        override fun apply(it: String): Observable<KtvH5OrderQRCodeResponse> {
            return ModelManager.getInstance().getDownloadStore()
                    .getKtvApi().fetchH5OrderQrCode(it)
        }
    }


    private object QrPathExtractor : Function<KtvH5OrderQRCodeResponse, ObservableSource<out String>> {
        override fun apply(it: KtvH5OrderQRCodeResponse): ObservableSource<out String> {
            val data = it.data
            // A null data object and a null or empty path both become an error with the same
            // message, so onError cannot tell them apart. For example, a path of "" errors, while
            // "abc" is emitted unchanged.
            return when {
                    data!=null -> {
                        when (data.getPath()) {
                            null,"" -> {
                                Observable.error<String>(RxCompatException("路径为空"))
                            }
                            else -> {
                                Observable.just(data.getPath())
                            }
                        }
                    }
                else -> Observable.error<String>(RxCompatException("路径为空"))
            }
        }
    }

    private object QrBitmapEncoder : Function<String, Bitmap?> {
        override fun apply(it: String): Bitmap? {
            XLog.i("requestKtvH5OrderQRCode 请求到二维码：$it")
            // Width and height use the same dimension, so the bitmap is square; if createQrCode
            // returns null, RxJava 2's map signals an error instead of calling onNext.
            return QrCodeGenerator.createQrCode(it,
                    ResourceUtils.getDimensionPixelOffset(300), ResourceUtils.getDimensionPixelOffset(300))
        }
    }
}
