/*
 * Wraps response handling in ResponseTransformer instances. Each public factory pairs one mapper
 * with buildRetryTransformer. The mapper passes a good value through unchanged or turns it into a
 * typed exception. buildRetryTransformer adds a network-error rewrite, a per-exception
 * DeferredCompletable chooser and the XLog error logger. The chosen follow-up is one of three
 * things: a confirmation dialog that emits a Boolean, a login-status check run after
 * operateInterface.stop(), or an empty DeferredCompletable. All mappers, callables and the logger
 * are stateless singletons shared by every transformer, and each dialog looks up the top activity
 * only when its Single is subscribed.
 */
package app.ktv.helper

import android.text.TextUtils
import app.activity.ActivityTracker
import app.cache2.HttpRequestRegistry
import app.core.AppCore
import app.core.MusicPermissions
import app.ktv.helper2.KtvHelper
import app.rx.HttpObserver
import app.rx.function.SingleSupplier
import base.rx.result.DeferredCompletable
import base.rx.transform.ResponseTransformer
import app.ui.util.ToastHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity
import com.dalsaria.dbmusic.model.error.ActivationException
import com.dalsaria.dbmusic.model.error.CodeExpiredException
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.NoPermissionException
import com.dalsaria.dbmusic.model.error.ktv.InitializationErrors
import com.dalsaria.dbmusic.model.error.ktv.RecordException
import com.dalsaria.dbmusic.model.error.music.TakeOffException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.api.model.Response
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 后台响应code
 */
fun <T : BaseHttpResponse> bizResponseTransformer(): ResponseTransformer<T> =
        buildRetryTransformer(BizResponseMapper.instance as Function<T, Observable<T>>)

/**
 * 校验初始化
 */
fun initCheckTransformer(): ResponseTransformer<Boolean> =
        buildRetryTransformer(InitCheckMapper.instance)

/**
 * 酷狗响应
 */
fun <S, T : Response<S>> responseTransformer(): ResponseTransformer<T> =
        buildRetryTransformer(ResponseCodeMapper.instance as Function<T, Observable<T>>)

/**
 * 酷狗初始化校验
 */
fun ultimateInitTransformer(): ResponseTransformer<IntArray> =
        buildRetryTransformer(UltimateInitMapper.instance)


/**
 * Clears the stored activation flag before asking again, so the flag stays false unless the new
 * request reports business success.
 */
fun refreshInitStatus() {
    val appCoreStorage = AppCore.getInstance().storage
    appCoreStorage.setActivationInfo(false)
    AppCore.getInstance().downloadStore.activationApi.requestActivation()
            .subscribe(object : HttpObserver<BaseHttpResponse>() {
                override fun onSubscribeCompat(d: Disposable) {

                }

                override fun onNextCompat(baseHttpResponse: BaseHttpResponse) {
                    if (baseHttpResponse.isBizSucceed(false)) {
                        AppCore.getInstance().storage.setActivationInfo(true)
                    }
                }
            })
}

/**
 * token 过期时的重试配置
 */
private fun createStopResult(): DeferredCompletable {
    // Runs at once, as soon as a TokenExpiredException is classified and before the returned
    // DeferredCompletable is subscribed; only the login-status check is deferred.
    AppCore.getInstance().fileStore.operateInterface.stop()
    return DeferredCompletable(ModelStatusCallable.instance)
}

/**
 * 无权限时的重试配置
 */
private fun createAuthResult() = DeferredCompletable(AuthCallable.instance)

/**
 * 录音异常时的重试配置
 */
private fun createRecordErrorResult(accId: String) = DeferredCompletable(SingleSupplier<Single<Boolean>> {
    // Each subscription builds a new dialog on whatever activity is on top at that moment. All
    // three exits (fetch success, fetch failure, cancel) emit false.
    Single.create<Boolean> { it ->
        val topActivity = ActivityTracker.getTopActivity()
        val confirmationBoxDialog = BConfirmationBoxDialog(topActivity, "", "录音通道异常，请打开录音权限或关闭其他录音软件！", "去听音乐", "好的")
        confirmationBoxDialog.setListener(object : BConfirmationBoxDialog.ConfirmListener {
            override fun onConfirm() {
                // Confirming re-fetches the info for the same accId through the biz mapper, so a
                // non-success code arrives in onErrorCompat rather than onNextCompat.
                AppCore.getInstance().downloadStore.ktvApi.fetchAccInfo(accId)
                        .compose(bizResponseTransformer<KtvAccInfoResponse>())
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(object : HttpObserver<KtvAccInfoResponse>() {
                            override fun onSubscribeCompat(d: Disposable) {

                            }

                            override fun onNextCompat(t: KtvAccInfoResponse) {
                                val topActivityInner = ActivityTracker.getTopActivity()
                                // Deletes and closes only if the top activity is still
                                // KtvPlayActivity, the response has a song id, and either nothing
                                // is loaded or the loaded item is not playing and has the same
                                // accId. For example, a response for X while X is playing changes
                                // nothing, while a non-playing X is deleted.
                                if (topActivityInner is KtvPlayActivity && !TextUtils.isEmpty(t.data.songId)) {
                                    if (KtvHelper.getPlayingAcc2() == null || (!KtvHelper.isPlaying2() && TextUtils.equals(KtvHelper.getPlayingAcc2().accId, t.data.accId))) {
                                        AppCore.getInstance().fileStore.operateInterface.deleteSong(t.data.songId)
                                        topActivityInner.finish()
                                    }
                                }
                                // Here it is the Single.create emitter, not the response; false is
                                // emitted whether or not anything was deleted.
                                it.onSuccess(false)
                            }

                            // A failed fetch still completes the Single with false, so the confirm
                            // path always ends with a value.
                            override fun onErrorCompat(e: RxCompatException?) {
                                super.onErrorCompat(e)
                                it.onSuccess(false)
                                ToastHelper.showToastOnMainThread("该歌曲暂不能播放")
                            }
                        })
            }

            override fun onCancel() {
                it.onSuccess(false)
            }
        })
        confirmationBoxDialog.show()
    }
})


/**
 * 初始化异常时的重试配置
 */
private fun createInitErrorResult(throwable: Throwable) = DeferredCompletable(SingleSupplier<Single<Boolean>> {
    Single.create<Boolean> { emitter ->
        val topActivity = ActivityTracker.getTopActivity()
        // Confirm resolves the Boolean through two loads in a row; cancel emits false.
        val confirmationBoxDialog = BConfirmationBoxDialog(topActivity, "", "初始化异常")
        confirmationBoxDialog.setListener(object : BConfirmationBoxDialog.ConfirmListener {
            override fun onConfirm() {
                // buildRetryTransformer passes only UltimateTvInitException here, so this branch
                // is the one taken on that path.
                if (throwable is UltimateTvInitException) {
                    // Emits true only when the setting info has non-null data and loadUserInfo
                    // then calls its first callback. Null data, a setting-info failure, or either
                    // of the other two loadUserInfo callbacks give false.
                    AppCore.getInstance().fileStore.operateInterface.loadSettingInfo({ settingInfoResponse ->
                        if (settingInfoResponse.data != null) {
                            AppCore.getInstance().fileStore.operateInterface.loadUserInfo({
                                emitter.onSuccess(true)
                            }, {
                                emitter.onSuccess(false)
                            }, {
                                emitter.onSuccess(false)
                            })
                        } else {
                            emitter.onSuccess(false)
                        }
                    }, {
                        emitter.onSuccess(false)
                    })
                }
            }

            override fun onCancel() {
                emitter.onSuccess(false)
            }
        })
        confirmationBoxDialog.show()
    }
})

/**
 * 统一处理请求错误并按异常类型给出重试配置
 */
fun <T> buildRetryTransformer(globalOnNextRetryInterceptor: Function<T, Observable<T>>): ResponseTransformer<T> =
        ResponseTransformer(globalOnNextRetryInterceptor, Function<Throwable, Observable<T>> {
            // Only socket timeouts and unknown hosts are rewritten to NetErrorException; every
            // other throwable, including the mappers' typed exceptions, passes through unchanged.
            when (it) {
                is SocketTimeoutException, is UnknownHostException -> Observable.error<T>(NetErrorException())
                else -> Observable.error(it)
            }
        }, Function<Throwable, DeferredCompletable> {
            // Types not listed, such as NetErrorException, InitializationErrors or
            // RxCompatException, get an empty DeferredCompletable().
            when (it) {
                is RecordException -> createRecordErrorResult(it.accId)
                is NoPermissionException -> createAuthResult()
                is TokenExpiredException -> createStopResult()
                is UltimateTvInitException -> createInitErrorResult(it)
                else -> DeferredCompletable()
            }
        }
                , ErrorLogger.instance
        )

/**
 * Makes a fresh Single from the shared AuthSubscriber on each call, so each subscription shows its
 * own dialog.
 */
private class AuthCallable : SingleSupplier<Single<Boolean>> {

    override fun call(): Single<Boolean> {
        return Single.create(AuthSubscriber.instance)
    }

    private class AuthSubscriber : SingleOnSubscribe<Boolean> {

        /**
         * Confirm emits true and cancel emits false; the listener holds the emitter of this one
         * subscription only.
         */
        override fun subscribe(it: SingleEmitter<Boolean>) {
            BConfirmationBoxDialog(ActivityTracker.getTopActivity(), "", "授权失败！请重试")
                    .setListener(AuthDialogListener(it))
                    .show()
        }

        class AuthDialogListener(private val it: SingleEmitter<Boolean>) : BConfirmationBoxDialog.ConfirmListener {
            override fun onConfirm() {
                it.onSuccess(true)
            }

            override fun onCancel() {
                it.onSuccess(false)
            }
        }

        companion object {
            val instance = AuthSubscriber()
        }
    }

    companion object {
        val instance = AuthCallable()
    }
}

private class ModelStatusCallable : SingleSupplier<Single<Boolean>> {
    override fun call(): Single<Boolean> {

        // Returns the login-status Single as it is, so its value is what the DeferredCompletable
        // from createStopResult yields.
        return AppCore.getInstance().fileStore.operateInterface.isLoggedIn()
    }

    companion object {
        val instance = ModelStatusCallable()
    }
}

private class BizResponseMapper<T : BaseHttpResponse> : Function<T, Observable<T>> {
    /**
     * A business success passes the same object through; otherwise the code picks the exception.
     * For example, 1004 becomes TokenExpiredException, which the chooser sends to
     * createStopResult, and an unlisted code such as 5 becomes RxCompatException(5, message).
     */
    override fun apply(it: T) = when {
        it.isBizSucceed(false) -> Observable.just(it)
        else -> {
            when (it.code) {
                1015, 1016, 1001 ->
                    Observable.error<T>(NotFoundUserException())
                10061874 -> Observable.error<T>(NetErrorException())
                1004 ->
                    Observable.error<T>(TokenExpiredException())
                1300 ->
                    Observable.error<T>(TakeOffException(MusicPermissions.copyrightMessages[2]))
                200004 -> Observable.error<T>(ActivationException())
                1604 ->
                    Observable.error<T>(UserNoMoreException())
                200401 ->
                    Observable.error<T>(CodeExpiredException())
                else -> Observable.error<T>(RxCompatException(it.code, it.message))
            }
        }
    }

    companion object {
        /**
         * Created as BizResponseMapper<BaseHttpResponse> and cast at each call site. Because
         * generics are erased and apply only returns its input or an error, one instance serves
         * every response type.
         */
        val instance = BizResponseMapper<BaseHttpResponse>()
    }
}

private class ResponseCodeMapper<S, T : Response<S>> : Function<T, Observable<T>> {

    /**
     * Code 0 passes through, and 200003 becomes TokenExpiredException. That is the same type
     * BizResponseMapper uses for 1004, so both lead to createStopResult.
     */
    override fun apply(it: T): Observable<T> {
        return if (it.code == 0) {
            Observable.just(it)
        } else {
            if (it.code == 200003) {
                Observable.error<T>(TokenExpiredException())
            } else {
                Observable.error<T>(RxCompatException(it.code, it.msg))
            }
        }
    }

    companion object {
        val instance = ResponseCodeMapper<Any, Response<Any>>()
    }

}

private class UltimateInitMapper : Function<IntArray, Observable<IntArray>> {
    /**
     * Reads index 1 only, so the array needs at least two elements. For example, [x, -2] errors
     * with UltimateTvInitException and then triggers createInitErrorResult, while [x, 0] passes.
     */
    override fun apply(it: IntArray) = when (it[1]) {
        -2 -> Observable.error<IntArray>(UltimateTvInitException(-2, "没有初始化或者初始化异常"))
        else -> Observable.just(it)
    }
    companion object {
        val instance = UltimateInitMapper()
    }
}

private class InitCheckMapper : Function<Boolean, Observable<Boolean>> {
    /**
     * A false check becomes InitializationErrors, which the chooser in buildRetryTransformer does
     * not list, so it gets the empty DeferredCompletable.
     */
    override fun apply(it: Boolean): Observable<Boolean> = when (it) {
        true -> Observable.just(it)
        else -> Observable.error(InitializationErrors())
    }

    companion object {
        val instance = InitCheckMapper()
    }

}

private class ErrorLogger : Consumer<Throwable> {
    /**
     * Given as the fourth ResponseTransformer argument by every transformer built here.
     */
    override fun accept(t: Throwable?) {
        XLog.e(t)
    }
    companion object {
        val instance = ErrorLogger()
    }
}

/**
 * The transformers above under the name callers use, static for Java callers.
 */
object ErrorRetryUtil {

    /**
     * The bodies name the package-level functions in full; an unqualified call inside this object
     * would resolve to the member itself and recurse.
     */
    @JvmStatic
    fun <T : BaseHttpResponse> bizResponseTransformer(): ResponseTransformer<T> =
            app.ktv.helper.bizResponseTransformer<T>()

    @JvmStatic
    fun <S, T : Response<S>> responseTransformer(): ResponseTransformer<T> =
            app.ktv.helper.responseTransformer<S, T>()
}
