/*
 * Builds a focusable button from a layout with an icon and a text, reading a normal and a focused
 * icon plus a normal and a focused text colour from XML attributes. Every constructor routes to
 * init, which reads the attributes before inflating so the stored values can be applied straight
 * away. After that, each focus change swaps the icon and the colour between the normal and focused
 * pair.
 */
package com.dalsaria.dbmusic.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ViewVipButtonBinding

class VipButton : DBConstraintLayout {

    private lateinit var mViewBinding: ViewVipButtonBinding

    /**
     * These resource ids and the colour fields stay 0 when no attribute set is given, because
     * initAttrs then applies none of its defaults.
     */
    private var mIconDrawableNor: Int = 0

    private var mIconDrawableFoc: Int = 0

    /**
     * Null when the attribute is missing, which leaves the text view empty.
     */
    private var mTextString: String? = null

    private var mTextColorNor: Int = 0

    private var mTextColorFoc: Int = 0

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Must run before binding, so the fields already hold their values when the views are
        // filled below.
        initAttrs(context, attrs)
        mViewBinding = ViewVipButtonBinding.bind(
            inflate(
                context,
                R.layout.view_vip_button,
                this
            )
        )
        mViewBinding.text.text = mTextString
        mViewBinding.text.setTextColor(mTextColorNor)
        mViewBinding.img.setImageResource(mIconDrawableNor)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.VipButton)
            // Each getter falls back to its default only when that attribute is missing, so a
            // partly configured button mixes given values with the ordered icons and the vip
            // colours.
            mIconDrawableNor =
                typedArray.getResourceId(
                    R.styleable.VipButton_VipButton_icon_nor,
                    R.drawable.icon_ktv_ordered_nor
                )

            mIconDrawableFoc =
                typedArray.getResourceId(
                    R.styleable.VipButton_VipButton_icon_foc,
                    R.drawable.icon_ktv_ordered_foc
                )

            mTextString =
                typedArray.getString(R.styleable.VipButton_VipButton_text)

            mTextColorNor =
                typedArray.getColor(
                    R.styleable.VipButton_VipButton_text_color_nor, ResourceUtils.getColorSafe(
                        R.color.vip_normal
                    )
                )

            mTextColorFoc =
                typedArray.getColor(
                    R.styleable.VipButton_VipButton_text_color_foc, ResourceUtils.getColorSafe(
                        R.color.vip_focused
                    )
                )
            typedArray.recycle()
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Uses only values captured at construction, since these private fields are set nowhere
        // but initAttrs.
        mViewBinding.img.setImageResource(if (gainFocus) mIconDrawableFoc else mIconDrawableNor)
        mViewBinding.text.setTextColor(if (gainFocus) mTextColorFoc else mTextColorNor)
    }

}
