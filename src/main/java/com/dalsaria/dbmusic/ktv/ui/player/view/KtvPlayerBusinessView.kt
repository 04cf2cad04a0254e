/*
 * Hosts the karaoke playback screen inside a FrameLayout. It inflates the MV surface, the
 * background slideshow and the lyric and count views, and wraps them in a load service that
 * switches between loading, error, end and success layouts. initViewData must run first, because
 * it fetches the two view models, builds that load service and registers for lifecycle events.
 * initPlayer then runs an RxJava chain of permission, local data, recorder and network checks
 * before loadAndPlay2 starts the song with this view as its callback. Player callbacks arrive on
 * worker threads; error callbacks become KtvPlayerState events on the view's own rxBus, which
 * handlePlayerError consumes on the main thread to pick a recovery, an error layout or a retry tag
 * for onReload, while one mutable KtvRecord gathers play data and is saved through
 * requestKtvRecord.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvEnd
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvError
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvLoadAcc
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvNoVipError
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvSimpleError
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.GlSurfaceStateEvent
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.music.TimeException
import com.dalsaria.dbmusic.model.error.ktv.InitializationErrors
import com.dalsaria.dbmusic.model.error.ktv.RecordException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.dbmusic.playerbase.render.AspectRatio
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.KtvCallback
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo
import com.zaltatro.ultimatetv.entity.Accompaniment as KugouAccompaniment
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.zenderex.gamma.core.Transport
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.util.call.Action
import app.util.call.BiAction
import app.util.call.ParamAction
import app.ui.anim.RxBus
import app.ui.util.ToastHelper
import app.ktv.player.playback.lyric.LyricColorControl
import app.ktv.player.playback.state.KtvPlayerState
import app.ktv.player.playback.state.PlayerViewProvider
import app.ktv.player.playback.state.ScoreStateListener
import app.ktv.helper.initCheckTransformer
import app.ktv.setKtvSimpleErrorText
import app.ktv.transformData
import app.ktv.correct
import app.core.ModelManager
import app.channel.ChannelManager
import app.device.EventTracker
import lib.music.app.model.scheduler.AppSchedulers
import lib.app.observer.RxCompatObserver
import app.base.util.BackgroundExecutor
import app.base.util.NetworkUtils2
import app.base.util.ThreadHelper
import app.ktv.helper2.KtvHelper
import org.reactivestreams.Subscription
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 20.0.200003=>认证错误，将重新登陆
 * 20.0.200001=>参数错误，可能是系统时间有问题，需要提示。
 */
class KtvPlayerBusinessView : FrameLayout,
    GammaCallback.OnReloadListener,
    LifecycleObserver,
    PlayerViewProvider,
    KtvCallback,
    LyricColorControl {
    /**
     * Polls for the lyric begin time after onPlayStart. It is disposed when a new poll starts, on
     * load and play errors, and on detach.
     */
    var countDisposable: Disposable? = null
    /**
     * Set true only for a recording-permission play error (code 8) or an init chain that fails
     * with RecordException. It is cleared at the start of every handled error event, on a
     * successful init and in onPlayStart.
     */
    var isInitError: Boolean = false
        private set
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel
    /**
     * Last record handed to saveRecord. requestKtvRecord compares its accId so the same
     * accompaniment is not saved twice in a row.
     */
    private var ktvTempRecord: KtvRecord? = null
    lateinit var mBinding: LayoutKtvPlayerBinding
    lateinit var mKtvPlayActivityViewModel: KtvPlayActivityViewModel
    /**
     * Told to turn scoring off when the pitch line fails to load (load type 3).
     */
    private var mKtvPlayerOperateListener: ScoreStateListener? = null
    /**
     * Built in initViewData. Its current callback class serves as the screen state read by
     * isLoading, isShowSuccessPage, onResume and handlePlayerError.
     */
    lateinit var mLoadService: LoadService<*>
    private var mPhotosDisposable: Disposable? = null
    lateinit var mSongPointView: SongPointView
    private var singPhotoIndex: Int = 0
    /**
     * Timer started by initVolume on each play start and disposed in onDestroy.
     */
    var volumeDisposable: Disposable? = null
    /**
     * Main-looper handler used only for the delayed aspect-ratio update in onReceiveMvSize.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    val TAG: String = "KtvPlayerBusinessView"

    // 是否为新进入的伴奏，首次播放时设置原唱类型为 0
    private var initAccompanimentType = true
    /**
     * Live record of the current song. observeProgress writes playTime, duration and score,
     * onPlayStart writes accompaniment and lvt, and requestKtvRecord saves a clone of it.
     */
    private val mKtvRecord = KtvRecord()
    /**
     * These three start as no-ops and are replaced by initPlayer. handleVip and
     * handleRetryCurrentPlay reuse the stored values when they restart playback.
     */
    private var errorListener: (RxCompatException) -> Unit = {}
    private var ktvInitCallBack: (Int) -> Unit = {}
    /**
     * Asked before the retry button takes focus; returning true leaves focus where it is.
     */
    private var otherIsShowListener: () -> Boolean = { false }
    /**
     * Receives true only when setVisibility is called with VISIBLE; INVISIBLE and GONE both give
     * false.
     */
    var listener: (Boolean) -> Unit = {}
    /**
     * accId of the last pitch-enabled accompaniment handled in onPlayStart, so repeated starts of
     * the same song begin the lyric-begin poll only once.
     */
    var mTempFilterKtvSongBeanInfo: String = ""

    /**
     * Private event bus of this view. The player's error callbacks and the retry path post
     * KtvPlayerState events here, and setListener subscribes handlePlayerError to it.
     */
    val rxBus: RxBus by lazy { RxBus() }

    // 是否是第一次 onResume，在 onResume 和 onPause 中控制播放器时会判断
    var isFistResume = true

    /**
     * All three constructors inflate the layout at once, so the binding exists before any other
     * method runs. The view models and the load service still wait for initViewData.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun initView(context: Context) {
        // Inflates with this view as parent, so the layout's children are attached directly to the
        // FrameLayout before binding.
        mBinding = LayoutKtvPlayerBinding.bind(View.inflate(context, R.layout.layout_ktv_player, this))
        initKtvView()
        setListener()
    }

    fun initKtvView() {
        // Hands the MV GL surface to KtvHelper so video is rendered into it.
        KtvHelper.bindGlSurfaceView(mBinding.glsvMv)
    }

    private fun setListener() {
        // Each error event is rescheduled onto the main thread before handlePlayerError runs,
        // because that handler switches layouts and shows toasts.
        RxBus.subscribe(
            rxBus,
            ParamAction<Disposable> {
                ktvPlayerViewModel.addDisposable(it)
            },
            BiAction<Subscription, RxEvent<KtvPlayerState>> { subscription, event ->
                AppSchedulers.main().createWorker().schedule {
                    handlePlayerError(subscription, event.t)
                }
            }
        )

        // Any GL surface state event hides the MV surface, whatever the event carries.
        KtvRxBusHelper.subscribeGlSurfaceState(context, ParamAction<GlSurfaceStateEvent> {
            ViewHelper.setGone(
                mBinding.glsvMv
            )
        })

        // A render error on the surface shows the generic error layout and moves focus to its
        // retry button.
        mBinding.glsvMv.setErrorCallback(Action {
            mLoadService.showCallback(LayoutKtvError::class.java)
            mLoadService.setCallBack(LayoutKtvError::class.java, Transport { _, view ->
                ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
            })
        })
    }

    /**
     * Must be called before initPlayer and before the player sends any callback. It assigns the
     * lateinit view models and mLoadService that nearly every other method reads.
     */
    fun initViewData(activity: FragmentActivity) {
        this.mKtvPlayActivityViewModel = ViewModelProviders.of(activity).get(
            KtvPlayActivityViewModel::class.java
        )
        this.ktvPlayerViewModel = ViewModelProviders.of(activity).get(
            KtvPlayerViewModel::class.java
        )
        // On each song change, the loading layout and album art are shown first. If the live
        // record still holds an accompaniment, a clone of that previous song's record is saved.
        // next() clears the accompaniment after saving, so a song changed through next() is not
        // saved again here.
        ktvPlayerViewModel.observeSong(activity, object : Observer<KtvSongBean> {
            override fun onChanged(bean: KtvSongBean?) {
                bean?.let {
                    mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
                    mBinding.vsBg.loadLeaflet(it.accompaniment?.albumImg)
                }
                if (mKtvRecord.accompaniment != null) {
                    requestKtvRecord(mKtvRecord.clone())
                }
            }
        })
        // Progress sets the play time in the record. Duration is fetched from KtvHelper only while
        // it is still 0, and the total score is refreshed on every tick before the count view
        // redraws with the new time.
        ktvPlayerViewModel.observeProgress(activity) {
            mKtvRecord.playTime = it
            if (mKtvRecord.duration == 0L) {
                mKtvRecord.duration = KtvHelper.getPlayDurationMs2()
            }
            mKtvRecord.score = KtvHelper.getTotalScore2()
            mBinding.lyricCountView.apply {
                resetLightPaint()
                observerCounting(mKtvRecord.playTime, mKtvRecord.duration)
            }
        }
        // Registers this view so the ON_RESUME, ON_PAUSE, ON_STOP and ON_DESTROY handlers below
        // follow the activity.
        activity.lifecycle.addObserver(this)

        // The load layout wraps ffLayoutKtvPlayer and starts on the accompaniment-loading layout.
        // Retry clicks reach onReload because this view is passed as the reload listener.
        mLoadService = Gamma.beginBuilder()
            .addCallback(LayoutKtvLoadAcc())
            .addCallback(LayoutKtvNoVipError())//会员异常提示
            .addCallback(LayoutLoading())
            .addCallback(LayoutKtvError())
            .addCallback(LayoutKtvEnd())
            .addCallback(LayoutKtvSimpleError())
            .addCallback(LayoutNetError())
            .addCallback(LayoutEmpty())
            .setDefaultCallback(LayoutKtvLoadAcc::class.java)
            .build()
            .register(mBinding.ffLayoutKtvPlayer, this)

        //只有开启了录音状态才根据 canRecord 控制提示文字
        if (ModelManager.getInstance().storage.isKtvRecordState()) {
            // The close hint is shown when recording is not allowed and hidden when it is.
            mKtvPlayActivityViewModel.canRecordLiveData.observe(activity) {
                ViewHelper.setVisibleOrGone(mBinding.tvLayoutKtvPlayerClose, !it)
            }
        }

        // The stored lyric switch drives both the count view and the whole lyric container.
        ModelManager.getInstance().storage.isKtvLyricSwitchOn().let { ktvLyricSwitch ->
            operateLyricSwitch(ktvLyricSwitch)
            setLyricVisible(ktvLyricSwitch)
        }
    }

    /**
     * Runs on the main thread for each event from rxBus. It reports the event through
     * reportSongPlay, then sorts it by source. Some cases recover or hand an exception to
     * errorListener and return; others only log and fall through to the generic error layout at
     * the end. For example, a play error with code 1 is logged and then shows LayoutKtvError with
     * key -12:1.
     */
    private fun handlePlayerError(d: Subscription, e: KtvPlayerState) {
        XLog.e("$TAG handlePlayerError $e")
        ModelManager.getInstance().fileStore.operateInterface.reportSongPlay(
            e.source.toString(),
            e.type.toString(),
            e.readCode().toString(),
            e.readMsg(),
            ktvPlayerViewModel.currentSongLiveData.value
        )
        // Signals demand for one more event on the reactive-streams subscription, so the next
        // error can be delivered after this one.
        d.request(1)
        isInitError = false
        if (e.source == CODE_ERROR_PLAY) {
            when (e.readCode()) {
                8 -> {
                    XLog.i("录音没有权限,请先授权！")
                    isInitError = true
                    errorListener.invoke(RecordException())
                    return
                }
                1 -> {
                    XLog.i("文件不存在！")
                }
                2 -> {
                    XLog.i("不支持的格式！")
                }
                5 -> {
                    XLog.i("连接失败！")
                }
                7 -> {
                    XLog.i("未知错误！")
                }
                22 -> {
                    XLog.i("伴奏播放失败！")
                }
                24 -> {
                    XLog.i("录音器录制异常建议重唱！")
                }
            }
        } else if (e.source == CODE_ERROR_LOAD) {
            val type = e.type
            val code = e.readCode()
            if (type == 12 || type == 12) return
            //错误码 200003：未登陆或过期，无法进行K歌
            if (code == 200003) {
                if (KtvHelper.isPlaying2()) KtvHelper.pausePlayback()
                ModelManager.getInstance().fileStore.operateInterface.refresh()
                errorListener.invoke(TokenExpiredException())
                return
            }
            when (type) {
                //    0	伴奏
                0 -> {
                    when (code) {
                        //    -4	非会员，无权限播放
                        -4 -> {
                            // Shows the simple error layout with its text, then handleVip checks
                            // the account and either restarts the song or closes the screen.
                            // Returning keeps the generic error layout from replacing it.
                            mLoadService.showCallback(LayoutKtvSimpleError::class.java)
                            mLoadService.setKtvSimpleErrorText("非会员，限免体验已超过5首，请充值会员")
                            ToastHelper.showToast("非会员，限免体验已超过5首，请充值会员")
                            handleVip()
                            return
                        }
                        //    -1	下载伴奏失败，请重试
                        -1 -> {
                            XLog.e("下载伴奏失败，请重试")
                        }
                        //    -5	伴奏地址为空
                        -5 -> {
                            // With no accompaniment URL, the song is passed to addKtvSong and the
                            // next song is played. When playNext reports the last song, a toast
                            // and finish() run 300 ms later.
                            XLog.e("伴奏地址为null=${ktvPlayerViewModel.currentSongLiveData.value?.toString() ?: ""}")
                            ToastHelper.showToast("该歌曲暂无伴奏，自动为您切换下一曲")
                            ModelManager.getInstance().fileStore.operateInterface.addKtvSong(
                                ktvPlayerViewModel.currentSongLiveData.value
                            )
                            ktvPlayerViewModel.playNext { isLast, _ ->
                                if (isLast) {
                                    //300毫秒后自动退出界面
                                    postDelayed({
                                        ToastHelper.showToast("没有下一曲伴奏，播放结束")
                                        finish()
                                    }, 300)
                                }
                            }
                            return
                        }
                        //    -10	未登陆或过期，无法进行K歌，请先登陆！
                        -10 -> {
                            XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                            ModelManager.getInstance().fileStore.operateInterface.refresh()
                            errorListener.invoke(TokenExpiredException())
                            return
                        }
                        -6 -> {
                            // Code -6 for the accompaniment type is treated like an MV failure:
                            // the background replaces the video and no error layout is shown.
                            handlerMvError()
                            return
                        }
                        //    200001	参数错误
                        200001 -> {
                            // A 200001 whose message names the timestamp rule, or a device clock
                            // earlier than a fixed timestamp, is reported as TimeException. Any
                            // other 200001 falls through to the generic error layout tagged
                            // -20:0:200001, which onReload handles by refreshing settings and user
                            // info.
                            val info = e.readMsg()
                            //错误码 200001 其中的一种情况是系统时间不正确导致的
                            val isMySystemInfoWrong =
                                info?.contains("field:timestamp,rule:timestamp") == true ||
                                        System.currentTimeMillis() < 1591703472000L
                            if (isMySystemInfoWrong) {
                                if (KtvHelper.isPlaying2()) KtvHelper.pausePlayback()
                                errorListener.invoke(TimeException())
                                return
                            }
                        }
                    }
                }

                //    1	mv
                1 -> {
                    // Any MV load failure, whatever its code, falls back to the background
                    // slideshow.
                    when (code) {
                        //    -6	mv地址为空
                        -6 -> {
                            XLog.e("mv地址为空")
                        }
                        //    -1	mv 返回失败
                        -1 -> {
                            XLog.e("mv 返回失败")
                        }
                    }
                    handlerMvError()
                    return
                }

                //    2	歌词
                2 -> {
                    // Lyric load results never show an error layout; a nonzero code is only
                    // logged.
                    when (code) {
                        0 -> {

                        }
                        else -> {
                            XLog.e("歌词加载失败")
                        }
                    }
                    return
                }

                //    3	音高线
                3 -> {
                    // A pitch-line load failure does not stop playback. playing is set, scoring is
                    // switched off in storage and the score listener is told.
                    when (code) {
                        0 -> {

                        }
                        else -> {
                            XLog.e("音高线加载失败")
                        }
                    }
                    mKtvPlayActivityViewModel.playing = true
                    ModelManager.getInstance().storage.setScoreState(false)
                    mKtvPlayerOperateListener?.operateScoreState(false)
                    return
                }
                //    4	歌手写真
                4 -> {
                    // A singer photo load result stops the background slideshow first and, like
                    // lyrics, never reaches the error layout.
                    mBinding.vsBg.stop()
                    when (code) {
                        0 -> {

                        }
                        else -> {
                            XLog.e("歌手写真加载失败")
                        }
                    }
                    return
                }
                // Type 10 with code -1 uses the no-VIP layout, which onReload treats specially.
                // Other type 10 codes fall through to the generic error layout.
                10 -> {
                    when (code) {
                        -1 -> {
                            mLoadService.showCallback(LayoutKtvNoVipError::class.java)
                            mLoadService.setKtvSimpleErrorText("非会员，限免体验已超过5首，请充值会员")
                            ToastHelper.showToast("非会员，限免体验已超过5首，请充值会员")
                            handleVip()
                            return
                        }
                    }
                }
                11 -> {
                    // Type 11 with code -1 is handled as a login problem, the same way as -10
                    // above.
                    when (code) {
                        //    -1	未登陆
                        -1 -> {
                            XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                            ModelManager.getInstance().fileStore.operateInterface.refresh()
                            errorListener.invoke(TokenExpiredException())
                            return
                        }
                    }
                }
                else -> {
                    when (code) {
                        200003 -> {
                            XLog.e("onLoadError，未登陆或过期，无法进行K歌，请先登陆！")
                            ModelManager.getInstance().fileStore.operateInterface.refresh()
                            errorListener.invoke(TokenExpiredException())
                            return
                        }
                        //    -2	初始化失败
                        -2 -> {
                            errorListener.invoke(InitializationErrors())
                            return
                        }
                    }
                }
            }
        } else if (e.source == CODE_ERROR_MV) {
            // MV play errors never show the error layout; handlerMvError switches to the
            // background instead.
            handlerMvError()
            return
        }

        // Reached only by cases that did not return above. If the simple or no-VIP error layout is
        // already showing, it is kept, so a later error does not cover its message.
        val callbackName: String =
            mLoadService.currentCallback.name
        if (TextUtils.equals(
                callbackName,
                LayoutKtvSimpleError::class.java.name
            )
        ) {
            return
        }
        if (TextUtils.equals(
                callbackName,
                LayoutKtvNoVipError::class.java.name
            )
        ) {
            return
        } else {

            // ERROR is posted, the generic error layout is shown, and the key from getErrorMsg is
            // stored as the layout tag for onReload.
            ktvPlayerViewModel.postState("ERROR")
            mLoadService.showCallback(LayoutKtvError::class.java)
            val (first, second) = getErrorMsg(e)
            val msg = second
            mLoadService.loadLayout.tag = first //重试时根据该错误码区分处理
            mLoadService.setCallBack(LayoutKtvError::class.java, object : Transport {
                override fun order(context: Context, v: View) {
                    // Shows the mapped message, or the raw key when no message exists. For a load
                    // error with type 0 and code -7 the map has no entry, so the text reads
                    // -20:0:-7.
                    v.findViewById<TextView>(R.id.layout_code_tv)!!.text =
                        if (TextUtils.isEmpty(msg)) {
                            if (e.source == CODE_ERROR_PLAY) {
                                e.source.toString() + ":" + e.readCode()
                            } else {
                                e.source.toString() + ":" + e.type + ":" + e.readCode()
                            }
                        } else msg
                    if (!otherIsShowListener.invoke())
                        ViewHelper.requestFocusDeep(
                            v.findViewById<View>(R.id.layout_error_retry_bt)
                        )
                }
            })

            // A toast appears only when a mapped message exists.
            if (msg != null) ToastHelper.showToast(msg)
        }

    }

    /**
     * Does nothing when the host is a KtvPlayActivity whose isFinish is set. Otherwise it asks
     * isSongCollected: true rebuilds a builder from the current song and calls initPlayer with the
     * stored listeners, and false closes the screen.
     */
    private fun handleVip() {
        ViewHelper.getActivityFromContext(context)?.let {
            if (it is KtvPlayActivity && it.isFinish) {
                return
            }
        }

        ModelManager.getInstance().fileStore.operateInterface.isSongCollected()
            .subscribe(object : RxCompatObserver<Boolean>() {
                override fun onSubscribeCompat(disposable: Disposable) {
                    ktvPlayerViewModel.addDisposable(disposable)
                }

                override fun onSuccessCompat(isVip: Boolean) {
                    if (isVip) {
                        //开通会员成功后重新初始化播放
                        val ktvBuilder = KtvHelper.KtvBuilder.create()
                            .setCreatedAtMs(ktvPlayerViewModel.currentSongLiveData.value?.insertionTime ?: 0L)
                            .setAccompaniment(ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.transformData())
                        initPlayer(ktvBuilder, mSongPointView, errorListener, ktvInitCallBack)
                    } else {
                        finish()
                    }
                }
            })
    }

    /**
     * 获取错误信息。
     */
    private fun getErrorMsg(e: KtvPlayerState): Pair<String, String?> {
        // Play errors use the key source:code and every other source uses source:type:code. Play
        // code 22 gives -12:22, and a load of type 0 with code -9 gives -20:0:-9. A play error 7
        // whose message is exactly start play timeout gets its own timeout text, and a key missing
        // from mMsgInfo returns a null message.
        val key = if (e.source == CODE_ERROR_PLAY)
            "${e.source}:${e.readCode()}"
        else "${e.source}:${e.type}:${e.readCode()}"
        if (e.source == CODE_ERROR_PLAY && e.readCode() == 7 && TextUtils.equals(e.readMsg(), "start play timeout")) {
            return Pair(key, "播放超时,请重试")
        }
        return Pair(key, mMsgInfo[key])
    }

    private fun finish() {
        // Only closes the host when it is a KtvPlayActivity, setting RESULT_CANCELED first; any
        // other host stays open.
        ViewHelper.getActivityFromContext(context)?.let {
            if (it is KtvPlayActivity) {
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }

    private fun handlerMvError() {
        // Hides the MV surface while keeping its space and starts the background slideshow. When
        // called off the main thread, it re-posts itself there.
        if (BackgroundExecutor.isMainThread()) {
            ViewHelper.setInvisible(mBinding.glsvMv)
            mBinding.vsBg.start()
        } else {
            BackgroundExecutor.runOnMainThread(Runnable {
                handlerMvError()
            })
        }
    }

    fun next() {
        // When a next song exists, the current record is saved and its accompaniment cleared
        // before the new song is posted, so the observeSong observer does not save the old record
        // again. At the end of the list, the end layout is shown and the screen closes.
        ktvPlayerViewModel.playNext { isLast, bean ->
            if (isLast) {
                ToastHelper.showToast("没有下一曲歌曲，播放结束")
                mLoadService.showCallback(LayoutKtvEnd::class.java)
                finish()
            } else {
                requestKtvRecord(mKtvRecord)
                mKtvRecord.accompaniment = null
                ktvPlayerViewModel.currentSongLiveData.postValue(bean)
            }
        }
    }

    fun replay() {
        // Restarts the current song through KtvHelper without running a new initPlayer chain.
        KtvHelper.restart2()
    }

    fun initPlayer(
        builder: KtvHelper.KtvBuilder,
        mSongPointView: SongPointView,
        errorListener: (RxCompatException) -> Unit,
        ktvInitCallBack: (Int) -> Unit
    ) {
        // Stores the listeners and point view for later retries, shows the loading layout and
        // starts an RxJava chain on the io scheduler. Each step must succeed before the next one:
        // permission, local data load, player init with the recorder state, then a network check.
        // Only then does onNextCompat call loadAndPlay2 on the main thread; any failure goes to
        // onErrorCompat.
        this.errorListener = errorListener
        this.mSongPointView = mSongPointView
        this.ktvInitCallBack = ktvInitCallBack
        XLog.i("$TAG 初始化:$builder")
        mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
        Single.just("")
            .subscribeOn(AppSchedulers.io())
            .flatMap { Single.just(true) }
            .delay(50, TimeUnit.MILLISECONDS)
            .flatMap {
                // autoPlay stays false until permission succeeds, so onStop does not save the
                // record or release the player while the request is pending.
                ktvPlayerViewModel.autoPlay = false
                val permission = ModelManager.getInstance().fileStore.operateInterface
                    .requestPermission()
                    .doOnSuccess {
                        ktvPlayerViewModel.autoPlay = true
                    }
                XLog.i("$TAG 初始化：请求授权:$permission")
                permission
            }
            .flatMap { Single.just(it) }
            .flatMap {
                val initSdk = ModelManager.getInstance().fileStore.operateInterface.loadLocalDataAsync()
                XLog.i("$TAG 初始化:初始化SDK:$initSdk")
                initSdk
            }
            .flatMap {
                val recordState = ModelManager.getInstance().storage.isKtvRecordState()
                // KtvHelper.initPlayer returns a type that is passed to ktvInitCallBack on the
                // main thread. Types 0 and 1 continue; any other value fails the chain with a
                // RecordException carrying builder.accId, or the accompaniment's accId when
                // builder.accId is empty.
                Single.just(KtvHelper.initPlayer(getHasCode(), recordState)).flatMap { type ->
                    XLog.e("$TAG 初始化 Ktv 录音状态 是否打开 ： ${type == 0}")
                    AppSchedulers.main().createWorker().schedule {
                        ktvInitCallBack.invoke(type)
                    }
                    if (type != 0 && type != 1) {
                        Single.error<Boolean>(Callable<Throwable> {
                            RecordException().apply {
                                setAccId(if (TextUtils.isEmpty(builder.accId)) builder.accompaniment.accId else builder.accId)
                            }
                        })
                    } else {
                        Single.just(true)
                    }
                }
            }
            .doOnSuccess { XLog.i("initPlayer record state checked: $it") }
            .flatMap {
                // Without a network, the chain fails with NetErrorException before anything is
                // played.
                val network: Single<Boolean> = if (NetworkUtils2.isNetworkAvailable()) {
                    Single.just(true)
                } else {
                    Single.error(Callable<Throwable> { NetErrorException() })
                }
                XLog.i("$TAG 初始化：检查网络：$network")
                network
            }
            .toObservable()
            .compose(initCheckTransformer())
            .doOnSubscribe {
                Consumer<Disposable> { disposable ->
                    ktvPlayerViewModel.addDisposable(disposable)
                }
            }
            .doOnNext { XLog.i("initPlayer builder: $builder") }
            .doOnNext { XLog.i("initPlayer ready: $it") }
            .observeOn(AppSchedulers.main())
            .subscribe(object : RxCompatObserver<Boolean>() {
                override fun onNextCompat(ready: Boolean) {
                    XLog.i("$TAG 初始化:开始播放伴奏:$builder")
                    isInitError = false
                    // Before loading starts, the builder gets this view's context, the MV quality
                    // from getPlayerState, this view as callback, and the lyric and point views.
                    val withContext = builder.setContext(context)
                    KtvHelper.loadAndPlay2(
                        withContext
                            .setMvQuality3(ModelManager.getInstance().fileStore.operateInterface.getPlayerState())
                            .setKtvCallback2(this@KtvPlayerBusinessView)
                            .setLyricView(mBinding.lyricview)
                            .setSongPointView(mSongPointView)
                    )
                }

                override fun onErrorCompat(throwable: RxCompatException) {
                    throwable.printStackTrace()
                    // Only a RecordException marks the init as failed through isInitError. Every
                    // error still goes to errorListener and leaves the simple error layout
                    // showing.
                    isInitError = throwable is RecordException
                    errorListener.invoke(throwable)
                    mLoadService.showCallback(LayoutKtvSimpleError::class.java)
                }

                override fun onSubscribeCompat(disposable: Disposable) {
                    ktvPlayerViewModel.addDisposable(disposable)
                }
            })
    }

    /**
     * 处理点击错误界面的重试按钮。
     */
    override fun onReload(v: View?) {
        XLog.i("$TAG onReload")
        // Retrying from the membership page opens the VIP page again. A member restarts the
        // current song. A non-member closes the activity.
        if (mLoadService.currentCallback == LayoutKtvNoVipError::class.java) {
            ktvPlayerViewModel.addDisposable(
                ModelManager.getInstance().fileStore.operateInterface.isSongCollected().subscribe(Consumer<Boolean> {
                    if (it) {
                        val ktvBuilder = KtvHelper.KtvBuilder.create()
                            .setCreatedAtMs(ktvPlayerViewModel.currentSongLiveData.value?.insertionTime ?: 0L)
                            .setAccompaniment(ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.transformData())
                        handleRetryCurrentPlay(ktvBuilder)
                    } else {
                        finish()
                    }
                }, Consumer<Throwable> {
                    XLog.e("$TAG onReload isSongCollected error: $it")
                })
            )
            return
        }
        // Other layouts retry only when the error layout carries a String tag set by
        // handlePlayerError. Without one, the click does nothing.
        val reloadTag: String = mLoadService.loadLayout.tag as? String ?: return
        mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
        //根据不同的错误码需要重新执行不同方式
        if (TextUtils.equals(
                reloadTag,
                _20_0_200001
            )
        ) {
            // The tag -20:0:200001 reloads settings and then user info before retrying. A missing
            // settings payload, or either failure callback, posts a refresh-user event with type
            // -1 and code 200001. handlePlayerError shows that event as the generic error layout
            // with key -14:-1:200001 and the re-login message, and a retry from it takes the plain
            // branch below.
            ModelManager.getInstance().fileStore.operateInterface
                .loadSettingInfo(ParamAction<SettingInfoResponse> {
                    if (it.data != null) {
                        ModelManager.getInstance().fileStore.operateInterface.loadUserInfo(
                            ParamAction<UserBean> { _ ->
                                val accompaniment =
                                    ktvPlayerViewModel.currentSongLiveData.value?.transformData()
                                // When no current song is set, nothing is retried and the loading
                                // layout shown above remains.
                                if (accompaniment != null) {
                                    accompaniment.setFreeToken("")
                                    val ktvBuilder = KtvHelper.KtvBuilder.create()
                                        .setCreatedAtMs(
                                            ktvPlayerViewModel.currentSongLiveData.value?.insertionTime
                                                ?: 0L
                                        )
                                        .setAccompaniment(accompaniment)
                                    handleRetryCurrentPlay(ktvBuilder)
                                }
                            },
                            Action {
                                rxBus.post(
                                    RxEvent(
                                        KtvPlayerState(
                                            CODE_ERROR_REFRESH_USER,
                                            -1, 200001, ""
                                        )
                                    )
                                )
                            },
                            Action {
                                rxBus.post(
                                    RxEvent(
                                        KtvPlayerState(
                                            CODE_ERROR_REFRESH_USER,
                                            -1, 200001, ""
                                        )
                                    )
                                )
                            }
                        )
                    } else {
                        rxBus.post(
                            RxEvent(
                                KtvPlayerState(
                                    CODE_ERROR_REFRESH_USER,
                                    -1, 200001, ""
                                )
                            )
                        )
                    }
                }, Action {
                    rxBus.post(
                        RxEvent(
                            KtvPlayerState(
                                CODE_ERROR_REFRESH_USER,
                                -1, 200001, ""
                            )
                        )
                    )
                })
        } else {
            //其他错误直接重新初始化播放
            val accompaniment = ktvPlayerViewModel.currentSongLiveData.value?.transformData()
            // Any other tag rebuilds the builder from the current song and reruns initPlayer. With
            // no current song, the loading layout stays.
            if (accompaniment != null) {
                accompaniment.setFreeToken("")
                val ktvBuilder = KtvHelper.KtvBuilder.create()
                    .setCreatedAtMs(ktvPlayerViewModel.currentSongLiveData.value?.insertionTime ?: 0L)
                    .setAccompaniment(accompaniment)
                handleRetryCurrentPlay(ktvBuilder)
            }
        }
    }

    /**
     * 处理当前播放的错误重试
     */
    private fun handleRetryCurrentPlay(ktvBuilder: KtvHelper.KtvBuilder) {
        // Reuses the point view and listeners stored by the last initPlayer call, so initPlayer
        // must have run once before any retry.
        initPlayer(ktvBuilder, mSongPointView, errorListener, ktvInitCallBack)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XLog.i("$TAG onDetachedFromWindow")
        // Drops all children and stops the lyric-begin poll.
        removeAllViews()
        countDisposable?.dispose()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        listener.invoke(visibility == View.VISIBLE)
    }

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun setOtherViewIsShowCallBack(listener: () -> Boolean) {
        otherIsShowListener = listener
    }

    fun setKtvPlayerOperateListener(mListener: ScoreStateListener) {
        mKtvPlayerOperateListener = mListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        XLog.i("$TAG onResume")
        // Later resumes return early, without setting autoPlay, unless the success layout is
        // showing; in that case the player restarts. The first resume only calls onViewResume.
        if (!isFistResume) {
            if (mLoadService.currentCallback != SuccessCallback::class.java) return
            UltimateKtvPlayer.getInstance().restart()
        } else {
            UltimateKtvPlayer.getInstance().onViewResume()
        }
        ktvPlayerViewModel.autoPlay = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        XLog.i("$TAG onPause")
        // Records that a pause happened, so the next resume uses restart instead of onViewResume.
        isFistResume = false
        UltimateKtvPlayer.getInstance().onViewPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        XLog.i("$TAG onDestroy")
        // Only the volume timer is disposed here; the player itself is released in onStop.
        volumeDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        XLog.i("$TAG onStop:ktvPlayerViewModel.autoPlay=${ktvPlayerViewModel.autoPlay}")
        // Skipped while autoPlay is false, as during the permission request in initPlayer.
        // Otherwise the record is saved and the player is released with the same caller id given
        // to KtvHelper.initPlayer.
        if (ktvPlayerViewModel.autoPlay) {
            //提交最后一首歌的演唱记录并释放播放器
            requestKtvRecord(mKtvRecord)
            KtvHelper.releaseByCallerId(getHasCode())
            KtvHelper.releasePlayer()
            mPhotosDisposable?.dispose()
        }
    }


    /**
     * @param ktvLyricSwitch true 为开，false 为关
     */
    fun operateLyricSwitch(ktvLyricSwitch: Boolean) {
        // Shows or hides only the count view; setLyricVisible controls the container around it.
        if (ktvLyricSwitch) mBinding.lyricCountView.showView()
        else mBinding.lyricCountView.hideView()
    }


    //设置歌词是否显示
    override fun setLyricVisible(visible: Boolean) {
        if (visible) ViewHelper.setVisible(mBinding.lyricCountContext)
        else ViewHelper.setGone(mBinding.lyricCountContext)
    }


    /**
     * Caller id for the player: the decimal string of this view's hash code. It is used for both
     * init and release, so both must come from the same instance.
     */
    private fun getHasCode(): String = hashCode().toString()

    //控制背景和mv的切换
    fun switchBgOrVideo(showVideo: Boolean, isHideVideo: Boolean = true) {
        // Showing video makes the surface visible and stops the slideshow. Hiding it starts the
        // slideshow and either removes the surface from layout or only makes it invisible. Calls
        // from other threads are re-posted to the UI thread with the same arguments.
        if (ThreadHelper.isMainThread()) {
            if (showVideo) {
                ViewHelper.setVisible((mBinding.glsvMv))
                mBinding.vsBg.stop()
            } else {
                if (isHideVideo) ViewHelper.setGone(mBinding.glsvMv)
                else ViewHelper.setInvisible(mBinding.glsvMv)
                ViewHelper.setVisible((mBinding.vsBg))
                mBinding.vsBg.start()
            }
        } else {
            ThreadHelper.runOnUiThread(Runnable { switchBgOrVideo(showVideo, isHideVideo) })
        }
    }


    /**
     * Saves a record at most once per accompaniment in a row, and never saves a play time of 0.
     * After the first save, a record with no accId, or with the same accId as the last saved one,
     * is skipped: saving song A, then A again, then B stores A and B. The very first save skips
     * the accId checks because no previous record exists.
     */
    private fun requestKtvRecord(aLvt: KtvRecord) {
        if (aLvt.playTime == 0L) {
            XLog.i("requestKtvRecord: playTime 不能为0")
            return
        }
        //如果当前记录与之前提交的记录是同一首伴奏，那么就不再提交
        if (ktvTempRecord != null) {
            val accId = aLvt.accompaniment?.accId ?: ""
            if (TextUtils.isEmpty(accId)) {
                XLog.i("requestKtvRecord: accId 不能为空")
                return
            }
            if (TextUtils.equals(ktvTempRecord?.accompaniment?.accId ?: "", accId)) {
                XLog.i("requestKtvRecord: 提交了的数据不能重复提交")
                return
            }
        }
        // Keeps clone() rather than the live record that progress keeps changing, so later
        // comparisons use the values at save time.
        ktvTempRecord = aLvt.clone()
        //保存上传的记录
        ModelManager.getInstance().getDownloadStore().getKtvApi().saveRecord(ktvTempRecord)
    }

    /**
     * The load layout is the view handed out for animations, so they cover whichever state layout
     * is showing.
     */
    override fun requestAnimView(): ViewGroup {
        return mLoadService.loadLayout
    }

    fun requestCustomizeFocus() {
        // On any layout but success, focus is moved into that layout's view through setCallBack.
        if (!isShowSuccessPage()) {
            mLoadService.setCallBack(mLoadService.currentCallback, Transport { _, view ->
                ViewHelper.requestFocusDeep(view)
            })
        }
    }

    fun isLoading(): Boolean {
        return mLoadService.currentCallback == LayoutKtvLoadAcc::class.java
    }

    override fun isShowSuccessPage(): Boolean {
        return mLoadService.currentCallback == SuccessCallback::class.java
    }

    fun isSuccess(): Boolean {
        return mLoadService.currentCallback == SuccessCallback::class.java
    }

    @WorkerThread
    override fun onLoadError(type: Int, code: Int, msg: String?) {
        XLog.e("$TAG onLoadError:$type:$code")
        countDisposable?.dispose()
        rxBus.post(RxEvent(KtvPlayerState(CODE_ERROR_LOAD, type, code, msg)))
        EventTracker.trackKugouError("ktv-load", "type:$type,code:$code,msg:$msg")
    }

    @WorkerThread
    override fun onLoadProgressUpdate(progress: Int) {
        XLog.i("$TAG onLoadProgressUpdate:$progress")
        if (mLoadService.currentCallback != LayoutKtvLoadAcc::class.java) {
            mLoadService.showCallback(LayoutKtvLoadAcc::class.java)
        }
        if (progress >= 100) {
            mLoadService.showSuccess()
        } else {
            BackgroundExecutor.runOnMainThread(Runnable {
                mLoadService.setCallBack(LayoutKtvLoadAcc::class.java,
                    object : Transport {
                        override fun order(context: Context, v: View) {
                            v.findViewById<TextView>(R.id.layout_ktv_load_acc_pro)!!.text =
                                "${progress.coerceAtLeast(0)}% 歌曲正在加载中"
                        }
                    })
            })
            ktvPlayerViewModel.postState("LOAD")
        }
    }

    /**
     * Runs for every start of playback, including restarts. The first start in this view sets the
     * accompaniment state to 0 and stores 0 in errorCodeLiveData; later starts reapply the stored
     * value. The record's lvt is set to the current time only when the accompaniment id differs
     * from the one already in the record, so restarting the same song keeps it.
     */
    @WorkerThread
    override fun onPlayStart() {
        isInitError = false
        XLog.i("$TAG onPlayStart")
        if (mLoadService.currentCallback != SuccessCallback::class.java) {
            mLoadService.showSuccess()
        }
        ktvPlayerViewModel.postState("START")
        if (initAccompanimentType) {
            BackgroundExecutor.runOnMainThread(Runnable {
                ktvPlayerViewModel.errorCodeLiveData.value = 0
            })
            KtvHelper.setAccState2(0)
            initAccompanimentType = false
            XLog.i("$TAG onPlayStart 设置原唱类型1： 0")
        } else {
            XLog.i("$TAG onPlayStart 设置原唱类型2： ${ktvPlayerViewModel.errorCodeLiveData.value!!}")
            KtvHelper.setAccState2(ktvPlayerViewModel.errorCodeLiveData.value!!)
        }
        initVolume()
        val mAccompaniment = UltimateKtvPlayer.getInstance().mAccompaniment?.transformData()
        if (!TextUtils.equals(
                mKtvRecord.accompaniment?.accId,
                mAccompaniment?.accId
            )
        ) mKtvRecord.lvt = System.currentTimeMillis()
        mKtvRecord.accompaniment = mAccompaniment

        val t = UltimateKtvPlayer.getInstance()

        t.supportQualities?.let {
            it.forEach { item -> XLog.i("当前伴奏的mv可以看到的画质列表：supportQualities：$item") }
        }

        // For songs with a pitch line, the lyric begin time is polled every 200 ms until KtvHelper
        // reports a positive value. takeUntil still emits that matching tick, so the count view
        // receives the positive begin time before the poll stops. Songs without a pitch line hide
        // the count view.
        if (mKtvPlayActivityViewModel.currentSong?.accompaniment?.hasPitch == true) {
            //onPlayStart 回调频繁，同一首伴奏只处理一次
            val accId = mKtvPlayActivityViewModel.currentSong?.accompaniment?.accId ?: ""
            if (TextUtils.equals(mTempFilterKtvSongBeanInfo, accId)) {
                return
            }
            mTempFilterKtvSongBeanInfo = accId
            countDisposable?.dispose()
            countDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .takeUntil(Predicate<Long> { KtvHelper.getLyricBeginTimeMs2() > 0 })
                .observeOn(AppSchedulers.main())
                .subscribe {
                    val lyricBeginTimeMs = KtvHelper.getLyricBeginTimeMs2()
                    XLog.i("$TAG onLoadProgressUpdate:lyricBeginTimeMs:$lyricBeginTimeMs")
                    mBinding.lyricCountView.lyricBeginTime = lyricBeginTimeMs
                }
        } else {
            XLog.i("$TAG onLoadProgressUpdate:lyricBeginTimeMs:当前歌曲不存在高音线${mKtvPlayActivityViewModel.currentSong?.toString()}")
            operateLyricSwitch(false)
        }
    }

    @WorkerThread
    override fun onPlayPause() {
        XLog.i("$TAG onPlayPause:")
        ktvPlayerViewModel.postState("PAUSE")
    }

    @WorkerThread
    override fun onPlayComplete() {
        XLog.t().i("$TAG onPlayComplete")
        ktvPlayerViewModel.postState("COMPLETE")
        // The score dialog or the next song touches views and LiveData, so it runs on the main thread.
        BackgroundExecutor.runOnMainThread(ShowScoreDialogTask(this))
    }

    @WorkerThread
    override fun onPlayError(code: Int, msg: String?) {
        XLog.i("$TAG onPlayError:$code:$msg")
        countDisposable?.dispose()
        rxBus.post(RxEvent(KtvPlayerState(CODE_ERROR_PLAY, -1, code, msg)))
        EventTracker.trackKugouError("ktv-play", "code:$code,msg:$msg")
    }

    @WorkerThread
    override fun onMergeProgress(progress: Int) {
        XLog.i("$TAG onMergeProgress:$progress")
    }

    @WorkerThread
    override fun onMergeCompleted(path: String?) {
        XLog.i("$TAG onMergeCompleted:$path")
    }

    @WorkerThread
    override fun onMergeError(code: Int, msg: String?) {
        XLog.e("$TAG onMergeError:$code:$msg")
    }

    @WorkerThread
    override fun onMvBufferingStart() {
        XLog.i("$TAG onMvBufferingStart")
    }

    override fun onMvBufferingEnd() {
        XLog.i("$TAG onMvBufferingEnd")
    }

    @WorkerThread
    override fun onMvPlayError(code: Int, msg: String?) {
        XLog.i("$TAG onMvPlayError$code:$msg")
        rxBus.post(RxEvent(KtvPlayerState(CODE_ERROR_MV, -1, code, msg)))
        EventTracker.trackKugouError("ktv-mv", "code:$code,msg:$msg")
    }

    override fun onMvComplete() {
        // When the MV ends, the slideshow takes over and the surface is made invisible rather than
        // gone.
        XLog.i("$TAG onMvComplete")
        switchBgOrVideo(false, false)
    }

    /**
     * mv地址回调
     */
    @WorkerThread
    override fun onReceiveMv(mv: Mv?) {
        // A null MV shows the background with the surface gone. When the channel forbids MV, the
        // player is told not to play it and the background is shown; otherwise the video surface
        // is shown.
        XLog.i(
            "$TAG  onReceiveMv:$mv:-->当前的画质mvQuality:${UltimateKtvPlayer.getInstance().mvQuality}"
        )
        if (mv == null) {
            switchBgOrVideo(false)
        } else {
            if (ChannelManager.isMvForbidden()) {
                UltimateKtvPlayer.getInstance().doNotPlayMv()
                switchBgOrVideo(false)
            } else {
                switchBgOrVideo(true)
            }
        }
    }

    override fun onRestart(mv: Mv?) {
        // A restart is handled exactly like receiving the MV again.
        onReceiveMv(mv)
    }

    /**
     * 通知MV视频画面尺寸，以便适配画面比例
     */
    @MainThread
    override fun onReceiveMvSize(width: Int, height: Int) {
        // Portrait sizes, where width is below height (for example 720 by 1280), fill the height;
        // square or landscape sizes fill the parent. Pending updates are removed first, so when
        // several sizes arrive within 400 ms only the last one is applied.
        XLog.i("$TAG onReceiveMvSize $width:$height")
        switchBgOrVideo(true)
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            if (width < height) mBinding.glsvMv.updateAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT) else mBinding.glsvMv.updateAspectRatio(
                AspectRatio.AspectRatio_FILL_PARENT
            )
        }, 400)
    }

    /**
     * 音频回调
     */
    @WorkerThread
    override fun onReceiveAccompaniment(accompaniment: KugouAccompaniment) {
        // The current song's accompaniment is updated in place from the received one, and its
        // duration is posted to countLiveData.
        XLog.i("$TAG onReceiveAccompaniment:$accompaniment")
        //复写属性
        ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.correct(accompaniment)
        ktvPlayerViewModel.countLiveData.postValue(accompaniment.duration)
    }

    @WorkerThread
    override fun onReceiveSingerPhotos(singerPhotoInfo: SingerPhotoInfo?) {
        // Clears the slideshow on the main thread and hides the surface when the player has no MV
        // info. It then builds the photo list on the calling thread and loads it on the main
        // thread with the current accId.
        XLog.i("$TAG onReceiveSingerPhotos:$singerPhotoInfo---->${UltimateKtvPlayer.getInstance().mMvInfo}")
        BackgroundExecutor.runOnMainThread(Runnable {
            mBinding.vsBg.clear()
            if (UltimateKtvPlayer.getInstance().mMvInfo == null) ViewHelper.setInvisible(
                mBinding.glsvMv
            )
        })
        /**
         * 有歌手写真时显示写真；没有时依次使用歌手头像、专辑图，都没有时显示内置图片
         */
        var photos: MutableList<String> = arrayListOf()
        // With no photo list, the singer image is used alone; without that, the album image alone;
        // without either, the three built-in drawables as res URIs. For example, an empty list
        // with no singer image and album image X gives the list [X].
        if (singerPhotoInfo == null || singerPhotoInfo.list.isEmpty()) {
            val albumImg = ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.albumImg
            val singerImg = singerPhotoInfo?.singerImg
            if (!TextUtils.isEmpty(singerImg)) {
                XLog.i("$TAG photos add singerImg $singerImg")

                photos.add(singerImg!!)
            } else if (!TextUtils.isEmpty(albumImg)) {
                XLog.i("$TAG photos add albumImg $albumImg")
                photos.add(albumImg!!)
            } else {
                XLog.i("$TAG photos add screenSingers")
                photos.add(
                    Uri.parse(
                        "res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1
                    ).toString()
                )
                photos.add(
                    Uri.parse(
                        "res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2
                    ).toString()
                )
                photos.add(
                    Uri.parse(
                        "res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3
                    ).toString()
                )
            }
        } else {
            // When photos are present, only their URLs are used, in list order.
            photos = singerPhotoInfo.list.map { it.url }.toMutableList()
        }
        singPhotoIndex = 0
        BackgroundExecutor.runOnMainThread(Runnable {
            XLog.i("$TAG photos:$photos")
            mBinding.vsBg.loadData(
                photos,
                ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.getAccId()
            )
        })
    }


    private fun initVolume() {
        volumeDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.main())
            .subscribe { XLog.i("initVolume") }
    }


    override fun resetLyricColor(ktvLyricColor: Int) {
        mBinding.lyricview.resetLyricColor(ktvLyricColor)
    }

    /**
     * The source codes tag where an error came from and form the first part of every key in
     * mMsgInfo. Play keys are source:code and all others source:type:code, matching getErrorMsg,
     * so a refresh-user event with type -1 and code 200001 gives -14:-1:200001.
     */
    companion object {
        val CODE_ERROR_PLAY = -12
        val CODE_ERROR_LOAD = -20
        val CODE_ERROR_REFRESH_USER = -14
        val CODE_ERROR_MV = -21
        val _20_0_200003 = "$CODE_ERROR_LOAD:0:200003"
        /**
         * onReload compares the error layout's tag with this value to choose the settings and user
         * refresh path.
         */
        val _20_0_200001 = "$CODE_ERROR_LOAD:0:200001"
        val _20_0_200001_01 = "$CODE_ERROR_LOAD:0:200001:01"
        val _20_0_10 = "$CODE_ERROR_LOAD:0:-10"
        /**
         * Message table read by getErrorMsg. A key with no entry yields a null message, and the
         * error layout then shows the key itself.
         */
        val mMsgInfo: LinkedHashMap<String, String> = LinkedHashMap<String, String>().apply {
            put(_20_0_200003, "认证失败，请重新登录")
            put(_20_0_10, "认证失败，请重新登录")
            put(_20_0_200001, "参数错误")
            put(_20_0_200001_01, "请您校正您设备的系统时间")
            put("$CODE_ERROR_LOAD:0:-8", "切换下一首失败")
            put("$CODE_ERROR_LOAD:0:-5", "下载伴奏失败，资源链接为空")
            put("$CODE_ERROR_LOAD:0:-9", "下载伴奏失败，请检查网络")
            put("$CODE_ERROR_LOAD:0:-5", "伴奏地址为空，播放失败")
            put("$CODE_ERROR_LOAD:0:-1", "下载伴奏失败，请重试")
            put("$CODE_ERROR_PLAY:8", "录音没有权限,请先授权！")
            put("$CODE_ERROR_PLAY:2", "播放失败")
            put("$CODE_ERROR_PLAY:1", "播放失败")
            put("$CODE_ERROR_PLAY:6", "播放失败")
            put("$CODE_ERROR_PLAY:7", "未知错误")
            put("$CODE_ERROR_PLAY:22", "伴奏播放失败")
            put("$CODE_ERROR_PLAY:24", "初始化音频失败，请退出重试")
            put("$CODE_ERROR_PLAY:-1", "服务不存在，请退出重试")
            put("$CODE_ERROR_REFRESH_USER:200003", "刷新用户信息失败，请重试")
            put("$CODE_ERROR_REFRESH_USER:200001", "刷新用户信息失败，请重试")
            put("$CODE_ERROR_REFRESH_USER:-1:200001", "刷新用户信息失败，请重新登录")
        }
    }
}
