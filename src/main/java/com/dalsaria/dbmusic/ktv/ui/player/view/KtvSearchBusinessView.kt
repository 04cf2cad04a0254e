/*
 * Hosts a KTV song search: an on-screen keyboard view calls addStr, delete and clear, which write
 * the same text into the input field and the tip text. Each text change restarts a 300 ms
 * SearchDelayRunnable, which shows the recommend fragment for empty input or the result fragment
 * otherwise, then publishes the keyword to an activity-scoped presenter. FragmentSwitcher uses
 * this view as its ContextProvider2: createFragment builds a host and wires singer callbacks, and
 * selectFragment records the current host. register has to run before any text change reaches the
 * runnable, because it sets the lateinit presenter and the activity reference that all fragment
 * switching depends on.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProviders
import app.device.DbccReporter
import app.ktv.player.playback.lyric.LyricFragmentHost
import app.ktv.player.playback.lyric.SingerActions
import app.ktv.player.playback.state.PlayerMenuControl
import app.ui.anim.FragmentSwitcher
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.ui.util.ToastHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvRecommendSingerFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchRecommendFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultFragment
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import java.lang.ref.WeakReference

class KtvSearchBusinessView : FrameLayout, PlayerMenuControl, LifecycleObserver, FragmentSwitcher.ContextProvider2 {

    /**
     * Tags under which FragmentSwitcher stores the three fragments; createFragment and the back
     * handler compare fragment tags against them.
     */
    companion object {
        const val KEY_TAG_RECOMMEND = "Recommend"
        const val KEY_TAG_RESULT = "TAG_RESULT"
        const val KEY_TAG_SINGER = "tag_singer"
    }

    /**
     * Called from setVisibility with true only when the new visibility is VISIBLE.
     */
    var listener: (Boolean) -> Unit = { }
    /**
     * Default action hides this view as INVISIBLE, not GONE; setNeedHideViewListener replaces it,
     * and the back key calls it once the input is empty.
     */
    var mNeedlistener: () -> Unit = HideViewAction(
        this
    )
    /**
     * The fragment currently acting as search host; both createFragment and selectFragment
     * overwrite it, and down and the back handler forward work to it.
     */
    var mKtvSearchControl: LyricFragmentHost? = null
    /**
     * Null until register runs; every fragment switch goes through get() and is skipped silently
     * when the reference is null or cleared.
     */
    var mActivityWeakReference: WeakReference<FragmentActivity>? = null
    lateinit var mKtvSearchViewModel: KtvSearchKeywordPresenter
    var mKtvRecommendSingerFragment: KtvRecommendSingerFragment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    lateinit var bind: LayoutKtvSearchBinding

    init {
        initView(context!!)
    }

    private fun initView(context: Context) {
        // Inflates the layout with this FrameLayout as parent, so the binding's views become
        // children of this view.
        bind = LayoutKtvSearchBinding.bind(View.inflate(context, R.layout.layout_ktv_search, this))
        initViewState()
        setListener()
    }

    private fun initViewState() {
        ResourceUtils.setLeftDrawable(bind.inputText,R.drawable.icon_search_nor,50,50)
    }

    private fun open() {
        ViewHelper.setGone(bind.tipLayout)
        ViewHelper.setVisible(bind.keyboardView)
        ViewHelper.setVisible(bind.lineView)
        ViewHelper.setVisible(bind.inputText)
        ViewHelper.requestFocusDeep(bind.keyboardView)

        DbccReporter.getInstance().reportAccLibraryFunction("keyboard_display")
    }

    /**
     * The text is still written even past 20 characters, e.g. 20 characters plus "A" gives 21,
     * shows the toast and sets all 21; setting inputText triggers the debounce watcher.
     */
    override fun addStr(str: String) {
        val buffer = StringBuffer(bind.inputText.text)
        val sb: String = buffer.append(str).toString()
        if (sb.length > 20) {
            ToastHelper.showToastOnMainThread("查询内容过长！")
        }
        bind.inputText.setText(sb)
        bind.tipText.setText(sb)
    }

    override fun clear() {
        bind.inputText.setText("")
        bind.tipText.setText("")
        // Picks the hint colour the same way the tipLayout focus listener does, so a cleared field
        // matches the current focus state.
        bind.tipText.setHintTextColor(ResourceUtils.getColorSafe(if (bind.tipLayout.hasFocus()) R.color.color_text_block else R.color.color_text_white))
    }

    override fun close() {
        ViewHelper.setVisible(bind.tipLayout)
        ViewHelper.setGone(bind.keyboardView)
        ViewHelper.setGone(bind.lineView)
        ViewHelper.setGone(bind.inputText)
        ViewHelper.requestFocusDeep(bind.tipLayout)

        DbccReporter.getInstance().reportAccLibraryFunction("keyboard_hidden")
    }


    override fun context(): Int? {
        return R.id.layout_ktv_search_content
    }

    /**
     * Any tag other than KEY_TAG_RESULT falls back to a new recommend fragment; the host is stored
     * first so the SingerActions callbacks registered below act on it.
     */
    override fun createFragment(tag: String): BaseFragment {
        mKtvSearchControl = when (tag) {
            KEY_TAG_RESULT -> {
                KtvSearchResultFragment.newInstance()
            }
            KEY_TAG_RECOMMEND -> {
                KtvSearchRecommendFragment.newInstance()
            }
            else -> {
                KtvSearchRecommendFragment.newInstance()
            }
        }
        mKtvSearchControl!!.requestSaveControl(object : SingerActions {
            override fun reloadSingers() {
                // Returns focus to whichever input surface is showing: the keyboard when open,
                // otherwise the tip row.
                if (bind.keyboardView.visibility == View.VISIBLE) {
                    bind.keyboardView.requestCurrentFocus()
                } else {
                    ViewHelper.requestFocusDeep(bind.tipLayout)
                }
            }

            override fun onSingerSelected(singer: SingerBean) {
                // Swaps the search content for the singer container and puts the singer fragment
                // there under KEY_TAG_SINGER; selectFragment depends on createFragment of this
                // same provider having set mKtvRecommendSingerFragment.
                var activity = mActivityWeakReference?.get()
                activity?.let {
                    ViewHelper.setGone(bind.contentLayout)
                    ViewHelper.setVisible(bind.singerContent)
                    FragmentSwitcher.replaceFragment(
                        it.supportFragmentManager,
                        KEY_TAG_SINGER,
                        object : FragmentSwitcher.ContextProvider2 {

                            override fun context(): Int? {
                                return R.id.layout_ktv_search_singer_content
                            }

                            override fun createFragment(tag: String?): BaseFragment {
                                mKtvRecommendSingerFragment = KtvRecommendSingerFragment.newInstance(singer)
                                return mKtvRecommendSingerFragment!!
                            }

                            override fun selectFragment(baseFragment: Fragment?) {
                                mKtvRecommendSingerFragment!!.requestSingerInfo(singer)
                            }

                        }
                    )
                }
            }
        })
        // The fragment returned is the one the host reports, which FragmentSwitcher then places in
        // layout_ktv_search_content.
        return mKtvSearchControl!!.requestBaseFragment()
    }

    /**
     * Removes only the last character, e.g. "abc" becomes "ab"; an empty field is left unchanged.
     */
    override fun delete() {
        if (TextUtils.isEmpty(bind.inputText.text)) {
            return
        }
        val buffer = StringBuffer(bind.inputText.text)
        val sb: String = buffer.deleteCharAt(buffer.toString().length - 1).toString()
        bind.inputText.setText(sb)
        bind.tipText.setText(sb)
    }

    override fun down() {
        //有输入内容但仍停留在推荐页时不处理
        if (!TextUtils.isEmpty(bind.tipText.text.toString())) {
            if (TextUtils.equals(KEY_TAG_RECOMMEND, mKtvSearchControl?.requestBaseFragment()?.tag)) {
                return
            }
        }
        // Empty tip text is always forwarded; non-empty text reaches the host only once a
        // non-recommend fragment is the host.
        mKtvSearchControl?.downOperate(bind.tipText.text.toString())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending search so it cannot switch fragments after the view leaves the window.
        removeCallbacks(run)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while visible, and it unwinds one level per press: singer detail,
        // then typed text, then the view itself.
        if (KeyEvents.isBackKey(keyCode) and (visibility == View.VISIBLE)) {
            if (bind.singerContent.visibility == View.VISIBLE) {
                ViewHelper.setVisible(bind.contentLayout)
                ViewHelper.setGone(bind.singerContent)
                mActivityWeakReference?.get()?.let {
                    // A null host or null tag falls back to KEY_TAG_RECOMMEND, and the empty-tag
                    // check below does the same, so "" also shows the recommend fragment.
                    val currentFragmentTag =
                        mKtvSearchControl?.requestBaseFragment()?.tag ?: KEY_TAG_RECOMMEND
                    FragmentSwitcher.showFragment(
                        it.supportFragmentManager,
                        if (currentFragmentTag.isEmpty()) {
                            KEY_TAG_RECOMMEND
                        } else {
                            currentFragmentTag
                        },
                        this
                    )
                }
                // After the search fragment is restored, the host takes focus back from the hidden
                // singer container.
                mKtvSearchControl?.requestFocus()
            } else {
                if (!TextUtils.isEmpty(bind.inputText.text.toString())) {
                    clear()
                } else {
                    mNeedlistener()
                }
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * ViewModelProviders.of(activity) scopes the presenter to the activity, so fragments of that
     * activity get the same instance and keywordLiveData; the recommend fragment is shown right
     * away.
     */
    fun register(activity: FragmentActivity) {
        mActivityWeakReference = WeakReference(activity)
        mKtvSearchViewModel =
            ViewModelProviders.of(activity).get(KtvSearchKeywordPresenter::class.java)
        activity.lifecycle.addObserver(this)
        FragmentSwitcher.showFragment(activity.supportFragmentManager, KEY_TAG_RECOMMEND, this)
    }

    override fun selectFragment(baseFragment: Fragment) {
        // Only LyricFragmentHost fragments become the current host; any other fragment leaves
        // mKtvSearchControl as it was.
        if (baseFragment is LyricFragmentHost) {
            mKtvSearchControl = baseFragment
        }
    }


    fun setNeedHideViewListener(listener: (() -> Unit)) {
        this.mNeedlistener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        listener(visibility == View.VISIBLE)
    }

    fun setVisibilityListener(listener: ((Boolean) -> Unit)) {
        this.listener = listener
    }

    /**
     * Declared after the init block, so run is still null while initView runs; the text watcher
     * reads it only on later text changes.
     */
    val run = SearchDelayRunnable(this)
    private fun setListener() {
        bind.keyboardView.mKeySearchKeyboardOperateListener = this

        bind.tipLayout.setOnFocusChangeListener { _, hasFocus ->
            bind.tipText.setTypefaceByFocus(hasFocus)
            bind.tipText.setHintTextColor(ResourceUtils.getColorSafe(if (hasFocus) R.color.color_text_block else R.color.color_text_white))
            bind.tipText.isSelected = hasFocus
            bind.tipImage.isSelected = hasFocus
        }

        bind.tipLayout.setOnClickListener {
            open()
        }

        bind.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Removing before posting restarts the timer on each change, so typing "a", "b", "c"
            // within 300 ms of each other runs one search, for "abc".
            override fun afterTextChanged(s: Editable?) {
                // 输入停止300毫秒后再搜索
                removeCallbacks(run)
                postDelayed(run, 300)
            }

        })

        // On the tip row, D-pad down starts the host's down operation, while up, left and right
        // are consumed so focus does not move off it; other keys fall through.
        bind.tipLayout.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                when {
                    KeyEvents.isDpadDown(keyCode) -> {
                        down()
                        return@setOnKeyListener true
                    }
                    KeyEvents.isDpadUp(keyCode) or KeyEvents.isDpadLeft(keyCode) or KeyEvents.isDpadRight(
                        keyCode
                    ) -> {
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }

    }

    private class HideViewAction(val view: KtvSearchBusinessView) : () -> Unit {
        override fun invoke() {
            ViewHelper.setInvisible(view)
        }

    }

    /**
     * Holds the view strongly and is posted on the view's own handler, so run executes on the main
     * thread, where assigning LiveData.value is allowed.
     */
    class SearchDelayRunnable(val view: KtvSearchBusinessView) : Runnable {
        override fun run() {
            val searchContent = view.bind.inputText.text.toString()
            // Empty input returns to the recommend fragment and non-empty input shows the result
            // fragment; either switch is skipped when no activity is available.
            if (TextUtils.isEmpty(searchContent)) {
                view.mActivityWeakReference?.get()?.let {
                    FragmentSwitcher.showFragment(
                        it.supportFragmentManager,
                        KEY_TAG_RECOMMEND,
                        view
                    )
                }
            } else {
                view.mActivityWeakReference?.get()?.let {
                    FragmentSwitcher.showFragment(
                        it.supportFragmentManager,
                        KEY_TAG_RESULT,
                        view
                    )
                }
            }
            // The keyword is published in both branches, so clearing the text also pushes an empty
            // string to observers.
            view.mKtvSearchViewModel.keywordLiveData.value = searchContent
        }

    }


}
