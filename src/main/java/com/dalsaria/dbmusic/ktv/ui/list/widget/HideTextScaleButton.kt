/*
 * A focusable linear layout that shows an icon inside a frame, plus a caption that is visible only
 * while the view has focus. Styled attributes read at construction supply the icons, caption,
 * scale gain and whether the scale animates. Every focus change goes through handleFocus, which
 * scales the icon frame, swaps between the normal and focused icon, and pops the caption in from
 * zero size. Activation comes from a key listener instead of View's click listener.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import app.ui.anim.KeyEvents
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.databinding.ViewHideTextButtonBinding
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.ktv.R

class HideTextScaleButton : DBLinearLayout {

    private var mHasAnim: Boolean = true
    /**
     * Factor the icon frame scales to on focus. A value of 0 skips scaling entirely.
     */
    private var mGain: Float = 1.5f
    private var mIconBgNor: Int = 0
    private lateinit var mViewBinding: ViewHideTextButtonBinding
    private var mIconDrawableNor: Int = 0
    private var mIconDrawableFoc: Int = 0
    private var mTextString: String? = null

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        initAttrs(context, attrs)
        // initAttrs runs first so that initView sees the attribute values. Inflating with this as
        // the root attaches the layout as children of this view.
        mViewBinding = ViewHideTextButtonBinding.bind(View.inflate(this.context, R.layout.view_hide_text_button, this))
        initView()
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        attrs?.also {
            // Uses the view's own non-null context because the context parameter is nullable.
            val typedArray = this.context.obtainStyledAttributes(it, R.styleable.HideTextButton)

            mHasAnim = typedArray.getBoolean(R.styleable.HideTextButton_has_anim, true)
            mIconBgNor = typedArray.getResourceId(R.styleable.HideTextButton_icon_backColor_nor, R.color.transparent)
            mIconDrawableNor = typedArray.getResourceId(R.styleable.HideTextButton_icon_nor, R.drawable.icon_ktv_ordered_nor)
            mIconDrawableFoc = typedArray.getResourceId(R.styleable.HideTextButton_icon_foc, R.drawable.icon_ktv_ordered_foc)
            mTextString = typedArray.getString(R.styleable.HideTextButton_icon_text)
            mGain = typedArray.getFloat(R.styleable.HideTextButton_icon_gain, 1.5f)

            typedArray.recycle()
        }
    }

    private fun initView() {
        mViewBinding.icon.setImageResource(mIconDrawableNor)
        mViewBinding.text.text = mTextString

        // Null or empty text reads as empty here, so the caption stays gone. Otherwise its
        // visibility follows the current focus state.
        if (mViewBinding.text.text.toString().isEmpty()) {
            ViewHelper.setGone(mViewBinding.text)
        } else {
            ViewHelper.setVisibleOrGone(mViewBinding.text, hasFocus())
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        handleFocus(gainFocus)
    }

    fun handleFocus(gainFocus: Boolean) {
        // With the default gain of 1.5, the icon frame grows to 150% of its size, over 300 ms when
        // mHasAnim is set or instantly when it is not.
        if (mGain != 0F && gainFocus) {
            if (mHasAnim) {
                mViewBinding.iconFl.animate()
                    .scaleX(mGain)
                    .scaleY(mGain)
                    .setDuration(300)
                    .start()
            } else {
                mViewBinding.iconFl.scaleX = mGain
                mViewBinding.iconFl.scaleY = mGain
            }

        } else {
            // Cancelling first stops an unfinished scale-up from overriding the reset to 1.
            mViewBinding.iconFl.animate().cancel()
            mViewBinding.iconFl.scaleX = 1F
            mViewBinding.iconFl.scaleY = 1F
        }

        if (mViewBinding.text.text.toString().isEmpty()) {
            ViewHelper.setGone(mViewBinding.text)
        } else {
            ViewHelper.setVisibleOrGone(mViewBinding.text, gainFocus)
            if (gainFocus) {
                // The caption starts at zero scale so that the animation below grows it into view.
                mViewBinding.text.scaleX = 0F
                mViewBinding.text.scaleY = 0F
                // shift the text by the extra width the scaled icon takes on one side
                mViewBinding.text.translationX = mViewBinding.iconFl.width * (mGain - 1) / 2
                // For a 100 px wide frame and a gain of 1.5, the shift is 100 * 0.5 / 2 = 25 px.
                // This matches the growth on one side because scaling uses the centre pivot.
                ViewCompat.animate(mViewBinding.text).scaleY(1F).scaleX(1F).setDuration(400).start()
            } else {
                // Collapsing the caption to zero scale and clearing its shift leaves it ready for
                // the next pop-in.
                mViewBinding.text.animate().cancel()
                mViewBinding.text.scaleX = 0F
                mViewBinding.text.scaleY = 0F
                mViewBinding.text.translationX = 0F
            }
        }

        // The icon is swapped on every call, whatever the gain or caption state.
        mViewBinding.icon.setImageResource(if (gainFocus) mIconDrawableFoc else mIconDrawableNor)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending icon frame scale animation once the view leaves the window.
        mViewBinding.iconFl.animate().cancel()
    }

    /**
     * Caption visibility is not changed here. The next handleFocus call reads the new text and
     * decides it.
     */
    fun setButton(button: String, @DrawableRes iconNor: Int, @DrawableRes iconFoc: Int) {
        mIconDrawableNor = iconNor
        mIconDrawableFoc = iconFoc
        mTextString = button

        mViewBinding.icon.setImageResource(mIconDrawableNor)
        mViewBinding.text.text = mTextString
    }

    fun setButtonBg(drawableRes: Drawable) {
        mViewBinding.iconFl.background = drawableRes
    }

    /**
     * A lambda overload that replaces any existing key listener on this view.
     */
    fun setOnClickListener(listener: (() -> Unit)?) {
        setOnKeyListener(OnKeyClickListener(listener))
    }

    class OnKeyClickListener(private val listener: (() -> Unit)?) : View.OnKeyListener {
        override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (KeyEvents.isKeyDown(event) && KeyEvents.isEnterKey(keyCode)) {
                // The event is consumed only when a listener exists. Otherwise false lets the key
                // propagate.
                listener?.apply { invoke(); return true }
            }
            return false
        }
    }

}
