/*
 * Right-side panel of the karaoke player that hosts two child panels, an ordered-song list and a
 * search panel; showOrderedListView and showSearchListView make one child visible and the other
 * gone. Whenever both children end up hidden, whether through their own visibility callbacks,
 * their hide requests or a back key press, the panel reports false through the listener set with
 * setVisibilityListener. Key presses go first to whichever child is visible, and register forwards
 * the activity to both children. Hiding the panel itself also makes both children invisible and
 * resets showPriorType.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvRightBinding
import app.ui.anim.KeyEvents
import app.ktv.AccompanimentMapper

class KtvPlayerRightView : FrameLayout {

    lateinit var mLayoutKtvRight: LayoutKtvRightBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mLayoutKtvRight = LayoutKtvRightBinding.bind(inflate(context, R.layout.layout_ktv_right, this))

        // A child reports false only once its sibling is also not visible, so closing one panel
        // while the other still shows does not close the whole view.
        mLayoutKtvRight.activityKtvPlayKtvList.setVisibilityListener { isV ->
            if (!isV) {
                if (mLayoutKtvRight.activityKtvPlayKtvSearch.visibility != View.VISIBLE) {
                    listener.invoke(false)
                }
            }
        }
        mLayoutKtvRight.activityKtvPlayKtvSearch.setVisibilityListener { isV ->
            if (!isV) {
                if (mLayoutKtvRight.activityKtvPlayKtvList.visibility != View.VISIBLE) {
                    listener.invoke(false)
                }
            }
        }

        // A hide request from either child closes the whole view at once, without checking the
        // sibling.
        mLayoutKtvRight.activityKtvPlayKtvList.setNeedHideViewListener {
            listener.invoke(false)
        }
        mLayoutKtvRight.activityKtvPlayKtvSearch.setNeedHideViewListener {
            listener.invoke(false)
        }
    }

    /**
     * 是否应该显示
     */
    fun isShowView(): Boolean {
        // True only when this view and at least one child are VISIBLE; an INVISIBLE or GONE child
        // counts as hidden.
        if (visibility == VISIBLE) {
            return mLayoutKtvRight.activityKtvPlayKtvList.visibility == VISIBLE ||
                    mLayoutKtvRight.activityKtvPlayKtvSearch.visibility == VISIBLE
        }
        return false
    }

    /**
     * Returns the current pixel width of the panel chosen by showPriorType: 1 gives the ordered
     * list, 2 the search panel, and any other value gives 0, including the 0 that setVisibility
     * sets when hiding. A child that has not been laid out yet also reports width 0.
     */
    fun needShowWidth(): Float {
        return when (showPriorType) {
            1 -> {
                mLayoutKtvRight.activityKtvPlayKtvList.width.toFloat()
            }
            2 -> {
                mLayoutKtvRight.activityKtvPlayKtvSearch.width.toFloat()
            }
            else -> 0.toFloat()
        }
    }

    /**
     * Set to 1 or 2 by showPriorOrderedListView or showPriorSearchListView; those calls change
     * nothing on screen and only pick the width that needShowWidth reports.
     */
    var showPriorType = 0

    /**
     * The ordered list is checked first, so it would receive the key if both children were
     * VISIBLE. The visible child's result is returned directly, and the back handling below is
     * skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (visibility == View.VISIBLE) {
            if (mLayoutKtvRight.activityKtvPlayKtvList.visibility == View.VISIBLE) {
                return mLayoutKtvRight.activityKtvPlayKtvList.onKeyDown(keyCode, event)
            }
        }
        if (visibility == View.VISIBLE) {
            if (mLayoutKtvRight.activityKtvPlayKtvSearch.visibility == View.VISIBLE) {
                return mLayoutKtvRight.activityKtvPlayKtvSearch.onKeyDown(keyCode, event)
            }
        }
        // Back is consumed here only when AccompanimentMapper.isShown reports neither child as
        // shown; the listener then gets false.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isBackKey(keyCode)) {
                if (!AccompanimentMapper.isShown(mLayoutKtvRight.activityKtvPlayKtvSearch)) {
                    if (!AccompanimentMapper.isShown(mLayoutKtvRight.activityKtvPlayKtvList)) {
                        listener.invoke(false)
                        return true
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    fun requestFocusBySearch() {
        if (visibility == View.VISIBLE) {
            if (mLayoutKtvRight.activityKtvPlayKtvSearch.visibility == View.VISIBLE) {
                ViewHelper.requestFocusDeep(mLayoutKtvRight.activityKtvPlayKtvSearch)
            }
        }
    }

    fun requestFocusByOrdered() {
        if (visibility == View.VISIBLE) {
            if (mLayoutKtvRight.activityKtvPlayKtvList.visibility == View.VISIBLE) {
                ViewHelper.requestFocusDeep(mLayoutKtvRight.activityKtvPlayKtvList)
            }
        }
    }

    /**
     * Prefers the ordered list when both children are visible, and does nothing while this view is
     * not VISIBLE.
     */
    fun requestFocusView() {
        if (visibility == View.VISIBLE) {
            if (mLayoutKtvRight.activityKtvPlayKtvList.visibility == View.VISIBLE) {
                ViewHelper.requestFocusDeep(mLayoutKtvRight.activityKtvPlayKtvList)
            } else if (mLayoutKtvRight.activityKtvPlayKtvSearch.visibility == View.VISIBLE) {
                ViewHelper.requestFocusDeep(mLayoutKtvRight.activityKtvPlayKtvSearch)
            }
        }
    }

    fun register(activity: FragmentActivity) {
        mLayoutKtvRight.activityKtvPlayKtvList.register(activity)
        mLayoutKtvRight.activityKtvPlayKtvSearch.register(activity)
    }

    fun showPriorOrderedListView() {
        showPriorType = 1
    }

    fun showPriorSearchListView() {
        showPriorType = 2
    }

    fun showSearchListView() {
        ViewHelper.setVisible(this@KtvPlayerRightView)
        ViewHelper.setVisible(mLayoutKtvRight.activityKtvPlayKtvSearch)
        ViewHelper.setGone(mLayoutKtvRight.activityKtvPlayKtvList)
        // bringToFront moves the search panel to the end of this FrameLayout's child order, so it
        // draws above its sibling.
        mLayoutKtvRight.activityKtvPlayKtvSearch.bringToFront()
    }

    fun showOrderedListView() {
        ViewHelper.setVisible(this@KtvPlayerRightView)
        ViewHelper.setVisible(mLayoutKtvRight.activityKtvPlayKtvList)
        ViewHelper.setGone(mLayoutKtvRight.activityKtvPlayKtvSearch)
        mLayoutKtvRight.activityKtvPlayKtvList.bringToFront()
    }

    /**
     * Only non-VISIBLE values reset anything; making this view VISIBLE again leaves both children
     * invisible until showSearchListView or showOrderedListView is called.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility != View.VISIBLE) {
            ViewHelper.setInvisible(mLayoutKtvRight.activityKtvPlayKtvList)
            ViewHelper.setInvisible(mLayoutKtvRight.activityKtvPlayKtvSearch)
            showPriorType = 0
        }
    }

    /**
     * Must be set through setVisibilityListener before any child callback or back key reaches the
     * code above, because reading an unset lateinit property throws.
     */
    private lateinit var listener: (Boolean) -> Unit

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }
}
