/*
 * Chooses the row binder for each category entry: entries whose title is null or empty use
 * NoTitleRecyclerLayout, and all other entries use KtvCategoryRowItem.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import app.ktv.jump.layout.KtvCategoryRowItem
import app.ktv.jump.layout.NoTitleRecyclerLayout
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import app.adapter.type.ItemTypeSelector
import ui.adapter.core.base.ItemViewBinder

class CategoryTypeSelector : ItemTypeSelector<KtvCatrgoryHttpResponse.DataBean> {
    override fun select(position: Int, t: KtvCatrgoryHttpResponse.DataBean): Class<out ItemViewBinder<KtvCatrgoryHttpResponse.DataBean, *>?> {
        return if (t.title.isNullOrEmpty())
            NoTitleRecyclerLayout::class.java
        else KtvCategoryRowItem::class.java
    }
}
