/*
 * Binds one KtvCatrgoryBean to a KtvTypeItemView cell and, on click, opens that category's list
 * through the app presenter. The click handler looks the item up again by the holder's position
 * when the click happens, instead of keeping the item it was bound with.
 */
package app.ktv.jump.layout

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.type.view.KtvTypeItemView
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean
import app.ktv.AppContainer
import app.util.collection.CollectionUtils
import app.adapter.BaseItemAdapter

/**
 * 分类
 *
 */
class KtvCategoryItem : BaseItemAdapter<KtvCatrgoryBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_ktv_type
    }

    override fun initView(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.setOnClickListener {
            val any = CollectionUtils.getOrDefault(adapter.getItems(), getPosition(commonViewHolder), null)
            // Any result that is not a KtvCatrgoryBean, including the null default, makes the
            // click do nothing.
            if (any is KtvCatrgoryBean) {
                AppContainer.getInstance().getAppPresenter().openCategoryList(it.context, any)
            }
        }
    }

    override fun bindData(holder: CommonViewHolder, item: KtvCatrgoryBean) {
        super.bindData(holder, item)
        (holder.itemView as KtvTypeItemView).also {
            it.loadImageUrl(item.img)
            it.loadView()

        }
    }
}
