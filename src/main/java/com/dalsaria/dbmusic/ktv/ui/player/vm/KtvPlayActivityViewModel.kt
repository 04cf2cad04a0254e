/*
 * Holds player-screen state and builds the player's operation menu. refreshMenu assembles three
 * groups, typed 1 to 3, from the create*Operate builders and publishes them as one DataBean on
 * menuLiveData. The builders read playback and track state from KtvHelper, the score flag from
 * AppCore storage, and the microphone flag from canRecordLiveData. pollRecordState refreshes that
 * flag every three seconds, so the microphone entry shows the latest poll only when refreshMenu
 * runs after it. Building the sound-mode entry also writes the resolved mode into typeLiveData.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import android.app.Application
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import app.ktv.helper2.KtvHelper
import app.ktv.AccompanimentMapper
import app.core.AppCore
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver
import java.util.concurrent.TimeUnit

class KtvPlayActivityViewModel(application: Application) : BaseViewModel(application) {

    var playing: Boolean = false
    var currentSong: KtvSongBean? = null
    var scoring: Boolean = false
    /**
     * Keys 1 to 8 are the same operation ids the builders pass to KtvPlayMenuOperateBean; for
     * example, 8 is the microphone entry from createMicOperate.
     */
    val menuTitles: ArrayMap<Int, String>

    init {
        menuTitles = ArrayMap()
        menuTitles.put(1, "打分")
        menuTitles.put(2, "模式")
        menuTitles.put(3, "播放")
        menuTitles.put(4, "切歌")
        menuTitles.put(5, "重唱")
        menuTitles.put(6, "已点")
        menuTitles.put(7, "点歌")
        menuTitles.put(8, "连接")
    }

    /**
     * Starts at 0, so the first createAutoSoundOperate call re-derives the mode from the track
     * state rather than keeping it.
     */
    val typeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }


    val menuLiveData: MutableLiveData<DataBean> by lazy {
        MutableLiveData()
    }

    @Deprecated("")
    fun observeType(owner: LifecycleOwner, observer: Observer<Int>) {
        typeLiveData.observe(owner, observer)
    }

    @Deprecated("")
    fun observeMenu(owner: LifecycleOwner, observer: Observer<DataBean>) {
        menuLiveData.observe(owner, observer)
    }

    fun removeMenuObserver(observer: Observer<DataBean>) {
        menuLiveData.removeObserver(observer)
    }

    @Deprecated("")
    private fun noopFirst() {

    }

    @Deprecated("")
    private fun noopSecond() {

    }

    /**
     * Only records the song and clears playing; no LiveData is updated, so the menu is unchanged
     * until refreshMenu runs.
     */
    fun selectSong(accompaniment: KtvSongBean) {
        currentSong = accompaniment
        playing = false
    }

    @Deprecated("")
    fun createScoringOperate(): KtvPlayMenuOperateBean {
        val appCore: AppCore = AppCore.getInstance()
        // Caches the stored score flag in scoring as a side effect, so that field changes only
        // when this builder runs.
        scoring = appCore.storage.isScoreState
        val icon: Int = if (scoring) {
            R.drawable.icon_karaoke_scoring_open_nor
        } else {
            R.drawable.icon_karaoke_scoring_close_nor
        }
        val focusIcon: Int = if (scoring) {
            R.drawable.icon_karaoke_scoring_open_foc
        } else {
            R.drawable.icon_karaoke_scoring_close_foc
        }
        return KtvPlayMenuOperateBean(
            1,
            if (scoring) "打分" else "打分关",
            icon,
            focusIcon
        )
    }

    @Deprecated("")
    fun refreshMenu(accompaniment: KtvSongBean) {
        val mDataList = arrayListOf<KtvPlayMenuOperateBean>()
        mDataList.add(createScoringOperate())
        mDataList.add(createAutoSoundOperate())
        mDataList.add(createPlayOperate())
        mDataList.add(
            KtvPlayMenuOperateBean(
                4, "切歌",
                R.drawable.icon_playing_next_nor, R.drawable.icon_playing_next_foc
            )
        )
        mDataList.add(
            KtvPlayMenuOperateBean(
                5, "重唱",
                R.drawable.icon_karaoke_again_nor, R.drawable.icon_karaoke_again_foc
            )
        )
        val mMenus = arrayListOf<KtvPlayMenuBean>()
        mMenus.add(KtvPlayMenuBean(1, "控制台", mDataList))
        val mContain = arrayListOf<KtvPlayMenuOperateBean>()
        mContain.add(
            KtvPlayMenuOperateBean(
                6, "已点",
                R.drawable.icon_karaoke_contain_nor, R.drawable.icon_karaoke_contain_foc
            )
        )
        mContain.add(
            KtvPlayMenuOperateBean(
                7, "点歌",
                R.drawable.icon_karaoke_choose_nor, R.drawable.icon_karaoke_choose_foc
            )
        )
        mMenus.add(KtvPlayMenuBean(2, "点歌台", mContain))
        // Built before the group title because the title depends on this entry's msg.
        val createMicOperate = createMicOperate()
        val micList = arrayListOf<KtvPlayMenuOperateBean>()
        micList.add(createMicOperate)
        mMenus.add(
            KtvPlayMenuBean(
                3,
                if (TextUtils.equals(createMicOperate.msg, "已连接")) "麦克风" else "麦克风（未连接）",
                micList
            )
        )
        menuLiveData.value = DataBean(mMenus)
    }


    /**
     * Ignores the tick count, queries AccompanimentMapper.hasMicrophone() on every tick and logs
     * the result at error level.
     */
    internal object RecordCheckMapper : Function<Long, Boolean> {
        override fun apply(it: Long): Boolean {
            val canYouRecord: Boolean = AccompanimentMapper.hasMicrophone()
            XLog.e("getPlayState()--->" + "canYouRecord:$canYouRecord")
            return canYouRecord
        }
    }

    /**
     * Starts at false, so before the first poll delivers a value the microphone entry reads as not
     * connected.
     */
    val canRecordLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    @Deprecated("")
    fun pollRecordState() {
        // interval first emits only after one full period of 3 s. It runs on the scheduler from
        // HttpRequestRegistry.getTimedCache(), and onNext runs there too because there is no
        // observeOn; hence postValue. Each call starts another stream, and its Disposable is
        // handed to addDisposable.
        Observable.interval(3, TimeUnit.SECONDS, HttpRequestRegistry.getTimedCache())
            .map(RecordCheckMapper)
            .subscribe(object : HttpObserver<Boolean>() {
                override fun onNext(canRecord: Boolean) {
                    canRecordLiveData.postValue(canRecord)
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

            })

    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer. observeCanRecord never returns the wrapper,
     * so a caller cannot remove it by itself.
     */
    internal class FunctionObserver(private val listener: (Boolean) -> Unit) :
        Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            listener(t)
        }
    }

    @Deprecated("")
    fun createMicOperate(): KtvPlayMenuOperateBean {
        // A null value counts as false, giving the not-connected label and close icons.
        val b = canRecordLiveData.value ?: false
        var micState = if (b) {
            "已连接"
        } else {
            "未连接"
        }
        val micIcon: Int;
        val micFocIcon: Int;
        if (b) {
            micIcon = R.drawable.icon_karaoke_connect_open_nor
            micFocIcon = R.drawable.icon_karaoke_connect_open_foc
        } else {
            micIcon = R.drawable.icon_karaoke_connect_close_nor
            micFocIcon = R.drawable.icon_karaoke_connect_close_foc
        }
        return KtvPlayMenuOperateBean(8, micState, micIcon, micFocIcon)
    }

    @Deprecated("")
    fun observeCanRecord(owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        canRecordLiveData.observe(owner, FunctionObserver(listener))
    }


    @Deprecated("")
    fun createAutoSoundOperate(): KtvPlayMenuOperateBean {
        // Keeps the intelligent mode (2); otherwise follows the track state: original (1) or accompaniment (0)
        var value = typeLiveData.value
        // Examples: typeLiveData 1 with getAccTrackState2() false becomes 0, and 2 stays 2
        // whatever the track state. null and -1 are resolved the same way as 0 or 1.
        if (value == null || value == -1) {
            value = if (KtvHelper.getAccTrackState2()) {
                1
            } else {
                0
            }
        } else if (value != 2) {
            value = if (KtvHelper.getAccTrackState2()) {
                1
            } else {
                0
            }
        }
        // Setting value notifies typeLiveData observers synchronously and needs the main thread.
        typeLiveData.value = value
        return createSoundModeOperate(value)
    }

    @Deprecated("")
    fun createSoundModeOperate(soundTrackMode: Int): KtvPlayMenuOperateBean {
        val soundName: String
        val soundIcon: Int
        val soundFocIcon: Int
        // Any mode other than 0 or 2, such as -1 or 3, falls to the original-track entry, and the
        // operation id is 2 in every case.
        when (soundTrackMode) {
            0 -> {
                soundName = "伴奏"
                soundIcon = R.drawable.icon_karaoke_original_close_nor
                soundFocIcon = R.drawable.icon_karaoke_original_close_foc
            }
            2 -> {
                soundName = "智能"
                soundIcon = R.drawable.icon_karaoke_original_smart_nor
                soundFocIcon = R.drawable.icon_karaoke_original_smart_foc
            }
            else -> {
                soundName = "原唱"
                soundIcon = R.drawable.icon_karaoke_original_open_nor
                soundFocIcon = R.drawable.icon_karaoke_original_open_foc
            }
        }
        return KtvPlayMenuOperateBean(
            2,
            soundName,
            soundIcon,
            soundFocIcon
        )
    }

    @Deprecated("")
    /**
     * 创建播放按钮
     * @param playState 播放状态，为空时取当前播放状态
     */
    fun createPlayOperate(playState: Boolean? = null): KtvPlayMenuOperateBean {
        // An explicit argument overrides the live state, so callers can render the button for a
        // state that KtvHelper has not reached yet. true yields the pause label and suspend icons,
        // and false yields the play ones.
        val boolean1 = playState ?: KtvHelper.isPlaying2()

        var playString = if (boolean1) {
            "暂停"
        } else {
            "播放"
        };
        val playIcon: Int;
        val playFocIcon: Int;
        XLog.i("getPlayState:${boolean1}")

        if (boolean1) {
            playIcon = R.drawable.icon_playing_suspend_nor
            playFocIcon = R.drawable.icon_playing_suspend_foc
        } else {
            playIcon = R.drawable.icon_playing_play_nor
            playFocIcon = R.drawable.icon_playing_play_foc
        }
        return KtvPlayMenuOperateBean(
            3,
            playString,
            playIcon,
            playFocIcon
        )
    }
}
