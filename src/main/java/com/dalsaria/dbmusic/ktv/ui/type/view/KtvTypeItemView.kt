/*
 * A focusable tile that shows a category cover image, plus a tag layout that is visible only while
 * the tile has focus. loadImageUrl keeps the last requested URL in mImageUrl, so binding the same
 * URL again skips the reload. clearAndDefault shows the error image and resets that memory.
 */
package com.dalsaria.dbmusic.ktv.ui.type.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvTypeItemBinding

import app.ui.anim.AnimationUtils2
import app.image.ImageLoader

class KtvTypeItemView : DBFrameLayouts {
    lateinit var bind: LayoutKtvTypeItemBinding
    var mImageUrl: String? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        bind = LayoutKtvTypeItemBinding.bind(View.inflate(context, R.layout.layout_ktv_type_item, this))
    }


    fun clearAndDefault() {
        mImageUrl = ""
        bind.coverView.setActualImageResource(ViewHelper.errorImage)
    }

    /**
     * Example: loading "a" and then "a" again loads only once. Loading "" then shows the error
     * image and sets mImageUrl to "", so a later "a" loads again.
     */
    fun loadImageUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            clearAndDefault()
            return
        }
        if (TextUtils.equals(mImageUrl, url)) {
            return
        }
        mImageUrl = url
        ImageLoader.loadResized(bind.coverView, url, 264, 264)
    }


    /**
     * Re-applies tag visibility from the current focus, for a rebind that happens without any
     * focus change.
     */
    fun loadView(){
        ViewHelper.setVisibleOrGone(bind.tagLayout, hasFocus())
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        ViewHelper.setVisibleOrGone(bind.tagLayout, focused)
        // Posting runs the scale after this focus change has been handled; 1.1f is the scale used
        // when focused.
        post { AnimationUtils2.springScale(this, focused, 1.1f, null) }
    }

 }
