/*
 * Inflates a login-option layout into this constraint layout and fills its tip, title and icon
 * from XML attributes. Each focus change then switches both text views between medium and light
 * weight, so the focused option stands out.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.LayoutViewLoginTypeBinding
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout

class LoginTypeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : DBConstraintLayout(context, attr, style) {

    var mBinding: LayoutViewLoginTypeBinding

    init {
        // Inflation must come before bind, because bind looks up the child views that are now
        // attached to this view.
        inflate(context, R.layout.layout_view_login_type, this)
        mBinding = LayoutViewLoginTypeBinding.bind(this)
        initAttr(context, attr)
    }

    private fun initAttr(context: Context, attr: AttributeSet?) {

        // A null attribute set, as with code-only construction, skips all reads and keeps the
        // layout's own text and icon.
        attr?.apply {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.LoginTypeView)
            // Each value is applied only when its attribute is present; a missing one leaves the
            // inflated default unchanged.
            typedArray.getString(R.styleable.LoginTypeView_login_tip)?.apply {
                mBinding.tip.text = this
            }

            typedArray.getString(R.styleable.LoginTypeView_login_title)?.apply {
                mBinding.titleText.text = this
            }

            typedArray.getDrawable(R.styleable.LoginTypeView_login_icon)?.apply {
                mBinding.icon.setImageDrawable(this)
            }
            // Recycled only after all three reads, since the typed array cannot be used once it is
            // returned.
            typedArray.recycle()
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            mBinding.titleText.setMedium()
            mBinding.tip.setMedium()
        } else {
            mBinding.titleText.setLight()
            mBinding.tip.setLight()
        }

    }

}
