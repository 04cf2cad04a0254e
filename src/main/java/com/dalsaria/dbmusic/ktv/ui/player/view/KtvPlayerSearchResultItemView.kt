/*
 * Builds one row of the player's song search results as a two-part focusable item: a main area and
 * a side area with its own icon, title and backgrounds. Each constructor reads optional XML
 * attributes, inflates and binds the layout, and wires the click, key and focus listeners. D-pad
 * left and right move focus between the two areas. The two focus listeners resize, show and hide
 * the backgrounds, singer line, right layer and result label according to which half holds focus.
 * Callers fill the row with loadData, set the chosen-song state with handleClickedTag, and may
 * call setSideContentHideType.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemSearchResultsBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class KtvPlayerSearchResultItemView : DBFrameLayouts {
    /**
     * Click callbacks default to empty lambdas, so a click before addMainOnClickListener or
     * addSideOnClickListener is called does nothing; setListener invokes whatever these fields
     * hold when the click happens.
     */
    var mMainOnClickListener: (() -> Unit) = {}
    var mSideOnClickListener: (() -> Unit) = {}
    /**
     * 0 by default; 1 after setSideContentHideType, which makes the listeners and loadData hide
     * resultLayout whenever the side area lacks focus.
     */
    private var mSideContentType: Int = 0

    /**
     * -1 means no icon was resolved; initView then skips building the side icon drawable.
     */
    private var mRightIconNor :Int = -1
    private var mRightIconFoc :Int = -1
    private var mRightTitle :String? =null

    /**
     * Assigned in initView, which every constructor calls, so it is ready before any public method
     * runs.
     */
    lateinit var mBinding: ViewItemSearchResultsBinding
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }


    /**
     * Only runs when XML attributes are present; when attrs is null, both icons stay -1 and the
     * title stays null, so the side icon keeps its layout background.
     */
    private fun initattrs(context: Context, attrs: AttributeSet?){
        if (attrs!=null){
            val obtainStyledAttributes = this.context.obtainStyledAttributes(
                attrs, R.styleable.MKtvPlayerSearchResult
            )
            // Falls back to the icon_player_top pair when the attribute is absent, so any view
            // inflated from XML gets a focused/unfocused icon.
            mRightIconNor = obtainStyledAttributes.getResourceId(
                R.styleable.MKtvPlayerSearchResult_right_icon_nor,
                R.drawable.icon_player_top_nor,
            )
            mRightIconFoc = obtainStyledAttributes.getResourceId(
                R.styleable.MKtvPlayerSearchResult_right_icon_foc,
                R.drawable.icon_player_top_foc
            )
            mRightTitle = obtainStyledAttributes.getString(
                R.styleable.MKtvPlayerSearchResult_right_title
            )
            // Frees the TypedArray only after all three values are read.
            obtainStyledAttributes.recycle()
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?=null){
        // Attributes are read first so mRightTitle and the icon ids are known when the bound views
        // are configured below.
        initattrs(context,attrs)
        mBinding = ViewItemSearchResultsBinding.bind(inflate(context, R.layout.view_item_search_results,this))
        setListener()
        // Starts with both focus backgrounds gone until a half gains focus.
        noFocus()
        if (!mRightTitle.isNullOrEmpty()) {
            mBinding.resultText.text = mRightTitle
        }
        if (mRightIconNor == -1||mRightIconFoc == -1){
            return
        }
        // Builds a drawable that swaps between the focused and unfocused icon as the side icon's
        // focus state changes.
        mBinding.sideIcon.background = DrawableCreator.Builder()
            .setFocusedDrawable(ResourceUtils.getDrawableSafe(mRightIconFoc))
            .setUnFocusedDrawable(ResourceUtils.getDrawableSafe(mRightIconNor))
            .build()
    }

    /**
     * 添加主视图 点击事件
     */
    fun addMainOnClickListener(listener: () -> Unit) {
        mMainOnClickListener = listener
    }

    /**
     * 添加侧视图 点击事件
     */
    fun addSideOnClickListener(listener: () -> Unit) {
        mSideOnClickListener = listener
    }

    /**
     * 设置侧视图 隐藏Type
     */
    fun setSideContentHideType() {
        // There is no call that sets the type back to 0.
        mSideContentType = 1
    }

    private fun setListener() {
        mBinding.mainContent.setOnClickListener {
            mMainOnClickListener.invoke()
        }
        mBinding.sideContent.setOnClickListener {
            mSideOnClickListener.invoke()
        }
        // Only key-down presses are handled, and D-pad right is consumed after moving focus to the
        // side area; other keys return false and go to default handling.
        mBinding.mainContent.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadRight(keyCode)) {
                    ViewHelper.requestFocusDeep(mBinding.sideContent)
                    return@setOnKeyListener true
                }
            }
            false
        }
        // Mirror of the main area's handler: D-pad left on the side area moves focus back to the
        // main area.
        mBinding.sideContent.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadLeft(keyCode)) {
                    ViewHelper.requestFocusDeep(mBinding.mainContent)
                    return@setOnKeyListener true
                }
            }
            false
        }
        // Side focus swaps the background heights (main 80, side 100 when focused; the reverse
        // otherwise). It also narrows the icon's right margin from 50 to 12, centres the result
        // label, and adds a 100 right margin to rightLayer.
        mBinding.sideContent.setOnFocusChangeListener { _, hasFocus ->
            // 边框设置
            ViewHelper.setVisibleOrGone(mBinding.mainBg, hasFocus)
            ViewHelper.setVisibleOrGone(mBinding.sideBg, hasFocus)

            // 边框设置 图标的布局
            mBinding.sideIcon.layoutParams =
                (mBinding.sideIcon.layoutParams as LinearLayout.LayoutParams).apply {
                    rightMargin =
                        ResourceUtils.getDimensionPixelOffset(if (hasFocus) 12 else 50)
                }

            if (hasFocus) {
                mBinding.resultLayout.gravity = Gravity.CENTER
            } else {
                mBinding.resultLayout.gravity = Gravity.RIGHT
            }
            ViewHelper.setVisibleOrGone(mBinding.resultText, hasFocus)
            mBinding.resultText.setTypefaceByFocus(hasFocus)

            // ======== 选中  =======
            mBinding.mainBg.layoutParams = mBinding.mainBg.layoutParams.apply {
                height = ResourceUtils.getDimensionPixelOffset(if (hasFocus) 80 else 100)
            }
            mBinding.sideBg.layoutParams = mBinding.sideBg.layoutParams.apply {
                height = ResourceUtils.getDimensionPixelOffset(if (hasFocus) 100 else 80)
            }
            mBinding.rightLayer.layoutParams =
                (mBinding.rightLayer.layoutParams as LinearLayout.LayoutParams).apply {
                    rightMargin = if (hasFocus) {
                        ResourceUtils.getDimensionPixelOffset(100)
                    } else {
                        ResourceUtils.getDimensionPixelOffset(0)
                    }
                }
            // -----侧面点歌-----
            if (mBinding.pointedIcon.visibility == View.GONE) {
                if (hasFocus) {
                    ViewHelper.setGone(mBinding.rightLayer)
                } else {
                    ViewHelper.setVisible(mBinding.rightLayer)
                }
            } else {
                ViewHelper.setVisible(mBinding.rightLayer)
                if (mBinding.pointedIcon.visibility == View.VISIBLE) {
                    // 点过歌 隐藏第二行的歌手名名称
                    ViewHelper.setGone(mBinding.singer)
                } else {
                    ViewHelper.setVisibleOrGone(mBinding.singer, !hasFocus)
                }
            }
            mBinding.song.setTypefaceByFocus(hasFocus)

            // 如果有焦点
            if (hasFocus) {
                // 侧面的view 需要向上移动
                mBinding.sideContent.bringToFront()
            }


            // Focus always shows the result label; without focus it stays hidden if
            // setSideContentHideType was called.
            if (hasFocus) {
                ViewHelper.setVisible(mBinding.resultLayout)
            } else {
                ViewHelper.setVisibleOrGone(mBinding.resultLayout, mSideContentType != 1)
            }

         mBinding.song.setMarquee(hasFocus)

        }

        // Main focus gives mainBg height 100 and sideBg 80, the reverse of the side listener. It
        // always shows rightLayer and brings mainContent in front so it draws over the side area.
        mBinding.mainContent.setOnFocusChangeListener { _, hasFocus ->
            mBinding.sideBg.layoutParams = mBinding.sideBg.layoutParams.apply {
                height = ResourceUtils.getDimensionPixelOffset(if (hasFocus) 80 else 100)
            }
            mBinding.mainBg.layoutParams = mBinding.mainBg.layoutParams.apply {
                height = ResourceUtils.getDimensionPixelOffset(if (hasFocus) 100 else 80)
            }
            mBinding.singer.setTypefaceByFocus(hasFocus)
            mBinding.song.setTypefaceByFocus(hasFocus)
            // 边框设置
            ViewHelper.setVisibleOrGone(mBinding.mainBg, hasFocus)
            ViewHelper.setVisibleOrGone(mBinding.sideBg, hasFocus)

            // A visible chosen-song icon hides the singer line in either focus state; otherwise
            // the singer shows only while the main area is unfocused.
            if (mBinding.pointedIcon.visibility == View.VISIBLE) {
                ViewHelper.setGone(mBinding.singer)
            } else {
                ViewHelper.setVisibleOrGone(mBinding.singer, !hasFocus)
            }
            ViewHelper.setVisible(mBinding.rightLayer)
            mBinding.song.setTypefaceByFocus(hasFocus)
            if (hasFocus) {
                // 主view 需要向上移动
                mBinding.mainContent.bringToFront()
            }

                if (hasFocus) {
                    ViewHelper.setVisible(mBinding.resultLayout)
                } else {
                    ViewHelper.setVisibleOrGone(mBinding.resultLayout, mSideContentType != 1)
                }

             mBinding.song.setMarquee(hasFocus)

        }
    }

    /**
     * 处理点歌 UI
     */
    fun handleClickedTag(hasItBeenClicked: Boolean = false) {
        ViewHelper.setVisibleOrGone(mBinding.singer, !hasItBeenClicked)
        ViewHelper.setVisibleOrGone(mBinding.pointedIcon, hasItBeenClicked)
        if (hasItBeenClicked) {
            ViewHelper.setVisibleOrGone(mBinding.rightLayer, true)
        } else {
            if (mBinding.sideContent.hasFocus()) {
                ViewHelper.setGone(mBinding.rightLayer)
            } else {
                ViewHelper.setVisible(mBinding.rightLayer)
            }
        }
    }

    /**
     * 加载基础模块数据
     */
    fun loadData(item: KtvSongBean, hasItBeenClicked: Boolean = false) {
        mBinding.song.text = item.accompaniment.songName
        mBinding.singer.text = item.accompaniment.singerName
        val hasMv = item.accompaniment.hasMv
        // The VIP tag is shown when freeToken is empty; a non-empty token hides it.
        val hasVip = TextUtils.isEmpty(item.accompaniment.freeToken)
        ViewHelper.setVisibleOrGone(mBinding.mv, hasMv)
        ViewHelper.setVisibleOrGone(mBinding.vip, hasVip)

        // 默认不显示边框
        ViewHelper.setGone(mBinding.mainBg)
        ViewHelper.setGone(mBinding.sideBg)

        // handleClickedTag below runs after this, so a marked song still ends up with its singer
        // line hidden.
        ViewHelper.setVisible(mBinding.singer)

        handleClickedTag(hasItBeenClicked)
        mBinding.singer.setLight()
        mBinding.song.setLight()
        // Same rule as the focus listeners' unfocused state, since a freshly loaded row is assumed
        // to have no focused half.
        ViewHelper.setVisibleOrGone(mBinding.resultLayout, mSideContentType != 1)
    }


    /**
     * 无焦点 移除背景
     */
    fun noFocus() {
        ViewHelper.setGone(mBinding.sideBg)
        ViewHelper.setGone(mBinding.mainBg)
    }

    fun requestCurrentFocus() {
        // Moves focus to the main area, which fires its focus listener and applies the focused
        // layout.
        ViewHelper.requestFocusDeep(mBinding.mainContent)
        ViewHelper.requestFocusDeep(mBinding.mainContent)
        ViewHelper.requestFocusDeep(mBinding.mainContent)
    }
}
