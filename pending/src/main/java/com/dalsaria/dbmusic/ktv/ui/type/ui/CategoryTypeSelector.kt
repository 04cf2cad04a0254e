package com.dalsaria.dbmusic.ktv.ui.type.ui

import app.ktv.jump.layout.KtvCategoryRowItem
import app.ktv.jump.layout.NoTitleRecyclerLayout
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import u.a.c.e.b
import u.a.c.e.i

class CategoryTypeSelector : b<KtvCatrgoryHttpResponse.DataBean> {
    /**
     * A null or empty title selects the untitled layout. Any other title gets the titled row
     * layout.
     */
    override fun a(position: Int, t: KtvCatrgoryHttpResponse.DataBean): Class<out i<KtvCatrgoryHttpResponse.DataBean, *>?> {
        return if (t.title.isNullOrEmpty())
            NoTitleRecyclerLayout::class.java
        else KtvCategoryRowItem::class.java
    }
}
