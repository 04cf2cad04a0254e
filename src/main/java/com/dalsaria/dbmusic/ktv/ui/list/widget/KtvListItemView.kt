/*
 * Builds one focusable row of the song list. It shows the position, song title and singer, plus MV
 * and VIP markers, and has a main content area and two side buttons. D-pad left and right move
 * focus along main content, first button and second button, and each focus change calls updateBg.
 * While any of the three parts has focus, or mInquirePosition returns this row's mCurrentPosition,
 * the background stays selected. mCurrentPosition starts at -1 and never highlights, so loadData
 * must run before position matching has any effect.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.annotation.DrawableRes
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemKtvListBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.ui.anim.KeyEvents
import app.ktv.helper.ViewHelper2

/**
 * KTV 歌曲列表的 item
 */
class KtvListItemView : DBFrameLayouts {

    constructor(context: Context) : super(context) {
        // Every constructor runs initView, so mBinding is set before any click setter or public
        // method can touch it.
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    lateinit var mBinding: ViewItemKtvListBinding

    var contentClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            // Assigning null removes the listener, because field?.let passes null to
            // setOnClickListener.
            mBinding.mainContent.setOnClickListener(field?.let { View.OnClickListener(it) })
        }
    var firstButtonClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.hideTextButtonFirst.setOnClickListener(field?.let { View.OnClickListener(it) })
        }
    var secondButtonClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            mBinding.hideTextButtonSecond.setOnClickListener(field?.let { View.OnClickListener(it) })
        }

    private fun initView(context: Context){
        // The layout is inflated and attached to this view, and the binding is built on the
        // returned root.
        mBinding = ViewItemKtvListBinding.bind(View.inflate(context, R.layout.view_item_ktv_list, this))
        setListener()
    }

    private fun setListener(){
        mBinding.mainContent.run{
            setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
                if(KeyEvents.isKeyDown(event) && KeyEvents.isDpadRight(keyCode)){
                    ViewHelper.requestFocusDeep(mBinding.hideTextButtonFirst)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            // Only the main content switches typeface and marquee with focus; the buttons just
            // refresh the background.
            setOnFocusChangeListener { _, hasFocus ->
                mBinding.position.setTypefaceByFocus(hasFocus)
                mBinding.song.run {
                    setTypefaceByFocus(hasFocus)
                    ViewHelper2.setMarquee( this, hasFocus)
                }
                mBinding.singer.run {
                    setTypefaceByFocus(hasFocus)
                    ViewHelper2.setMarquee( this, hasFocus)
                }
                updateBg()
            }
        }
        mBinding.hideTextButtonFirst.run {
            setOnKeyListener(object : View.OnKeyListener{
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    // Only key-down is handled; key-up and other keys return false and pass
                    // through.
                    if(KeyEvents.isKeyDown(event)){
                        if(KeyEvents.isDpadLeft(keyCode)){
                            ViewHelper.requestFocusDeep(mBinding.mainContent)
                            return true
                        }else if(KeyEvents.isDpadRight(keyCode)){
                            ViewHelper.requestFocusDeep(mBinding.hideTextButtonSecond)
                            return true
                        }
                    }
                    return false
                }
            })
            setOnFocusChangeListener { _, _ ->
                updateBg()
            }
        }

        mBinding.hideTextButtonSecond.run {
            setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
                if(KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(keyCode)){
                    ViewHelper.requestFocusDeep(mBinding.hideTextButtonFirst)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            setOnFocusChangeListener { _, _ ->
                updateBg()
            }
        }

        // Sets the background's initial selected state from focus, because no focus change has
        // fired yet.
        mBinding.ktvBg.isSelected = mBinding.mainContent.hasFocus()
                || mBinding.hideTextButtonFirst.hasFocus() || mBinding.hideTextButtonSecond.hasFocus()
    }

    fun loadData(item: KtvSongBean, position: Int) {
        mBinding.run {
            song.text = item.accompaniment.songName
            singer.text = item.accompaniment.singerName
            // Pads to two digits: position 7 gives "07", while 123 stays "123".
            this.position.text = String.format("%02d" , position)
            ViewHelper.setVisibleOrGone(mv, item.accompaniment.hasMv)
            // The VIP marker shows when freeToken is null or empty.
            ViewHelper.setVisibleOrGone(vip, TextUtils.isEmpty(item.accompaniment.freeToken))

            // A reused row may already hold focus, so the background is synced to it here.
            ktvBg.isSelected = hasViewFocus()
        }
        mCurrentPosition = position
    }

    /**
     * Supplies the position to highlight; its default of -2 never equals the initial -1.
     */
    var mInquirePosition: () -> Int = { -2 }
    var mCurrentPosition = -1

    fun noBg() {
        // This check ignores focus, so a focused row that is not the inquired position loses its
        // selection until the next focus change.
        if(mInquirePosition.invoke() != mCurrentPosition && mCurrentPosition!=-1){
            mBinding.ktvBg.isSelected = false
        }
    }

    fun setFirstButton(text: String, @DrawableRes iconNor: Int, @DrawableRes iconFoc: Int ) {
        mBinding.hideTextButtonFirst.setButton(text,iconNor,iconFoc)
        // Reapplies the current focus state so the new icons match whether the button is focused.
        mBinding.hideTextButtonFirst.handleFocus(mBinding.hideTextButtonFirst.hasFocus())
    }

    fun setSecondButton(text: String, @DrawableRes iconNor: Int, @DrawableRes iconFoc: Int ) {
        mBinding.hideTextButtonSecond.setButton(text,iconNor,iconFoc)
        mBinding.hideTextButtonSecond.handleFocus(mBinding.hideTextButtonSecond.hasFocus())
    }

    fun updateBg(){
        if(hasViewFocus()){
            mBinding.ktvBg.isSelected = true
        }else{
            // Example: no part focused, inquiry returns 3 and mCurrentPosition is 3, so the
            // background is selected; if mCurrentPosition is -1 it is not.
            if(mInquirePosition.invoke() == mCurrentPosition  && mCurrentPosition!=-1){
                mBinding.ktvBg.isSelected = true
            }else{
                mBinding.ktvBg.isSelected = false
            }
        }
    }

    fun hasViewFocus(): Boolean{
        // True if any of the three focusable parts holds focus.
        return mBinding.hideTextButtonFirst.hasFocus()
                || mBinding.hideTextButtonSecond.hasFocus()
                || mBinding.mainContent.hasFocus()
    }
}
