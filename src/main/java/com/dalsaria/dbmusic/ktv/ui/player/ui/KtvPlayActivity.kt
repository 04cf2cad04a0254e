/*
 * Runs the karaoke playback screen. It reads a song id and other extras from the intent, then
 * either asks KtvPlayerViewModel to load that song or falls back to the songs stored in the local
 * database, and hands each selected song to ktvView through startPlayerAcc. Remote keys and
 * touches pass through two gates, whetherToInterceptKey and whetherToHandleKey, before they open
 * the menu bar or the right-hand list, or act on playback. Next, replay and back each need a
 * second press within 2000 ms. The init type published by the view model decides whether the score
 * timer and the perfect-hit handler run and whether scoring stays on.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.broadcast.ReceiverHelper
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvError
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvPlayBinding
import com.dalsaria.dbmusic.ktv.ui.player.gift.GiftPlayHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.ktv.ui.qr.QrFragmentDialog
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.music.TimeException
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback
import com.zenderex.loading.dialog.LoadingDialog

import app.util.call.Action
import app.util.call.ParamAction
import app.image.ImageLoader
import app.ui.dialog.LoadingDialogProvider
import core.app.music.common.key.KeyHelper
import app.ui.anim.KeyEvents
import app.ui.util.ToastHelper
import app.menu.bar.MenuBarCallback
import app.ktv.AccompanimentMapper
import app.ktv.helper.EventActions
import app.ktv.player.anim.PanelActionController
import app.ktv.player.playback.state.IndexCallback
import app.ktv.player.playback.state.ScoreStateListener
import app.ktv.AppContainer
import app.core.ModelManager
import app.device.DbccReporter
import app.cache2.HttpRequestRegistry
import app.rx.BaseTask
import app.rx.HttpObserver
import app.common.AppContextHolder
import app.base.util.BackgroundExecutor
import app.base.util.ClickUtils
import app.util.ConfigManager
import app.ktv.helper2.KtvHelper
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.zenderex.gamma.core.Transport

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import java.util.concurrent.TimeUnit

/**
 * Registered with the router under the ktvplay uri with an id parameter, which loadData reads back
 * as the "id" extra. The implemented interfaces let the Gamma layouts, the score panel, the menu
 * bar and the app lifecycle call back into this screen.
 */
@RRUri(uri = "music://ktvplay", params = [RRParam(name = "id")])
class KtvPlayActivity : BaseLifeCycleActivity<ActivityKtvPlayBinding>(), GammaCallback.OnReloadListener,
    ScoreStateListener, MenuBarCallback,
    AppContextHolder.AppLifecycleListener {

    /**
     * Created on first need in showKtvGuideBeforePlay and then reused, so its dismiss listener and
     * guide text are set only once.
     */
    private var guideDialog: KtvPlayGuideDialog? = null

    /**
     * Supplies currentSong, playing and a disposable bag; the scoring and score-menu branches read
     * its current song.
     */
    private val ktvPlayActivityViewModel by viewModels<KtvPlayActivityViewModel>()
    /**
     * Holds the playback state string, init type, errorCode (accompaniment mode), selected and
     * current song, and the playlist; most handlers read these LiveData values directly.
     */
    private val mKtvPlayerViewModel by viewModels<KtvPlayerViewModel>()

    /**
     * These three timestamps drive the press-twice confirmation. A value of 0 means no press is
     * pending, and each first press clears the other two so that a pending press on one key never
     * confirms another.
     */
    private var lastBackTime: Long = 0
    private var lastNextTime: Long = 0
    private var lastResetTime: Long = 0

    /**
     * Holds the score-pillar interval subscription from startRefreshScorePillar so that
     * stopRefreshScorePillar and onDestroy can dispose it.
     */
    private var songPointDisposable: Disposable? = null

    // 动画处理器
    val mKtvPlayerAnimFactory by lazy {
        // Lazy so that mBinding is ready on first use. executeLeft is called with the scoring
        // on/off state and executeRight with the visibility of the right-hand list.
        PanelActionController(
            mBinding.scoreLayout,
            mBinding.bottomLayout,
            mBinding.ktvRightView,
            mBinding.ktvView
        )
    }


    /**
     * Main-looper handler shared by the two runnables below; startRefreshPerfectView and
     * stopRefreshPerfectView clear its whole queue.
     */
    var pointHandler = Handler(Looper.getMainLooper())
    /**
     * Posted at once on each star event from songPointView to show the perfect view.
     */
    var pointHitRunnable = Runnable {
        handlePerfectView(true)
    }
    /**
     * Posted 1500 ms after the hit runnable to hide the perfect view again.
     */
    var pointCancelRunnable = Runnable {
        handlePerfectView(false)
    }


    // 是否长按了录音按键
    private var isLongPressKey = false

    // 音量调节栏dialog
    var ktvVolumeBarDialog: KtvVolumeBarDialog? = null


    /**
     * Assigned in loadLayoutView. It is lateinit, so any page-state call that touches it before
     * then throws.
     */
    private lateinit var mLoadService: LoadService<*>

    /**
     * Created and initialised with this activity in initGiftPlay during initView.
     */
    private var giftHelper: GiftPlayHelper? = null


    /**
     * Passing true closes the pause toast at once. Passing false shows it only while the state is
     * PAUSE, and even then only after a 100 ms delay that rechecks the menu bar, the right-hand
     * list and the state.
     */
    private fun handlePauseToast(isNoShow: Boolean) {
        if (isNoShow) {
            mBinding.toastView.close()
            return
        }
        // Checked here and again inside the delayed block, because the state or the overlays can
        // change within the 100 ms.
        if (TextUtils.equals("PAUSE", mKtvPlayerViewModel.stateLiveData.value)) {
            mBinding.toastView.postDelayed({
                // Despite its name, this is true when the menu bar is showing, and in that case
                // the pause toast must stay hidden.
                val menuBarNoShow = mBinding.menuBarView.isShowView
                if (menuBarNoShow) {
                    return@postDelayed
                }
                val orderedListViewNoShow = mBinding.ktvRightView.isShowView()
                if (orderedListViewNoShow) {
                    return@postDelayed
                }
                if (TextUtils.equals("PAUSE", mKtvPlayerViewModel.stateLiveData.value)) {
                    mBinding.toastView.showPause()
                }
            }, 100)
        }
    }

    /**
     * Forwards the hit flag to perfectView; only the two runnables above call this.
     */
    private fun handlePerfectView(isPerfect: Boolean) {
        mBinding.perfectView.handleCurScore(isPerfect)
    }


    /**
     * Runs once from initView.
     */
    private fun initGiftPlay() {
        giftHelper = GiftPlayHelper()
        giftHelper?.init(this)
    }


    /**
     * Sets up songPointView's drawing once. Score drawing is off here because the numbers reach
     * the screen through scorePillarView in startRefreshScorePillar.
     */
    private fun initSongPointView() {
        mBinding.songPointView.apply {
            showRect()
            setShowMode(3)
            setFrameInfo(20, 10)
            setDrawScore(false)
            setRoundHeight(70f)
            setPitchHeightMultiple(2f)

        }
    }


    /**
     * The view is switched to the KTV error layout first, then bound with the message.
     * startPlayerAcc calls this for every player error that is not a NetErrorException.
     */
    private fun onRequestPageKtvError(msg: String?) {
        mLoadService.showCallback(LayoutKtvError::class.java)
        mLoadService.setCallBack(LayoutKtvError::class.java, ErrorCodeLayoutBinder(msg))
    }

    /**
     * Writes the message, or an empty string for null, into the code text and moves focus onto the
     * retry button so a D-pad press lands on it. The !! calls throw if the view or the text view
     * is missing.
     */
    private class ErrorCodeLayoutBinder(private val msg: String?) : Transport {

        override fun order(context: Context?, view: View?) {
            // An empty text is used rather than leaving the layout's previous message in place.
            view!!.findViewById<TextView>(R.id.layout_code_tv)!!.text = msg ?: ""
            ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }


    /**
     * Puts the page into its loading state before data arrives and applies the stored lyric
     * switch, so the lyrics match the saved preference from the first frame.
     */
    override fun initView() {
        super.initView()
        mBinding.ktvView.initViewData(this)
        onRequestLoading()
        register(ktvPlayActivityViewModel)
        initSongPointView()
        oprateLyricSwitch(ModelManager.getInstance().storage.isKtvLyricSwitchOn())
        initGiftPlay()
    }

    /**
     * Delegates to the Intent overload with the launching intent; onReload also reaches this path.
     */
    override fun loadData() {
        loadData(intent)
    }

    /**
     * Builds one LoadService holding the loading, KTV-error, error, net-error and empty layouts.
     * Registering with this as the listener routes retry presses to onReload.
     */
    override fun loadLayoutView(view: View): View {
        mLoadService = Gamma.beginBuilder().addCallback(LayoutLoading()).addCallback(LayoutKtvError())
            .addCallback(LayoutError()).addCallback(LayoutNetError()).addCallback(LayoutEmpty()).build()
            .register(view, this)
        return mLoadService.loadLayout
    }

    /**
     * Returns the same instance built in loadLayoutView.
     */
    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    /**
     * Leaving the app sets autoPlay to true and then closes the screen.
     */
    override fun onBackground(activity: Activity) {
        mKtvPlayerViewModel.autoPlay = true
        finish()
    }

    /**
     * The keep-screen-on clear is wrapped because the window may be gone. Both score refreshers
     * are stopped, and the ConfigManager registration made in setListener is undone.
     */
    override fun onDestroy() {
        super.onDestroy()
        XLog.i("KtvPlayActivity:onDestroy")
        try {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            XLog.e("getWindow().clearFlags Exception$e")
        }

        stopRefreshScorePillar()
        stopRefreshPerfectView()

        ConfigManager.unregister(this)
    }

    /**
     * 是否处理按下的事件，如果为true就需要拦截，false就需要继续处理
     * */
    private fun whetherToInterceptKey(): Boolean {
        //当前还在加载
        if (loadService?.currentCallback != SuccessCallback::class.java) {
            return true
        }
        //当前已经在加载歌曲
        if (mBinding.ktvView.isLoading()) {
            return true
        }
        //当前没有歌曲资源
        if (mBinding.ktvView.isInitError) {
            return true
        }
        // False sends the caller on to whetherToHandleKey. onTouchEvent repeats the same three
        // checks inline.
        return false
    }

    /**
     * 是否处理按下的事件，如果为true就需要拦截，false就需要继续处理
     * */
    private fun whetherToHandleKey(): Boolean {
        //右侧列表已经显示
        if (mBinding.ktvRightView.visibility == View.VISIBLE) {
            return true
        }
        // 菜单控制栏已经显示了
        if (mBinding.menuBarView.isShowView) {
            return true
        }
        // True means an overlay is showing, so callers pass the key to the framework and the
        // overlay handles it through focus.
        return false
    }


    /**
     * Every key release restarts the menu bar's countdown. The playlist key is caught on key down
     * here, before onKeyDown, and opens the ordered list unless a gate stops it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (KeyEvents.isKeyUp(event)) {
            mBinding.menuBarView.startCountdown()
        }
        if (KeyEvents.isKeyDown(event) && KeyHelper.isPlaylistKey(event.keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.dispatchKeyEvent(event)
            }
            operateOrdered()
            EventActions.sendEvent(EventActions.listAction)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Center/enter opens the console, back closes overlays or asks for confirmation, next and
     * replay need two presses, and the menu key only starts press tracking, which onKeyUp
     * finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyHelper.isCenterKey(keyCode) || KeyEvents.isEnterKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }
            operateConsole(true)
            return true
        }

        // Back closes the right-hand list first, then the menu bar, and only then counts toward
        // leaving the screen.
        if (KeyEvents.isBackKey(keyCode)) {
            //侧边点歌或切歌列表显示
            if (mBinding.ktvRightView.visibility == View.VISIBLE) {
                // The right-hand list decides whether it consumed back.
                return mBinding.ktvRightView.onKeyDown(keyCode, event)
            }
            //底部控制栏显示
            if (mBinding.menuBarView.isShowView) {
                mBinding.menuBarView.hideView()
                return true
            }

            //最后一次回退的时间如果大于2s，需要在双击才会退出
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                mBinding.toastView.showBack()
                lastBackTime = System.currentTimeMillis()
                lastResetTime = 0
                lastNextTime = 0
                //二次确认退出
                return true
            }
            // Reached only when the previous back press was within 2000 ms, for example the first
            // at 10000 ms and this one at 11500 ms. Because lastBackTime starts at 0, the first
            // press always shows the toast instead. ktvView is stopped before the screen finishes.
            lastBackTime = 0
            mBinding.ktvView.onStop()
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        // Next uses the same 2000 ms confirmation as back, and ClickUtils.isFastClick then drops
        // bursts of confirmed presses.
        if (KeyHelper.isNextKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }

            if (System.currentTimeMillis() - lastNextTime > 2000) {
                mBinding.toastView.showNext()
                lastNextTime = System.currentTimeMillis()
                lastBackTime = 0
                lastResetTime = 0
                return true
            }
            //  切换下一首
            if (ClickUtils.isFastClick()) {
                return true
            }
            // When the callback's flag is true a toast is shown. Otherwise the pending window is
            // cleared and the hint closed, so a third press starts a fresh confirmation.
            mKtvPlayerViewModel.playNext(object : Function2<Boolean, KtvSongBean?, Unit> {
                override fun invoke(cl: Boolean, p2: KtvSongBean?) {
                    if (cl) {
                        ToastHelper.showToast("没有下一首伴奏")
                    } else {
                        lastNextTime = 0
                        mBinding.toastView.close()
                    }
                }

            })
            return true

        }
        // Replay has the same two-press rule. The second press within 2000 ms restarts the song
        // through KtvHelper.restart2 and clears the pending time.
        if (KeyHelper.isReplayKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }
            if (System.currentTimeMillis() - lastResetTime > 2000) {
                mBinding.toastView.showAgain()
                lastResetTime = System.currentTimeMillis()
                lastBackTime = 0
                lastNextTime = 0
                return true
            }
            KtvHelper.restart2()
            lastResetTime = 0
            mBinding.toastView.close()
            return true
        }
        // Menu is ignored until ktvView reports success. The first down event (repeatCount 0)
        // starts tracking, and any repeat marks a long press that onKeyUp acts on.
        if (KeyEvents.isMenuKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyDown(keyCode, event)
            }
            if (!mBinding.ktvView.isSuccess()) {
                return super.onKeyDown(keyCode, event)
            }
            if (event.repeatCount == 0) {
                event.startTracking()
            } else {
                //可以判断刚才是不是长按
                isLongPressKey = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyLongPress(keyCode, event)
    }


    /**
     * Completes the menu-key gesture begun in onKeyDown: a long press opens the microphone
     * tutorial, and a short press toggles pause and resume.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvents.isMenuKey(keyCode)) {
            if (whetherToInterceptKey()) {
                return true
            }
            if (whetherToHandleKey()) {
                return super.onKeyUp(keyCode, event)
            }
            // The flag is cleared before acting so that the next short press is not taken as long.
            if (isLongPressKey) {
                isLongPressKey = false
                operateRecord()
            } else {
                if (KtvHelper.isPlaying2()) {
                    //暂停
                    KtvHelper.pausePlayback()
                    // After pausing, the menu bar is shown 50 ms later with focus on its center
                    // item; playback is already paused by then.
                    mBinding.menuBarView.postDelayed({
                        mBinding.menuBarView.showView()
                        mBinding.menuBarView.requestCustomizeFocusByCenter()
                    }, 50)
                } else {
                    //播放
                    KtvHelper.resumePlayback()
                }

            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Ignored unless the menu bar is visible. Each handled click restarts the bar's countdown, and
     * the action is picked from t.type alone, while menBarType is only logged.
     */
    override fun onMenuBarClickListener(
        menBarType: Int,
        data: List<BaseContentVm<*>>,
        position: Int,
        t: BaseContentVm<*>,
    ) {
        if (mBinding.menuBarView.visibility != View.VISIBLE) {
            return
        }
        val type = t.type
        XLog.i("onMenuBarClickListener:" + menBarType + ":type:" + type)
        mBinding.menuBarView.startCountdown()

        if (type == 14) {
            ModelManager.getInstance().fileStore.operateInterface.initialize(this)
        } else if (type == 36) { // "播放/暂停"
            operatePlay()
        } else if (type == 141) { // "购买麦克风"
            //暂停
            mKtvPlayerViewModel.autoPlay = false
            //隐藏popview
            mBinding.menuBarView.hideView()
            // Only ContentVm items carry string_arg1, which is passed on as the page argument.
            // Playback stays paused and the pause hint is shown.
            if (t is ContentVm) {
                ModelManager.getInstance().fileStore.operateInterface.openWebPage(this, t.string_arg1)
            }
            mBinding.toastView.showPause()
            DbccReporter.getInstance().reportEvent("microphone", "purchase")
        } else if (type == 140) { // "麦克风连接教程"
            operateRecord()
            DbccReporter.getInstance().reportEvent("microphone", "tutorials")
            mBinding.menuBarView.hideView()
        } else if (type in 111..118) { // 颜色选择
            ModelManager.getInstance().storage.setKtvTextColor(type)
            mBinding.ktvView.mBinding.lyricCountView.resetLightPaint()
            mBinding.ktvView.mBinding.lyricview.resetLyricColor(type)
            mBinding.menuBarView.updateLyricColor()
            var spName: String = ""
            spName = when (type) {
                111 -> "yellow"
                112 -> "blue"
                113 -> "purple"
                114 -> "pink"
                115 -> "red"
                116 -> "orange"
                117 -> "green"
                118 -> "graphite"
                else -> ""
            }
            if (!TextUtils.isEmpty(spName)) {
                DbccReporter.getInstance().reportEvent("color", spName)
            }
        } else if (type == 120) { // 已点列表
            operateOrdered()
            mBinding.menuBarView.hideView()
            DbccReporter.getInstance().reportEvent("station", "added_list")
        } else if (type == 121) { // 点歌
            operateSong()
            mBinding.menuBarView.hideView()
            DbccReporter.getInstance().reportEvent("station", "add_song")
        } else if (type == 122) { // 扫码点歌
            QrFragmentDialog.newInstance().show(supportFragmentManager, "QrFragmentDialog")
            mBinding.menuBarView.hideView()
            DbccReporter.getInstance().reportEvent("station", "add_scan")
        } else if (type == 123) {
            // Playback is paused and a loading dialog shown while resolveSongName runs on
            // string_arg1. An empty result opens the activity page and finishes this screen; a
            // non-empty result is shown as a toast and playback resumes.
            if (KtvHelper.isPlaying2()) {
                //暂停
                KtvHelper.pausePlayback()
            }
            if (t is ContentVm) {
                LoadingDialog.install(this, LoadingDialogProvider()).show()

                // The subscription's disposable goes to the player view model, so it is cleaned up
                // with that view model.
                mKtvPlayerViewModel.resolveSongName(t.string_arg1)
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : BaseTask<String>() {
                        override fun onSubscribeCompat(d: Disposable) {
                            mKtvPlayerViewModel.addDisposable(d)
                        }

                        override fun onNextCompat(s: String) {
                            LoadingDialog.cancel()
                            if (s.isEmpty()) {
                                ModelManager.getInstance().fileStore.operateInterface
                                    .openActivityPage(this@KtvPlayActivity, t.string_arg1)
                                finish()
                            } else {
                                ToastHelper.showToast(s)
                                //继续
                                KtvHelper.resumePlayback()
                            }
                        }

                        // On error the dialog is cancelled and playback resumed, with no toast
                        // beyond what the base class does.
                        override fun onErrorCompat(e: RxCompatException?) {
                            super.onErrorCompat(e)
                            LoadingDialog.cancel()

                            //继续
                            KtvHelper.resumePlayback()
                        }
                    })
                DbccReporter.getInstance().reportEvent("station", "listen")
            }
        } else if (type == 130) { // 切歌
            // When the flag is true there is no next song and a toast says so; otherwise nothing
            // more is done here.
            mKtvPlayerViewModel.playNext(object : Function2<Boolean, KtvSongBean?, Unit> {
                override fun invoke(coList: Boolean, p2: KtvSongBean?) {
                    if (coList) {
                        ToastHelper.showToast("没有下一曲")
                    }
                }
            })
            DbccReporter.getInstance().reportEvent("controller", "next")
        } else if (type == 131) { // 重唱
            // After the restart, the current accompaniment mode is applied again. The !! requires
            // errorCodeLiveData to hold a value, or it throws.
            KtvHelper.restart2()
            KtvHelper.setAccState2(mKtvPlayerViewModel.errorCodeLiveData.value!!)
            DbccReporter.getInstance().reportEvent("controller", "replay")
        } else if (type == 132) { // 歌词开关
            // The old value is read once and then used for the stored write, the view update and
            // the report, so the report names the new state.
            val currentState = ModelManager.getInstance().storage.isKtvLyricSwitchOn()
            ModelManager.getInstance().storage.setKtvLyricSwitch(!currentState)
            mBinding.menuBarView.updateLyricSwitch()
            oprateLyricSwitch(!currentState)
            DbccReporter.getInstance().reportEvent(
                "controller",
                if (currentState == false) "lyrics_on" else "lyrics_off"
            )
        } else if (type == 135) { // 音量调节
            operateVolume()
            DbccReporter.getInstance().reportEvent("controller", "volume")
        } else if (type == 134) { // 原唱/伴奏
            operateType()
        } else if (type == 133) { // 评分开关
            // A known song whose accompaniment has no pitch forces scoring off and shows a hint,
            // whatever the current switch. In every other case, including no current song, the
            // switch is flipped.
            val currentSong = ktvPlayActivityViewModel.currentSong
            val accompaniment = currentSong?.accompaniment
            // 歌曲不支持评分时关闭评分
            if (currentSong != null && accompaniment != null && !accompaniment.hasPitch) {
                ModelManager.getInstance().storage.setScoreState(false)
                mKtvPlayerAnimFactory.executeLeft(false)
                // 展示Toast
                mBinding.toastView.showDoesNotSupportScoring()
            } else {
                val currentState = ModelManager.getInstance().storage.isScoreState()
                operateScoreState(!currentState)
                ModelManager.getInstance().storage.setScoreState(!currentState)
                DbccReporter.getInstance().reportEvent(
                    "controller",
                    if (currentState == true) "rating_off" else "rating_on"
                )
            }
            // Refreshes the switch in both branches so the menu matches the stored state.
            mBinding.menuBarView.updateScoreSwitch()
        }
    }

    /**
     * Cycles the accompaniment mode held in errorCodeLiveData and applies it. When the init type
     * is 0 the cycle is 0→1→2→0, for example 1 becomes 2 and is reported as "intelligent". When it
     * is 1 the cycle is 0→1→0. Any other init type except -1 keeps the mode and reports
     * "accompaniment".
     */
    private fun operateType() {

        var errorCode = mKtvPlayerViewModel.errorCodeLiveData.value//需要切换的伴奏之前的类型
        XLog.i("getOriginState ：需要切换的伴奏之前的类型 ：$errorCode")

        // Switching needs a current song whose accompaniment has an original track.
        if (null == ktvPlayActivityViewModel.currentSong) {
            ToastHelper.showToast("当前没有歌曲数据")
            return
        }
        if (!ktvPlayActivityViewModel.currentSong!!.accompaniment.hasOrigin) {
            ToastHelper.showToast("当前歌曲不支持切换伴奏")
            return
        }

        // Remains "original" only in the branches that move to mode 1.
        var spName: String = "original"
        // An init type of -1 blocks switching with a toast before any mode changes.
        if (mKtvPlayerViewModel.initTypeLiveData.value == -1) {
            ToastHelper.showToast("初始化失败，不能切换")
            return
        }
        if (mKtvPlayerViewModel.initTypeLiveData.value == 0) {
            if (errorCode == 0) {
                errorCode = 1
            } else if (errorCode == 1) {
                errorCode = 2
                spName = "intelligent"
            } else {
                errorCode = 0
                spName = "accompaniment"
            }
        } else if (mKtvPlayerViewModel.initTypeLiveData.value == 1) {
            if (errorCode == 0) {
                errorCode = 1
            } else {
                errorCode = 0
                spName = "accompaniment"
            }
        } else {
            spName = "accompaniment"
        }


        // The new mode is written back before it is applied, so later reads such as replay (type
        // 131) see it.
        mKtvPlayerViewModel.errorCodeLiveData.value = errorCode

        KtvHelper.setAccState2(errorCode!!)

        // 上传dbcc人声切换上报，智能，原唱，伴奏
        DbccReporter.getInstance().reportEvent("controller", spName)
    }

    /**
     * The dialog is built once and reused on later volume clicks.
     */
    private fun operateVolume() {
        if (ktvVolumeBarDialog == null) {
            ktvVolumeBarDialog = KtvVolumeBarDialog.create(this)
        }
        ktvVolumeBarDialog!!.show()
    }

    // 歌词开关
    private fun oprateLyricSwitch(ktvLyricSwitch: Boolean) {
        // The switch and the lyric visibility follow the same flag. initView calls this with the
        // stored value and menu type 132 calls it with the new one.
        mBinding.ktvView.operateLyricSwitch(ktvLyricSwitch)
        mBinding.ktvView.setLyricVisible(ktvLyricSwitch)
    }

    //弹出麦克风教程
    private fun operateRecord() {
        // The pause toast is hidden while the tutorial shows. On dismiss, handlePauseToast gets
        // the menu bar's shown flag, so the toast comes back only if the bar is hidden and
        // playback is still paused.
        KtvConnectionTutorialDialog.create(this).apply {
            setOnDismissListener { dialog: DialogInterface? ->
                handlePauseToast(
                    this@KtvPlayActivity.mBinding.menuBarView.isShowView
                )
            }
            setOnShowListener { dialog: DialogInterface? -> handlePauseToast(true) }
            show()
        }
    }

    // 歌曲点列表
    fun operateSong() {
        // The prior search view is prepared before the panel animation runs, and only then is the
        // list itself shown.
        mBinding.ktvRightView.showPriorSearchListView()
        mKtvPlayerAnimFactory.executeRight(true)
        mBinding.ktvRightView.showSearchListView()
        // 事件的发送
        EventActions.sendEvent(EventActions.listAction)
    }

    // 已点列表
    fun operateOrdered() {
        // Same order as operateSong but for the ordered list; the pause toast is closed so it does
        // not cover the list.
        mBinding.ktvRightView.showPriorOrderedListView()
        mKtvPlayerAnimFactory.executeRight(true)
        mBinding.ktvRightView.showOrderedListView()
        // 关闭暂停提示
        handlePauseToast(true)
    }


    /**
     * Only moves the score panel and refreshes the switch. Callers such as menu type 133 write the
     * stored score state themselves.
     */
    override fun operateScoreState(isOpen: Boolean) {
        mKtvPlayerAnimFactory.executeLeft(isOpen)
        mBinding.menuBarView.updateScoreSwitch()
    }


    /**
     * Toggles on KtvHelper.isPlaying2, and the report names the action taken: "pause" when it was
     * playing.
     */
    private fun operatePlay() {
        val isPlaying = KtvHelper.isPlaying2()
        if (isPlaying) {
            KtvHelper.pausePlayback()
        } else {
            KtvHelper.resumePlayback()
        }

        DbccReporter.getInstance().reportEvent(
            "controller",
            if (isPlaying == true) "pause" else "play"
        )
    }

    /**
     * Wires every view callback and LiveData observer. Keys that reach focusableView are forwarded
     * to onKeyDown and onKeyUp, so the focused placeholder gets the same handling as the activity;
     * other key actions return false.
     */
    override fun setListener() {
        ConfigManager.register(this)

        mBinding.focusableView.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                onKeyDown(keyCode, event)
            } else if (KeyEvents.isKeyUp(event)) {
                onKeyUp(keyCode, event)
            } else {
                false
            }
        }
        // When the toast is dismissed, the pause toast is re-evaluated and stays hidden while the
        // menu bar shows.
        mBinding.toastView.mOnDismissListener = object : IndexCallback {
            override fun onIndexSelected(index: Int) {
                val menuBarShow = mBinding.menuBarView.isShowView
                handlePauseToast(menuBarShow)
            }
        }
        mBinding.menuBarView.register(this)
        mBinding.menuBarView.setHandlerBarListener(this)
        // When the bar hides, focus goes back to ktvView if it has not succeeded, and otherwise to
        // focusableView. The pause toast then follows the bar's visibility.
        mBinding.menuBarView.mShowStateCallBack = object : ParamAction<Boolean> {
            override fun call(value: Boolean) {
                if (!value) {
                    if (!mBinding.ktvView.isSuccess()) {
                        mBinding.ktvView.requestCustomizeFocus()
                        return
                    }
                    ViewHelper.requestFocusDeep(mBinding.focusableView)
                }
                handlePauseToast(value)
            }
        }
        mBinding.ktvView.setKtvPlayerOperateListener(this)
        mBinding.playStateView.register(this)
        mBinding.ktvRightView.register(this)
        ViewHelper.requestFocusDeep(mBinding.focusableView)
        // When the list hides, the right panel collapses and focus returns the same way as for the
        // menu bar. The pause toast is then re-evaluated whichever way the list changed.
        mBinding.ktvRightView.setVisibilityListener { t: Boolean ->
            XLog.i("KtvPlayActivity 右侧视图被操作：it=$t")
            if (!t) {
                mKtvPlayerAnimFactory.executeRight(false)
                if (!mBinding.ktvView.isSuccess()) {
                    mBinding.ktvView.requestCustomizeFocus()
                    return@setVisibilityListener
                }
                ViewHelper.requestFocusDeep(mBinding.focusableView)
            }
            //显示暂停时遮罩逻辑
            handlePauseToast(false)
        }
        // Each song selected in the view model, for example from a list, is handed straight to
        // startPlayerAcc.
        mKtvPlayerViewModel.selectedSongLiveData.observeInActivity(
            this,
            Observer { data: KtvSongBean ->
                startPlayerAcc(
                    data
                )
            })

        // The current song is copied into the activity view model. The album image becomes the
        // blurred background only when it is present.
        mKtvPlayerViewModel.observeSong(this,
            Observer { data: KtvSongBean? ->
                data?.let {
                    ktvPlayActivityViewModel.selectSong(it)
                    if (data.accompaniment != null &&
                        !TextUtils.isEmpty(data.accompaniment.albumImg)
                    ) {
                        ImageLoader.loadWithSize(mBinding.globalBgView, data.accompaniment.albumImg, 15, 6)
                    }
                }

            })
        /**
         * 录音状态变化的监听
         */
        mKtvPlayerViewModel.observeInitType(this) { initType: Int ->
            XLog.e("KtvPlayActivity :监听到录音状态变化 是否可录音：" + (initType == 0))
            // Init type 0 sets loading to true and starts both score refreshers; any other value
            // stops them. Scoring visibility and the menu's link item are then updated for the new
            // type.
            mKtvPlayerViewModel.loadingLiveData.value = initType == 0
            if (initType == 0) {
                startRefreshScorePillar()
                startRefreshPerfectView()
            } else {
                stopRefreshScorePillar()
                stopRefreshPerfectView()
            }

            // 处理评分开关的变化事件
            handlerScoring()

            mBinding.menuBarView.updateLinK(initType)
        }

        // On START the scoring panel is re-evaluated and the first-run guide may show. Any state
        // other than PAUSE closes the toast.
        mKtvPlayerViewModel.observeState(this,
            Observer { name: String? ->
                if (TextUtils.equals(name, "START")) {
                    handlerScoring()
                    //引导
                    showKtvGuideBeforePlay(ktvPlayActivityViewModel.currentSong?.accompaniment?.albumImg)
                }
                if (!TextUtils.equals(name, "PAUSE")) {
                    mBinding.toastView.close()
                }
            })
        // ktvView asks this callback whether the right-hand list is showing.
        mBinding.ktvView.setOtherViewIsShowCallBack { mBinding.ktvRightView.isShowView() }
        register(mKtvPlayerViewModel)


        //订阅麦克风插拔通知
        if (ModelManager.getInstance().storage.isKtvRecordState()) {
            // Registered only when the stored record state is on. On each microphone plug event,
            // KtvHelper.canRecordAudio is evaluated (Observable.just takes the value right away)
            // and mapped to init type 0 when true and 1 when false, which feeds the init-type
            // observer above.
            ReceiverHelper().register(this@KtvPlayActivity) {
                XLog.e("麦克风插拔 ===")
                Observable.just(KtvHelper.canRecordAudio())
                    .subscribeOn(HttpRequestRegistry.getTimedCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(
                        object : HttpObserver<Boolean>() {
                            override fun onSubscribeCompat(d: Disposable) {
                                ktvPlayActivityViewModel.addDisposable(d)
                            }

                            override fun onNextCompat(b: Boolean) {
                                if (b) {
                                    mKtvPlayerViewModel.setInitType(0)
                                } else {
                                    mKtvPlayerViewModel.setInitType(1)
                                }
                            }
                        })
            }
        }
    }

    /**
     * A null init type counts as 1, meaning no scoring support. With support and scoring on, the
     * panel opens only when the song is unknown or has pitch and the activity view model is not
     * playing; otherwise scoring is switched off. Without support, scoring is switched off and the
     * panel collapses.
     */
    private fun handlerScoring() {
        val initType = mKtvPlayerViewModel.initTypeLiveData.value ?: 1
        val supportScoring = initType == 0
        val isScoring = ModelManager.getInstance().storage.isScoreState()
        // 显示隐藏
        mBinding.menuBarView.updateScoreType(initType)
        if (supportScoring) {
            if (isScoring) {
                val currentSong = ktvPlayActivityViewModel.currentSong
                val accompaniment = currentSong?.accompaniment
                // For example, a song whose accompaniment has pitch, while not playing, opens the
                // panel; the same song while playing turns the stored score state off.
                if ((currentSong == null || accompaniment == null || accompaniment.hasPitch)
                    && !ktvPlayActivityViewModel.playing
                ) {
                    //只要没有播放，就会让它展开
                    mKtvPlayerAnimFactory.executeLeft(true)
                } else {
                    //把评分关闭
                    ModelManager.getInstance().storage.setScoreState(false)
                    mKtvPlayerAnimFactory.executeLeft(false)
                }
            }
        } else {
            if (isScoring) {
                //不支持评分，把评分关闭
                ModelManager.getInstance().storage.setScoreState(false)
            }
            mKtvPlayerAnimFactory.executeLeft(false)
        }
        mBinding.menuBarView.updateScoreSwitch()
    }

    /**
     * Shown only until the stored guide state is true. Playback is paused first, and dismissing
     * the dialog resumes it, refocuses focusableView and stores the flag so the guide never shows
     * again.
     */
    private fun showKtvGuideBeforePlay(logo: String?) {
        if (!ModelManager.getInstance().storage.isKtvGuideState()) {
            if (KtvHelper.isPlaying2()) {
                //暂停
                KtvHelper.pausePlayback()
            }
            if (guideDialog == null) {
                guideDialog = KtvPlayGuideDialog(this)
                guideDialog?.setOnDismissListener {
                    KtvHelper.resumePlayback()
                    ViewHelper.requestFocusDeep(mBinding.focusableView)
                    ModelManager.getInstance().storage.setKtvGuideState(true)
                }
                // The logo is set only when the dialog is first built, so later calls keep the
                // first song's image.
                guideDialog?.guideText = logo
            }

            guideDialog?.show()
        }
    }

    /**
     * Without an id, the stored list's first song plays at once and the page is marked successful,
     * while an empty list shows the empty layout. With an id, the view model loads that song and
     * the stored list becomes the playlist.
     */
    fun loadData(intent: Intent) {
        val songMid = intent.getStringExtra("id")
        val sourceId = intent.getStringExtra("sourceApi")
        val sourceSongMid = intent.getStringExtra("sourceId")
        val freeToken = intent.getStringExtra("free_token")
        val dbId = intent.getStringExtra("db_id")
        XLog.e("KtvPlayActivity 开始加载：mAccId:$songMid,sourceApi:$sourceId,sourceId:$sourceSongMid,freeToken:$freeToken,dbId:$dbId")
        // 加载歌曲
        ModelManager.getInstance().fileStore.operateInterface.pause()

        val list = AppContainer
            .getInstance()
            .getModelManager().allKtvSongByDb

        if (TextUtils.isEmpty(songMid)) {
            if (list.isNotEmpty()) {
                mKtvPlayerViewModel.setPlaylist(list)

                onRequestPageSuccess()

                startPlayerAcc(list[0])
            } else {
                onRequestPageEmpty()
            }
        } else {
            // A db_id that is not a number makes toLong throw. The catch then repeats the load
            // with -1, the same value used for a missing db_id.
            try {
                mKtvPlayerViewModel.loadSong(
                    songMid, sourceId, sourceSongMid, freeToken,
                    if (dbId.isNullOrEmpty()) -1L else dbId.toLong()
                )
            } catch (e: Exception) {
                mKtvPlayerViewModel.loadSong(songMid, sourceId, sourceSongMid, freeToken, -1L)
            }
            if (list.isNotEmpty()) {
                mKtvPlayerViewModel.setPlaylist(list)
            }
        }
    }


    /**
     * The song is published as current and its accompaniment is tagged with the source, and the
     * player gets a copy of it. Network errors show the net-error layout; other errors are kept as
     * the layout's tag, which onReload reads, and then shown with their message. The player's
     * init-type callback feeds setInitType.
     */
    private fun startPlayerAcc(data: KtvSongBean) {
        mKtvPlayerViewModel.currentSongLiveData.value = data
        data.accompaniment.apply {
            formSource = data.sourceApi
        }
        XLog.e("KtvPlayActivity 开始播放 KtvSongBean:$data")
        val bean = KtvHelper.KtvBuilder.create()
            .setFormSource(data.sourceApi)
            .setFromSourceId(data.sourceId)
            .setCreatedAtMs(System.currentTimeMillis())
            .setFreeToken(data.accompaniment.freeToken)
            .setAccompaniment(AccompanimentMapper.copyAccompaniment(data.accompaniment))
        mBinding.ktvView.initPlayer(bean, mBinding.songPointView,
            { error: RxCompatException ->
                // 服务器 处理异常
                if (error is NetErrorException) {
                    onRequestPageNetError()
                } else {
                    //处理播放器错误
                    val layout = mLoadService.loadLayout
                    layout.tag = error
                    onRequestPageKtvError(error.message)
                }
            },
            { i: Int ->
                mKtvPlayerViewModel.setInitType(i)
            })
    }


    /**
     * Outside PAUSE the bar is shown first; in both cases focus moves to its center item.
     */
    override fun onSelectCenter() {
        if (!TextUtils.equals("PAUSE", mKtvPlayerViewModel.stateLiveData.value)) {
            mBinding.menuBarView.showView()
        }
        mBinding.menuBarView.requestCustomizeFocusByCenter()
    }

    override fun onSelectItem(position: Int, type: Int) {

    }

    override fun onSelectMenu() {

    }

    override fun onSelectRelated(position: Int) {

    }

    /**
     * The activity is reused for a new intent, so the page goes back to loading before that intent
     * is loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onRequestLoading()
        if (intent != null) {
            loadData(intent)
        }
    }

    /**
     * Pausing here means playback never keeps running behind another screen.
     */
    override fun onPause() {
        super.onPause()
        KtvHelper.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        XLog.i("KtvPlayActivity:onStop")
    }


    /**
     * On the empty layout, retry opens the hot list and closes this screen. When the stored error
     * is a TimeException nothing happens. Otherwise the page reloads from the launching intent.
     */
    override fun onReload(v: View) {
        loadService?.let {
            if (it.currentCallback == LayoutEmpty::class.java) {
                AppContainer.getInstance().getAppPresenter().openHotList(v.context)
                finish()
                return
            }

            if (it.loadLayout.tag is TimeException) {
                return
            }

            onRequestLoading()
            loadData()
        }
    }

    /**
     * Uses the same three blocking checks as whetherToInterceptKey. A touch while the menu bar is
     * hidden and the right list is not visible opens the console and is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (loadService?.currentCallback != SuccessCallback::class.java) {
            return true
        }
        //当前已经在加载歌曲
        if (mBinding.ktvView.isLoading()) {
            return true
        }

        //当前没有歌曲资源
        if (mBinding.ktvView.isInitError) {
            return true
        }

        // 右侧栏是否显示
        if (mBinding.ktvRightView.visibility == View.VISIBLE) {
            return super.onTouchEvent(event)
        }
        if (!mBinding.menuBarView.isShowView) {
            operateConsole(true)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Showing the bar also moves focus to its item at position 0, 0.
     */
    fun operateConsole(isShow: Boolean) {
        if (isShow) {
            mBinding.menuBarView.showView()
            mBinding.menuBarView.requestCustomizeFocusByPosition(0, 0)
        } else {
            mBinding.menuBarView.hideView()
        }
    }

    /**
     * Only this code gets the custom binder; every other code keeps the base error layout as is.
     */
    override fun onRequestPageError(code: Int) {
        super.onRequestPageError(code)
        if (code == 1017) {
            mLoadService.setCallBack(LayoutError::class.java, CalibrateTimeLayoutBinder())
        }
    }

    /**
     * Replaces the error layout's name text with a request to correct the device time. The !!
     * throws if the view is null.
     */
    private class CalibrateTimeLayoutBinder : Transport {
        override fun order(context: Context?, view: View?) {
            val layoutNameTv =
                view!!.findViewById<TextView>(R.id.layout_name_tv)
            layoutNameTv?.let {
                it.text = "请您校正您设备的系统时间"
            }
        }
    }

    /**
     * Shows the empty layout with focus on its retry button, and back on that button leaves the
     * screen as cancelled. Any exception thrown while setting this up is swallowed.
     */
    override fun onRequestPageEmpty() {
        try {
            val loadService = loadService
            loadService?.showCallback(LayoutEmpty::class.java)
            loadService?.setCallBack(LayoutEmpty::class.java, object : Transport {
                override fun order(context: Context?, view: View?) {
                    ViewHelper.requestFocusDeep(view?.findViewById<View>(R.id.layout_error_retry_bt))
                    view?.findViewById<View>(R.id.layout_error_retry_bt)?.setOnKeyListener { _, keyCode, event ->
                        if (KeyEvents.isKeyDown(event) && KeyEvents.isBackKey(keyCode)) {
                            setResult(RESULT_CANCELED)
                            finish()
                            true
                        } else {
                            false
                        }
                    }
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Compares only the selected song's id, so it is true even while that song is paused.
     */
    fun isPlaying(dbId: Long): Boolean {
        return mKtvPlayerViewModel.selectedSongLiveData.value?.id == dbId
    }


    override fun getGetViewBinding(): ActivityKtvPlayBinding {
        return ActivityKtvPlayBinding.inflate(LayoutInflater.from(this))
    }


    /**
     * Lets interval ticks through only while the player reports playing, so the pillar stays
     * frozen during a pause.
     */
    private class IsPlayingFilter : Predicate<Long> {

        override fun test(t: Long): Boolean {
            return UltimateKtvPlayer.getInstance().isPlaying
        }
    }
    /**
     * Logs stream errors, which otherwise end the interval without further updates.
     */
    private class SongPointErrorLogger : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            XLog.e("SongPointView error: $t")
        }

    }

    /**
     * Ticks every 3 s, with the first at 3 s. Each tick that passes the playing filter reads the
     * player's scores and shows the average and total on scorePillarView; level and current-time
     * score are only logged.
     */
    private fun startRefreshScorePillar() {
        songPointDisposable = Observable.interval(3, TimeUnit.SECONDS).filter(
            IsPlayingFilter()
        )
            .subscribeOn(HttpRequestRegistry.getTimedCache())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(Consumer<Long> {
                val level = UltimateKtvPlayer.getInstance().scoreLevel
                val total = UltimateKtvPlayer.getInstance().totalScore
                val avScore: Int = UltimateKtvPlayer.getInstance().averageScore
                val currentTimeScore = UltimateKtvPlayer.getInstance().currentTimeScore
                XLog.i("ktv level:$level, total:$total, averageScore: $avScore ,currentTimeScore:$currentTimeScore")
                mBinding.scorePillarView.updateLevelAndScore(avScore, total)
            },
                SongPointErrorLogger()
            )
    }

    /**
     * The null and isDisposed checks let this be called repeatedly, as onDestroy and the init-type
     * observer do.
     */
    private fun stopRefreshScorePillar() {
        songPointDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }


    /***
     * 开始打分
     */
    private fun startRefreshPerfectView() {
        // Each star event clears pending work, shows the perfect view and schedules its hide 1500
        // ms later. With events at 0 ms and 1000 ms, the second cancels the hide due at 1500 ms
        // and moves it to 2500 ms.
        mBinding.songPointView.starListener = object : Action {
            override fun call() {
                pointHandler.removeCallbacksAndMessages(null)
                pointHandler.post(pointHitRunnable)
                pointHandler.postDelayed(pointCancelRunnable, 1500)
            }
        }
    }

    /***
     * 结束打分
     */
    private fun stopRefreshPerfectView() {
        // Drops both pending runnables. The listener set in startRefreshPerfectView stays
        // attached.
        pointHandler.removeCallbacksAndMessages(null)
    }


    override fun onForeground(activity: Activity) {
    }

    companion object {
        const val KEY_TAG = "KtvPlayActivity"
    }
}
