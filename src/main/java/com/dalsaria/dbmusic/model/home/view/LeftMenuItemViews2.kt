/*
 * Builds one focusable entry of a left navigation menu from view_item_left_menu2, made of an icon
 * and a title whose look follows three states. Focus ranks above selection, and selection above
 * the normal state, both for the drawable chosen by getIcon and for the title color. The icon and
 * color are recomputed when focus changes and when setSelected is called. Assigning menuType
 * redraws only the icon, and setTitle refreshes only the title's typeface and color.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout

import utils.android.extension.core.helper.ResHelper

class LeftMenuItemViews2 : DBLinearLayout, View.OnFocusChangeListener {

    private var viewItemLeftMenuIconIv: ImageView? = null
    private var viewItemLeftMenuTitleTv: MTypefaceTextView? = null
    /**
     * Selects the icon set, and assigning it redraws the icon at once. Values without a case,
     * including the default 0, fall back to the "my" icons.
     */
    var menuType: Int = 0
        set(value) {
            field = value
            updateIcon()
        }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The layout is inflated into this view first because initView's findViewById lookups need
        // the inflated children.
        View.inflate(getContext(), R.layout.view_item_left_menu2, this)
        initView()
        initViewState()
        setListener()
    }

    private fun initView() {
        viewItemLeftMenuIconIv = findViewById(R.id.view_item_left_menu_icon_iv)
        viewItemLeftMenuTitleTv = findViewById(R.id.view_item_left_menu_title_tv)
        ViewHelper.setVisible(viewItemLeftMenuIconIv)
    }

    private fun initViewState() {
        // The view must be focusable to receive the focus changes that drive the focus icons and
        // color.
        this.isFocusable = true
    }

    private fun setListener() {
        onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, gainFocus: Boolean) {
        // Passes the focus flag to the title's typeface and marquee setters, then refreshes the
        // icon and color. By the time this listener runs, isFocused already reflects the new
        // state.
        viewItemLeftMenuTitleTv?.setTypefaceByFocus(gainFocus)
        viewItemLeftMenuTitleTv?.setMarquee(gainFocus)
        updateIcon()
        updateTitleColor()
    }

    override fun setSelected(selected: Boolean) {
        // After super stores the flag, isSelected returns the new value for the refresh below.
        super.setSelected(selected)
        updateIcon()
        updateTitleColor()
    }

    private fun updateIcon() {
        // Example: menuType 13 with focus gives icon_nav_mv_foc_new; selected but unfocused gives
        // icon_nav_mv_sel_new; neither gives icon_nav_mv_nor_new.
        var iconRes = when (menuType) {
            1 -> getIcon(R.drawable.icon_nav_my_nor_new, R.drawable.icon_nav_my_sel_new, R.drawable.icon_nav_my_foc_new)
            2 -> getIcon(R.drawable.icon_nav_recommend_nor_new, R.drawable.icon_nav_recommend_sel_new, R.drawable.icon_nav_recommend_foc_new)
            3 -> getIcon(R.drawable.icon_nav_ranking_nor_new, R.drawable.icon_nav_ranking_sel_new, R.drawable.icon_nav_ranking_foc_new)
            4 -> getIcon(R.drawable.icon_nav_radio_nor_new, R.drawable.icon_nav_radio_sel_new, R.drawable.icon_nav_radio_foc_new)
            5 -> getIcon(R.drawable.icon_nav_singer_nor_new, R.drawable.icon_nav_singer_sel_new, R.drawable.icon_nav_singer_foc_new)
            9 -> getIcon(R.drawable.icon_nav_sheet_nor_new, R.drawable.icon_nav_sheet_sel_new, R.drawable.icon_nav_sheet_foc_new)
            13 -> getIcon(R.drawable.icon_nav_mv_nor_new, R.drawable.icon_nav_mv_sel_new, R.drawable.icon_nav_mv_foc_new)
            14 -> getIcon(R.drawable.icon_nav_mic_nor_new, R.drawable.icon_nav_mic_sel_new, R.drawable.icon_nav_mic_foc_new)
            15 -> getIcon(R.drawable.icon_nav_search_nor, R.drawable.icon_nav_search_sel, R.drawable.icon_nav_search_foc)
            16 -> getIcon(R.drawable.icon_nav_vip_nor, R.drawable.icon_nav_vip_sel, R.drawable.icon_nav_vip_foc)
            17 -> getIcon(R.drawable.icon_nav_set_nor, R.drawable.icon_nav_set_sel, R.drawable.icon_nav_set_foc)
            else -> getIcon(R.drawable.icon_nav_my_nor_new, R.drawable.icon_nav_my_sel_new, R.drawable.icon_nav_my_foc_new)
        }
        setIcon(iconRes)
    }

    private fun updateTitleColor() {
        // Focus outranks selection, so an item that is both focused and selected shows
        // color_background_block.
        viewItemLeftMenuTitleTv?.setTextColor(
                if (isFocused) {
                    ResHelper.getColorSafe(R.color.color_background_block)
                } else if (isSelected) {
                    ResHelper.getColorSafe(R.color.color_text_primaryvariant)
                } else {
                    ResHelper.getColorSafe(R.color.color_text_secondary)
                }
        )
    }


    private fun getIcon(nor: Int, select: Int, focus: Int): Int {
        // Returns one of the three resource ids using the same priority as updateTitleColor: focus
        // first, then selection, then normal.
        return if (isFocused) {
            focus
        } else if (isSelected) {
            select
        } else {
            nor
        }
    }

    private fun setIcon(res: Int) {
        // The drawable is set as the ImageView background, not as its image source.
        viewItemLeftMenuIconIv?.background = ResHelper.getDrawableSafe(res)
    }

    fun setTitle(title: String) {
        viewItemLeftMenuTitleTv?.text = title
        // hasFocus is true when this view or any descendant holds focus, whereas the color check
        // uses isFocused, which covers this view only.
        viewItemLeftMenuTitleTv?.setTypefaceByFocus(hasFocus())
        updateTitleColor()
    }
}
