package app.ktv.jump.layout

import android.widget.TextView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import app.adapter.BaseItemAdapter

/**
 * 标题
 *
 */
class KtvTitleItem : BaseItemAdapter<String>() {
    override fun getLayoutId(): Int {
        return R.layout.item_ktv_title
    }


    /**
     * The layout root must be a TextView; the item string is shown as-is.
     */
    override fun bindData(holder: CommonViewHolder, item: String) {
        super.bindData(holder, item)
        (holder.itemView as TextView).text = item
    }

    override fun initView(holder: CommonViewHolder?) {

    }
}
