/*
 * Binds each KtvRankBean into a row holding a KtvRankItemView and reports clicks by id. initView
 * sets one click listener per view holder that finds the item when the click happens, while
 * bindData passes the row position and item to the view on every bind.
 */
package app.ktv.rank.callback

import app.adapter.BaseItemAdapter
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.KtvRankItemView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean

class KtvRankBinder(
    private val clickCallback: ((id: String) -> Unit)?
) : BaseItemAdapter<KtvRankBean>() {
    override fun getLayoutId(): Int {
        return R.layout.view_binder_ktv_rank
    }

    override fun initView(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item)!!
            .setOnClickListener {
                // The position is read when the row is clicked, not when the listener is set, so a
                // recycled holder reports the item it shows at that moment.
                val position = getPosition(commonViewHolder)
                // Hands the id of the clicked rank to the callback
                CollectionUtils.getOrDefault(adapter.items, position, null)?.let {
                    if (it is KtvRankBean){
                        clickCallback?.invoke(it.id)
                    }
                }
            }
    }

    override fun bindData(holder: CommonViewHolder, item: KtvRankBean) {
        super.bindData(holder, item)
        holder.itemView.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item)!!
            .loadData(getPosition(holder), item)
    }
}
