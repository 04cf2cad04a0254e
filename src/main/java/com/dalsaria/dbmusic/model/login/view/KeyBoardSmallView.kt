/*
 * Reuses KeyBoardView unchanged except that getLayoutId supplies the small keyboard layout; a null
 * defStyleAttr is forwarded as 0.
 */
package com.dalsaria.dbmusic.model.login.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.R

/**
 * 键盘 view（小尺寸布局）
 */
class KeyBoardSmallView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int? = 0) : KeyBoardView(context, attrs, defStyleAttr ?: 0) {

    override fun getLayoutId(): Int {
        return R.layout.view_key_boar_small
    }

}
