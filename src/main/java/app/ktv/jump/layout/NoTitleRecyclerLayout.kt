package app.ktv.jump.layout

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse

/**
 * The category row for a group without a title (CategoryTypeSelector picks it for a null or
 * empty title): the same horizontal list as KtvCategoryRowItem, with the title view kept gone.
 */
class NoTitleRecyclerLayout : KtvCategoryRowItem() {

    override fun bindData(holder: CommonViewHolder, item: KtvCatrgoryHttpResponse.DataBean) {
        super.bindData(holder, item)
        ViewHelper.setGone(holder.getView(R.id.tv_item_ktv_one))
    }
}
