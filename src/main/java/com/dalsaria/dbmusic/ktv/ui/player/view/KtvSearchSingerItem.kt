/*
 * A MBOvalTagView for a singer entry in the search results that swaps in layout_search_singer
 * through getLayout; all three constructors pass their arguments to the base class and then call
 * initSingerView.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.widget.MBOvalTagView
import com.dalsaria.dbmusic.ktv.R

class KtvSearchSingerItem : MBOvalTagView {
    constructor(context: Context) : super(context) {
        initSingerView(context);
    }

    override fun getLayout(): Int {
        return R.layout.layout_search_singer
    }

    private fun initSingerView(context: Context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSingerView(context);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSingerView(context);
    }
}
